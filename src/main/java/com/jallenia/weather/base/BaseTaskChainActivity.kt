/*
 * Handles the steps of a startup task chain for an activity. startMainFlow records whether the VIP
 * dialog counts as shown, then starts either the variant or the default chain, passing this
 * activity as both context and callback. The launcher calls back into the privacy, VIP and
 * completion methods, and each one either shows a dialog or moves the chain on through proceed or
 * onDenied. On completion, one flavor fetches status from the server and may offer an ad-free
 * dialog.
 */
package com.jallenia.weather.base

import androidx.databinding.ViewDataBinding
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.ShowTcInfoBean
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.LogUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.dialog.BuyVipDialog
import com.jallenia.weather.dialog.FreeAdDialog
import com.jallenia.weather.dialog.VipRightsDialog
import com.jallenia.weather.event.AgreementCompleteEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.extension.isCloud
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdEather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.manager.MemberManager
import com.jallenia.weather.ui.weather.viewmodel.FreeAdViewModel
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.MobclickAgentUtil
import com.pelsavel.android.me.repository.localcache.AdLocalCache
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.AdState
import org.greenrobot.eventbus.EventBus
import unnamed.PrivacyChain
import unnamed.TaskChainLauncher
import unnamed.VipChain

/**
 * 带 TaskChain 的 Activity 基类
 * 封装隐私确认、会员确认、链结束等方法
 */
abstract class BaseTaskChainActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : AdBaseActivity<VM, DB>(), TaskChainLauncher.FlowCallback {
    /**
     * With NONE there is no synchronization, and the view model is only created the first time it
     * is read, which happens only in the completion branch.
     */
    private val mFreeAdViewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FreeAdViewModel>()
    }

    private val mFreeAdViewModel: FreeAdViewModel
        get() = mFreeAdViewModelDelegate.value

    override fun onFlowComplete() {
        if (isWhhzmWeatherCalendar()) {
            // The server result is written into VIP status before the checks, so it is stored even
            // when no dialog follows. The empty failure callback leaves the status unchanged and
            // shows nothing.
            mFreeAdViewModel.showTcInfo({ result: ShowTcInfoBean ->
                MemberManager.updateVipStatus(result.is_tc == 1, false)

                // A user who is already ad-free sees nothing, whatever is_tc says.
                if (AdState.instance.isAdFree()) {
                    return@showTcInfo
                }
                if (result.is_tc == 0) {
                    val dialog = FreeAdDialog(
                        this@BaseTaskChainActivity,
                        result
                    )
                    dialog.show(supportFragmentManager)
                }
            }, { })
        }
    }


    /**
     * Keeps the inherited behaviour unchanged.
     */
    override fun showPrivacyConfirmDialog(chain: PrivacyChain?) {
        super.showPrivacyConfirmDialog(chain)
    }

    override fun showPrivacyDialog(chain: PrivacyChain, canUseVip: Boolean) {
        DialogHelper.showNewAgreementDialog(this, true) {
            // The agreement flag is stored and the event posted before the chain moves on, so
            // later steps see the agreement as done.
            CacheUtil.updateSharedPreferencesBoolean("has_show_agreement", true)
            LogUtil.d("dev", "\u901a\u77e5\u5f00\u542f\u9690\u79c1\u653f\u7b56")
            EventBus.getDefault().post(AgreementCompleteEvent())
            MobclickAgentUtil.onEvent("policy_agree")
            // The empty lambda passed to proceed does nothing extra after the step.
            chain.proceed { }
        }
    }

    override fun showVipDialog(chain: VipChain) {
        // Every branch ends in onDenied, either directly or through the next-chain callback of the
        // purchase dialog, so the chain can continue.
        if (isMelancholicWeather()) {
            val vipRightsDialog = VipRightsDialog()
            // reopen true opens the purchase dialog, and false moves straight on. The closing Unit
            // fixes the lambda's return type.
            vipRightsDialog.onCloseAction = { reopen: Boolean ->
                if (reopen) {
                    BuyVipDialog.Builder(this@BaseTaskChainActivity)
                        .setNextChain { chain.onDenied() }
                        .setLoginCallback { EventBus.getDefault().post(LoginSuccessEvent(0)) }
                        .show()
                } else {
                    chain.onDenied()
                }

                Unit
            }
            vipRightsDialog.show(supportFragmentManager)
        } else if (isTheForecaster()) {
            // This flavor skips the VIP offer entirely.
            chain.onDenied()
        } else {
            BuyVipDialog.Builder(this)
                .setNextChain { chain.onDenied() }
                .setLoginCallback { EventBus.getDefault().post(LoginSuccessEvent(0)) }
                .show()
        }
    }

    fun startMainFlow() {
        // A paying member is marked as having seen the VIP dialog before any chain starts.
        AdLocalCache.setVipDialogShowed(LoginManager.isPaymentMember())
        // Any one of these sixteen flavor checks selects the variant chain; all other flavors use
        // the default chain.
        if (isCloud() || isWhxmweather()
            || isCsszdweather() || isHnszmWeather()
            || isCsctjyweather() || isCsszdEather()
            || isWhhmcWeather() || isHnsszyWeather()
            || isWhxmjsweather() || isWhszmweather()
            || isHnszmFrecast() || isWhymweather()
            || isWhqtqsWeather() || isWhkmtjzweather()
            || isWhctweather() || isWhhzmWeatherCalendar()
        ) {
            TaskChainLauncher.startVariantChain(this, this)
        } else {
            TaskChainLauncher.startDefaultChain(this, this)
        }
    }
}
