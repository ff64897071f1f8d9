/*
 * Runs when the user accepts the normal agreement dialog. It resumes the launch chain with a no-op
 * follow-up, saves has_show_agreement as true in shared preferences, and then dismisses the dialog
 * that SplashActivity stored.
 */
package com.jallenia.weather.ui.splash;

import android.app.Dialog;

import com.jallenia.base.util.CacheUtil;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import unnamed.LaunchChain;
import kotlin.Unit;

final class NewAgreementAllowCallback extends Lambda implements Function0 {
   final LaunchChain chain;
   final SplashActivity activity;

   NewAgreementAllowCallback(LaunchChain chain, SplashActivity activity) {
      super(0);
      this.chain = chain;
      this.activity = activity;
   }

   @Override
   public Object invoke() {
      this.invokeVoid();
      return Unit.INSTANCE;
   }

   public final void invokeVoid() {
      // The chain resumes before the flag is written and before the dialog is closed.
      this.chain.proceed(NewAgreementProceedCallback.INSTANCE);
      CacheUtil.INSTANCE.updateSharedPreferencesBoolean("has_show_agreement", true);
      Dialog dialog = this.activity.agreementDialog;
      // agreementDialog stays null until showPrivacyDialog has stored the dialog it showed.
      if (dialog != null) {
         dialog.dismiss();
      }

   }
}
