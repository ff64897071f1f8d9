/*
 * Resolves a SplashViewModel from Koin's root scope, using the qualifier and parameters given at
 * construction, each time invoke is called.
 */
package com.jallenia.weather.ui.splash;

import kotlin.jvm.functions.Function0;

import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;

public final class SplashViewModelInitializer extends Lambda implements Function0 {
   final KoinComponent component;
   final Qualifier qualifier;
   final Function0 parameters;

   public SplashViewModelInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
      // The arity passed to Lambda is 0, matching Function0's no-argument invoke.
      super(0);
      this.component = component;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   @Override
   public final Object invoke() {
      // The class is resolved through Kotlin reflection.
      return this.component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SplashViewModel.class), this.qualifier, this.parameters);
   }
}
