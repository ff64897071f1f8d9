/*
 * Login screen that offers WeChat login and phone login, with a consent checkbox for the service
 * and privacy terms. Tapping the WeChat row goes through setWXLogin, which may block login until
 * the user agrees, and then starts WXWrapper login. The auth code comes back as a WeChatAuthEvent,
 * which is passed to the view model's loginByWeChat. When mLoginSuccess turns true, the screen
 * posts LoginSuccessEvent and closes. Consent lives in the view model's mAgree LiveData, and the
 * checkbox only mirrors it.
 */
package com.jallenia.weather.ui.login.activity

import android.content.Intent
import android.view.View
import com.jallenia.base.config.AppInfo
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.base.util.getPolicyUrl
import com.jallenia.base.util.getServiceUrl
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLoginWxBinding
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.event.WeChatAuthEvent
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.showWx
import com.jallenia.weather.ui.login.viewmodel.LoginViewModel
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.MyAnimationUtils
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.wxapi.WXWrapper
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : AdBaseActivity<LoginViewModel, ActivityLoginWxBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_login_wx

    override fun initDataObserver() {
        // Only a true value acts here; false leaves the screen open so the user can retry.
        mViewModel.mLoginSuccess.observe(this) {
            if (it) {
                EventBus.getDefault().post(LoginSuccessEvent(0))
                if (LoginManager.isBindWeChat() && !LoginManager.isBindMobile()) {
                    // 绑定过微信但是没绑定手机号
                    toBindPhoneActivity()
                }
                finish()
            }
        }

        // Writes mAgree back into the checkbox, so the checkbox never holds its own state apart
        // from the view model.
        mViewModel.mAgree.observe(this){
            mDataBinding.rbSelect.isChecked = it
        }
    }

    override fun initView() {
        if (isHnszmFrecast()){
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        }else{
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        }

        //  这些渠道始终显示隐私协议勾选
        if(isSafe() || isWhhmcWeather() || isHnsszyWeather() || isHnszmFrecast()){
            ViewUtil.showIf(mDataBinding.llPrivacy, true)
        }else{
            // For every other channel, the privacy row appears only when the channel is "004", the
            // same value setWXLogin checks before requiring consent.
            ViewUtil.showIf(mDataBinding.llPrivacy, AppInfo.channel == "004")
        }

        // Listeners are attached before the early return below, so they are set in every binding
        // case.
        initListener()

        // 判断微信登陆、手机号登陆是否显示
        val mobile = LoginManager.isBindMobile()
        val wx = LoginManager.isBindWeChat()
        // With both bindings present, the layout's default visibility is kept and showWx is
        // skipped; with only a mobile binding, the phone entry is hidden before the WeChat row is
        // shown.
        if (mobile && wx) {
            return
        }
        if (mobile && !wx) {
            mDataBinding.llLoginPhone.visibility = View.GONE
        }
        mDataBinding.rlLoginWx.showWx()
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        mDataBinding.rlLoginWx.setOnClickListener {
            setWXLogin()
        }

        //协议勾选、取消勾选
        mDataBinding.rbSelect.setOnClickListener {
            // Tapping the checkbox or its row flips mAgree, and the observer above then sets
            // isChecked.
            mViewModel.switchAgree()
        }
        mDataBinding.llPrivacy.setOnClickListener {
            mViewModel.switchAgree()
        }

        //服务协议
        mDataBinding.tvService.setOnClickListener {
            startActivity(
                Intent(
                    this@LoginActivity,
                    WebViewActivity::class.java
                ).putExtra("url", getServiceUrl())
            )
        }

        mDataBinding.tvPolicy.setOnClickListener {
            startActivity(
                Intent(
                    this@LoginActivity,
                    WebViewActivity::class.java
                ).putExtra("url", getPolicyUrl())
            )
        }

        //手机号登录
        mDataBinding.llLoginPhone.clickDelay {
            toVerifyPhoneActivity()
        }
    }

    private fun setWXLogin() {
        if (isSafe() || isWhhmcWeather() || isHnsszyWeather() || isHnszmFrecast()) {
            // A null mAgree counts as not agreed. For two channels, confirming the dialog records
            // consent and starts login; the others shake the privacy row and show a toast. Both
            // paths return, so login does not start here.
            if (!(mViewModel.mAgree.value ?: false)) {
                if (isWhhmcWeather()||isHnszmFrecast()){
                    DialogHelper.showLoginDialog(this){
                        mViewModel.mAgree.value = true
                        mDataBinding.rbSelect.isChecked = true
                        WXWrapper(this).login("login")
                    }
                }else{
                    MyAnimationUtils.jitter(mDataBinding.llPrivacy)
                    ToastUtil.showShort("请先同意服务协议以及隐私条款")
                }
                return
            }
        } else {
            // Outside the listed channels, only "004" needs consent; any other channel logs in
            // directly.
            if (AppInfo.channel == "004") {
                if (!(mViewModel.mAgree.value ?: false)) {
                    MyAnimationUtils.jitter(mDataBinding.llPrivacy)
                    ToastUtil.showShort("请先同意服务协议以及隐私条款")
                    return
                }
            }
        }
        // The result arrives later, through onEventMainThread.
        WXWrapper(this).login("login")
    }

    //跳转到手机号登录页面
    private fun toVerifyPhoneActivity() {
        startActivity(Intent(this, LoginVerifyActivity::class.java))
        // Closing this screen means pressing back on the phone login screen does not return here.
        finish()
    }

    private fun toBindPhoneActivity() {
    }

    override fun loadData() {
        mViewModel.initDefaultData()
    }
    override fun regEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeChatAuthEvent) {
        // An empty code is ignored, so no login request is made.
        if (event.code.isNotEmpty()) {
            mViewModel.loginByWeChat(event.code)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any jitter animation that setWXLogin left on the privacy row.
        MyAnimationUtils.removeAnimation(mDataBinding.llPrivacy)
    }
}
