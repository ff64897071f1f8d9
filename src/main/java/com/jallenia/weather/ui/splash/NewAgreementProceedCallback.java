/*
 * A stateless no-op that is handed to LaunchChain.proceed once the normal agreement has been
 * accepted.
 */
package com.jallenia.weather.ui.splash;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NewAgreementProceedCallback extends Lambda implements Function0 {
   /**
    * A single shared instance is enough because the object holds no state.
    */
   public static final NewAgreementProceedCallback INSTANCE = new NewAgreementProceedCallback();

   NewAgreementProceedCallback() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }

   public final void invokeVoid() {
   }
}
