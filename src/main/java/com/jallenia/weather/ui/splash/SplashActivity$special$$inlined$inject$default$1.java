package com.jallenia.weather.ui.splash;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;

/**
 * Lazy initializer for SplashActivity's mViewModel. It resolves SplashViewModel from the
 * component's Koin instance, and SplashActivity passes null for both qualifier and parameters.
 */
public final class SplashActivity$special$$inlined$inject$default$1 extends Lambda implements Function0 {
   final KoinComponent $this_inject;
   final Qualifier $qualifier;
   final Function0 $parameters;

   public SplashActivity$special$$inlined$inject$default$1(KoinComponent component, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.$this_inject = component;
      this.$qualifier = qualifier;
      this.$parameters = parameters;
   }

   @Override
   public final Object invoke() {
      KoinComponent component = this.$this_inject;
      Qualifier qualifier = this.$qualifier;
      Function0 parameters = this.$parameters;
      return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SplashViewModel.class), qualifier, parameters);
   }
}
