/*
 * A launch screen built on the splash ad launcher base class: it chooses the next screen, shows
 * the privacy agreement when the base asks, and applies the app config. onCreate asks a
 * Koin-provided view model for the config and observes its LiveData. Each config that arrives is
 * written into WithDrawHelper, UserTimeUtil and AppConfigManager, with defaults for missing or
 * non-positive values. The agreement dialog is kept in a package-visible field so the two allow
 * callbacks can dismiss it and onDestroy can close it. getResources keeps the text scale fixed.
 */
package com.jallenia.weather.ui.splash;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.lifecycle.LiveData;

import com.jallenia.base.data.bean.AppConfigBean;
import com.jallenia.base.data.bean.MyAddressBean;
import com.jallenia.base.util.LoadingUtils;
import com.jallenia.base.util.LogUtil;
import com.jallenia.base.util.UserTimeUtil;
import com.jallenia.weather.ProjectConfig;
import com.jallenia.weather.extension.BusinessExtensionKt;
import com.jallenia.weather.manager.AppConfigManager;
import com.jallenia.weather.manager.LocalPlaceManager;
import com.jallenia.weather.ui.city.activity.AddCityActivity;
import com.jallenia.weather.ui.main.MainActivity;
import com.jallenia.weather.util.DialogHelper;
import com.jallenia.weather.util.WithDrawHelper;
import com.google.gson.Gson;
import com.pelsavel.android.me.core.splash.SplashAdLauncherActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Lambda;
import unnamed.LaunchChain;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.koin.mp.KoinPlatformTools;
import unnamed.Tracker;
import kotlin.Unit;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends SplashAdLauncherActivity implements KoinComponent {
   /**
    * Package-private so the allow callbacks in this package can read and dismiss it.
    */
   Dialog agreementDialog;
   /**
    * The view model is created on the first getValue through the Koin initializer, using Koin's
    * default lazy mode.
    */
   private final Lazy mViewModel = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(),
         new SplashViewModelInitializer(this, null, null));

   private final SplashViewModel getMViewModel() {
      return (SplashViewModel)this.mViewModel.getValue();
   }

   @Override
   public Intent getMainIntent() {
      LocalPlaceManager manager = LocalPlaceManager.INSTANCE;
      List<MyAddressBean.ItemAddressBean> localPlaces = manager.getAddressList();
      MyAddressBean.ItemAddressBean locationPlace = manager.getLocationPlaceId();
      // Both conditions must hold for the city picker: for example, an empty address list with a
      // location area id of 5 still opens MainActivity.
      Intent mainIntent;
      // Without a saved or located city, the user picks a city first
      if (localPlaces.size() == 0 && locationPlace.getAreaId() == 0) {
         mainIntent = new Intent(this, AddCityActivity.class);
         mainIntent.putExtra("is_from_splash", true);
      } else {
         mainIntent = new Intent(this, MainActivity.class);
      }

      // Member status is passed to Tracker only when isWhhzmWeatherCalendar returns false.
      if (!BusinessExtensionKt.isWhhzmWeatherCalendar()) {
         Tracker.INSTANCE.setMember(ProjectConfig.INSTANCE.getConfig().isMember());
      }

      return mainIntent;
   }

   @Override
   public Resources getResources() {
      // This runs on every resources lookup, so a changed scale is reset each time. For example, a
      // system scale of 1.3 is set back to 1.0 and applied with the current display metrics.
      Resources resources = super.getResources();
      Configuration configuration = resources.getConfiguration();
      // Keep the font scale at 1.0 whatever the system font size is
      if (configuration.fontScale != 1.0F) {
         configuration.fontScale = 1.0F;
         DisplayMetrics metrics = resources.getDisplayMetrics();
         resources.updateConfiguration(configuration, metrics);
      }

      return resources;
   }

   @Override
   public void onCreate(Bundle savedInstanceState, PersistableBundle persistableBundle) {
      super.onCreate(savedInstanceState, persistableBundle);
      // The config request starts before the observer is attached. LiveData hands its latest value
      // to a newly active observer, so a result that comes back early is still delivered.
      this.getMViewModel().getAppConfig();
      LiveData appConfigData = this.getMViewModel().getAppConfigData();
      final class AppConfigCallback extends Lambda implements Function1 {
         AppConfigCallback() {
            super(1);
         }

         @Override
         public Object invoke(Object value) {
            this.invoke((AppConfigBean)value);
            return Unit.INSTANCE;
         }

         public final void invoke(AppConfigBean it) {
            SplashActivity activity = SplashActivity.this;
            activity.onAppConfigDataLoaded(it);
         }
      }
      final Function1 onAppConfig = new AppConfigCallback();
      appConfigData.observe(this, new FunctionObserver(onAppConfig));
   }

   @Override
   protected void onDestroy() {
      // Both dialogs are closed before super.onDestroy so neither stays attached to a window that
      // is going away.
      LoadingUtils.INSTANCE.closeDialog();
      Dialog dialog = this.agreementDialog;
      boolean isShowing;
      if (dialog != null) {
         isShowing = dialog.isShowing();
      } else {
         isShowing = false;
      }

      if (isShowing) {
         dialog = this.agreementDialog;
         if (dialog != null) {
            dialog.dismiss();
         }
      }

      super.onDestroy();
   }

   private final void onAppConfigDataLoaded(AppConfigBean it) {
      String message = "appConfig.advertising = " + it.getAdvertising();
      // delaySeconds starts at 0 and is always overwritten; it is reused for both the insert delay
      // and the info delay.
      int delaySeconds = 0;
      LogUtil.INSTANCE.d(message);
      ArrayList withdrawParams;
      if (it.getWithdrawParams().isEmpty()) {
         // No withdraw options in the config: parse them from WithDrawHelper's JSON string
         WithDrawHelper helper = WithDrawHelper.INSTANCE;
         // The TypeToken subclass keeps the generic element type, so Gson builds WithDrawItem
         // objects instead of plain maps. The result is then cast to ArrayList.
         Object fromJson = (new Gson()).fromJson(helper.getWithString(), (new WithDrawItemListType()).getType());
         withdrawParams = (ArrayList)fromJson;
         helper.setWithdrawParams(withdrawParams);
      } else {
         WithDrawHelper.INSTANCE.setWithdrawParams(it.getWithdrawParams());
      }

      // Only a positive value replaces what UserTimeUtil already holds; 0 or less leaves it
      // unchanged.
      if (it.getEarnCustomerSeconds() > 0L) {
         UserTimeUtil.INSTANCE.setEarnCustomerSeconds(it.getEarnCustomerSeconds());
      }

      AppConfigManager manager = AppConfigManager.INSTANCE;
      manager.setIdiomExtraRewardParams(it.getIdiomExtraRewardParams());
      manager.setIdiomDailyLimit(it.getIdiomDailyLimit());
      // The insert delay falls back to 1800 seconds when the config gives 0 or less: for example,
      // -5 becomes 1800 while 300 stays 300.
      if (it.getNextInsertDelaySeconds() <= 0) {
         delaySeconds = 1800;
      } else {
         delaySeconds = it.getNextInsertDelaySeconds();
      }

      manager.setNextInsertDelaySeconds(delaySeconds);
      // The splash delay is always 60 seconds, whatever the config says.
      manager.setNextSplashDelaySeconds(60);
      // The info delay keeps a positive config value, otherwise it becomes 60.
      if (it.getNextInfoDelaySeconds() > 0) {
         delaySeconds = it.getNextInfoDelaySeconds();
      } else {
         delaySeconds = 60;
      }

      manager.setNextInfoDelaySeconds(delaySeconds);
      // TextUtils.isEmpty also treats null as empty, so both null and an empty string become 5.88.
      manager.setNewGiftMoney(TextUtils.isEmpty(it.getNewGiftMoney()) ? "5.88" : it.getNewGiftMoney());
   }

   @Override
   protected int getSplashAdCount() {
      // This count is reported to the base launcher class, which uses it for splash ads.
      return 2;
   }

   @Override
   public void showPrivacyDialog(LaunchChain chain, boolean isStrictMode) {
      // The mode only decides which dialog and callback are used. Either way, the returned dialog
      // is stored so its callback and onDestroy can dismiss it.
      if (isStrictMode) {
         this.agreementDialog = DialogHelper.INSTANCE.showStrictModeAgreementDialog(this, true,
               new StrictAgreementAllowCallback(chain, this));
      } else {
         this.agreementDialog = DialogHelper.INSTANCE.showNewAgreementDialog(this, true,
               new NewAgreementAllowCallback(chain, this));
      }

   }

   @Override
   public Koin getKoin() {
      // Uses KoinComponent's default implementation, which resolves Koin from the default context.
      return KoinComponent.DefaultImpls.getKoin(this);
   }
}
