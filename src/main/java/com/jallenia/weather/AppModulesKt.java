/*
 * Builds the Koin dependency graph for the app as four modules and exposes the top one through
 * getAppModule. Each definition follows the same steps: a Function2 builds the instance from the
 * resolving Scope, a BeanDefinition keys it on the root scope and the returned type with no
 * qualifier, an instance factory decides whether it is cached, and the module indexes that
 * factory. Singleton kinds (coroutine scope, ad providers, app and ad initializers, the IWXAPI
 * client) are built once and shared, while the three view models use Factory kind and are built
 * anew on every request. The app module includes the other three, so loading it alone registers
 * every definition.
 */
package com.jallenia.weather;

import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jallenia.weather.ad.AdParamsProviderImpl;
import com.jallenia.weather.ad.AppInfoProviderImpl;
import com.jallenia.weather.ad.RewardCustomFloatViewImpl;
import com.jallenia.weather.ad.SplashAdViewImpl;
import com.jallenia.weather.ui.main.TabSwitchInsertAdViewModel;
import com.jallenia.weather.ui.splash.SplashViewModel;
import com.jallenia.weather.ui.weather.viewmodel.FreeAdViewModel;
import com.pelsavel.android.channel.vasdolly.VasdollyChannelProvider;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import unnamed.AdParamsProvider;
import unnamed.AppInfoProvider;
import org.koin.core.definition.BeanDefinition;
import unnamed.ChannelProvider;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;
import org.koin.core.registry.ScopeRegistry;
import kotlin.jvm.internal.Reflection;
import unnamed.RewardFloatView;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import org.koin.core.instance.SingleInstanceFactory;
import unnamed.SplashAdView;
import org.koin.core.qualifier.QualifierKt;
import kotlin.Unit;

public final class AppModulesKt {
    /**
     * Provides one CoroutineScope bound to the lifecycle of ProcessLifecycleOwner, shared by every
     * consumer that asks for CoroutineScope without a qualifier.
     */
    static final Module coroutineScopeModule = ModuleDSLKt.module(false, new Function1<Module, Unit>() {
        @Override
        public Unit invoke(Module module) {
            declareDefinitions(module);
            return Unit.INSTANCE;
        }

        // Runs while the static field is being initialized, because ModuleDSLKt.module invokes the
        // lambda at once; the "$this$module" label only names the receiver in the exception
        // message.
        public final void declareDefinitions(@NotNull Module module) {
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2<Scope, ParametersHolder, CoroutineScope> lifecycleScopeDefinition = new Function2<Scope, ParametersHolder, CoroutineScope>() {
                @Override
                @NotNull
                public final CoroutineScope invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    QualifierKt.named("app");
                    // The scope comes from the process-wide lifecycle owner rather than from any
                    // Activity or Fragment, so it is not tied to a single screen.
                    return LifecycleOwnerKt.getLifecycleScope(ProcessLifecycleOwner.Companion.get());
                }
            };
            // Arguments in order: root scope qualifier, so the bean lives in the global scope;
            // primary type, used as the lookup key; a null qualifier; the builder; Singleton kind;
            // and no secondary types, so only a lookup for exactly CoroutineScope finds it.
            BeanDefinition beanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, lifecycleScopeDefinition, Kind.Singleton, CollectionsKt.emptyList());
            // SingleInstanceFactory runs the builder on the first get and returns the cached
            // instance on every later get.
            SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
            // Registers the factory under the key made of type, qualifier and scope qualifier;
            // without this step a get for CoroutineScope would not find the definition.
            module.indexPrimaryType(singleInstanceFactory);
            // The module was created with createdAtStart false, so this branch is skipped and the
            // singleton is built lazily on first lookup rather than when Koin starts.
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory);
            }
            // Registration is already complete at this point; this wrapper is only what the DSL
            // returns for chaining options, and it is discarded here.
            new KoinDefinition<>(module, singleInstanceFactory);
        }
    });
    /**
     * Registers the ad-related collaborators, each as a lazily built singleton bound to its
     * interface type, so callers ask for AppInfoProvider, AdParamsProvider, SplashAdView,
     * RewardFloatView or ChannelProvider and receive the implementation classes built below.
     */
    static final Module adModule = ModuleDSLKt.module(false, new Function1<Module, Unit>() {
        @Override
        public Unit invoke(Module module) {
            declareDefinitions(module);
            return Unit.INSTANCE;
        }

        public final void declareDefinitions(@NotNull Module module) {
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2<Scope, ParametersHolder, AppInfoProvider> appInfoProviderDefinition = new Function2<Scope, ParametersHolder, AppInfoProvider>() {
                @Override
                @NotNull
                public final AppInfoProvider invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Looks up Context from the same container at the moment AppInfoProvider is
                    // first resolved; that lookup fails with Koin's missing-definition error
                    // unless a Context has been bound by then.
                    return new AppInfoProviderImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
                }
            };
            // Keyed on the interface type with no secondary types, so a lookup by the concrete
            // AppInfoProviderImpl class finds nothing.
            BeanDefinition beanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AppInfoProvider.class), null, appInfoProviderDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
            module.indexPrimaryType(singleInstanceFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory);
            }
            new KoinDefinition<>(module, singleInstanceFactory);
            Function2<Scope, ParametersHolder, AdParamsProvider> adParamsProviderDefinition = new Function2<Scope, ParametersHolder, AdParamsProvider>() {
                @Override
                @NotNull
                public final AdParamsProvider invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new AdParamsProviderImpl();
                }
            };
            BeanDefinition beanDefinition2 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AdParamsProvider.class), null, adParamsProviderDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
            module.indexPrimaryType(singleInstanceFactory2);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory2);
            }
            new KoinDefinition<>(module, singleInstanceFactory2);
            // Like the AdParamsProvider and RewardFloatView builders, this resolves no
            // dependencies and calls a no-argument constructor on first request.
            Function2<Scope, ParametersHolder, SplashAdView> splashAdViewDefinition = new Function2<Scope, ParametersHolder, SplashAdView>() {
                @Override
                @NotNull
                public final SplashAdView invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new SplashAdViewImpl();
                }
            };
            BeanDefinition beanDefinition3 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SplashAdView.class), null, splashAdViewDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition3);
            module.indexPrimaryType(singleInstanceFactory3);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory3);
            }
            new KoinDefinition<>(module, singleInstanceFactory3);
            Function2<Scope, ParametersHolder, RewardFloatView> rewardFloatViewDefinition = new Function2<Scope, ParametersHolder, RewardFloatView>() {
                @Override
                @NotNull
                public final RewardFloatView invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new RewardCustomFloatViewImpl();
                }
            };
            BeanDefinition beanDefinition4 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(RewardFloatView.class), null, rewardFloatViewDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory4 = new SingleInstanceFactory(beanDefinition4);
            module.indexPrimaryType(singleInstanceFactory4);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory4);
            }
            new KoinDefinition<>(module, singleInstanceFactory4);
            Function2<Scope, ParametersHolder, ChannelProvider> channelProviderDefinition = new Function2<Scope, ParametersHolder, ChannelProvider>() {
                @Override
                @NotNull
                public final ChannelProvider invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // The channel provider also pulls Context from the container, so it has the
                    // same requirement as AppInfoProvider: a Context must be bound before its
                    // first lookup.
                    return new VasdollyChannelProvider((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
                }
            };
            BeanDefinition beanDefinition5 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(ChannelProvider.class), null, channelProviderDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory5 = new SingleInstanceFactory(beanDefinition5);
            module.indexPrimaryType(singleInstanceFactory5);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory5);
            }
            new KoinDefinition<>(module, singleInstanceFactory5);
        }
    });
    /**
     * Registers the view models with Factory kind, so each lookup runs the builder again; two
     * callers asking for SplashViewModel get two distinct instances, and no state is shared
     * through the container.
     */
    static final Module viewModelModule = ModuleDSLKt.module(false, new Function1<Module, Unit>() {
        @Override
        public Unit invoke(Module module) {
            declareDefinitions(module);
            return Unit.INSTANCE;
        }

        public final void declareDefinitions(@NotNull Module module) {
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2<Scope, ParametersHolder, TabSwitchInsertAdViewModel> tabSwitchViewModelDefinition = new Function2<Scope, ParametersHolder, TabSwitchInsertAdViewModel>() {
                @Override
                @NotNull
                public final TabSwitchInsertAdViewModel invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new TabSwitchInsertAdViewModel();
                }
            };
            // Kind.Factory paired with FactoryInstanceFactory means nothing is cached; the builder
            // never reads the ParametersHolder, so any values passed at lookup are ignored.
            BeanDefinition beanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(TabSwitchInsertAdViewModel.class), null, tabSwitchViewModelDefinition, Kind.Factory, CollectionsKt.emptyList());
            FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
            module.indexPrimaryType(factoryInstanceFactory);
            // There is no createdAtStart check here, because a Factory definition has no instance
            // to cache and so nothing to create eagerly.
            new KoinDefinition<>(module, factoryInstanceFactory);
            Function2<Scope, ParametersHolder, SplashViewModel> splashViewModelDefinition = new Function2<Scope, ParametersHolder, SplashViewModel>() {
                @Override
                @NotNull
                public final SplashViewModel invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new SplashViewModel();
                }
            };
            BeanDefinition beanDefinition2 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(SplashViewModel.class), null, splashViewModelDefinition, Kind.Factory, CollectionsKt.emptyList());
            FactoryInstanceFactory factoryInstanceFactory2 = new FactoryInstanceFactory(beanDefinition2);
            module.indexPrimaryType(factoryInstanceFactory2);
            new KoinDefinition<>(module, factoryInstanceFactory2);
            Function2<Scope, ParametersHolder, FreeAdViewModel> freeAdViewModelDefinition = new Function2<Scope, ParametersHolder, FreeAdViewModel>() {
                @Override
                @NotNull
                public final FreeAdViewModel invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new FreeAdViewModel();
                }
            };
            BeanDefinition beanDefinition3 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(FreeAdViewModel.class), null, freeAdViewModelDefinition, Kind.Factory, CollectionsKt.emptyList());
            FactoryInstanceFactory factoryInstanceFactory3 = new FactoryInstanceFactory(beanDefinition3);
            module.indexPrimaryType(factoryInstanceFactory3);
            new KoinDefinition<>(module, factoryInstanceFactory3);
        }
    });
    // Declared last: its declaration includes the three modules above, which must already exist.
    private static final Module appModule = ModuleDSLKt.module(false, new Function1<Module, Unit>() {
        @Override
        public Unit invoke(Module module) {
            declareDefinitions(module);
            return Unit.INSTANCE;
        }

        // Registers the app-level singletons, then merges in the other three modules, so loading
        // the returned module loads their definitions too.
        public final void declareDefinitions(@NotNull Module module) {
            Intrinsics.checkNotNullParameter(module, "$this$module");
            Function2<Scope, ParametersHolder, AppInitial> appInitialDefinition = new Function2<Scope, ParametersHolder, AppInitial>() {
                @Override
                @NotNull
                public final AppInitial invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new AppInitial();
                }
            };
            BeanDefinition beanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AppInitial.class), null, appInitialDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
            module.indexPrimaryType(singleInstanceFactory);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory);
            }
            new KoinDefinition<>(module, singleInstanceFactory);
            Function2<Scope, ParametersHolder, AdInitial> adInitialDefinition = new Function2<Scope, ParametersHolder, AdInitial>() {
                @Override
                @NotNull
                public final AdInitial invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    return new AdInitial();
                }
            };
            BeanDefinition beanDefinition2 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(AdInitial.class), null, adInitialDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
            module.indexPrimaryType(singleInstanceFactory2);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory2);
            }
            new KoinDefinition<>(module, singleInstanceFactory2);
            Function2<Scope, ParametersHolder, IWXAPI> wxApiDefinition = new Function2<Scope, ParametersHolder, IWXAPI>() {
                @Override
                @NotNull
                public final IWXAPI invoke(@NotNull Scope scope, @NotNull ParametersHolder it) {
                    Intrinsics.checkNotNullParameter(scope, "$this$single");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Reads the app id from Koin properties inside the builder, so the property
                    // must be loaded into the container before IWXAPI is first resolved, not
                    // merely before this module is created.
                    String str = scope.getProperty("wechatAppId");
                    // Builds the client with the container's Context and that id; the third
                    // argument turns on the SDK's signature check.
                    IWXAPI createWXAPI = WXAPIFactory.createWXAPI((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), str, true);
                    // Throws here if the Java SDK returns null, so callers never receive a null
                    // IWXAPI.
                    Intrinsics.checkNotNullExpressionValue(createWXAPI, "createWXAPI(...)");
                    return createWXAPI;
                }
            };
            BeanDefinition beanDefinition3 = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(IWXAPI.class), null, wxApiDefinition, Kind.Singleton, CollectionsKt.emptyList());
            SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition3);
            module.indexPrimaryType(singleInstanceFactory3);
            if (module.get_createdAtStart()) {
                module.prepareForCreationAtStart(singleInstanceFactory3);
            }
            new KoinDefinition<>(module, singleInstanceFactory3);
            // None of the twelve definitions across these modules share a type, so the inclusion
            // order does not decide which instance a lookup returns.
            module.includes(AppModulesKt.coroutineScopeModule, AppModulesKt.adModule, AppModulesKt.viewModelModule);
        }
    });

    /**
     * Returns the root module; loading it alone registers all twelve definitions because of the
     * includes above.
     */
    @NotNull
    public static final Module getAppModule() {
        return appModule;
    }
}
