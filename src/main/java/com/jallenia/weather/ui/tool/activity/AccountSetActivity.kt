/*
 * Shows the signed-in account screen. It picks a title by which app-variant check passes, and
 * fills the avatar and name from LoginManager. The logout and cancel-login buttons call the view
 * model, each behind a confirmation dialog. When the view model's mLoginSuccess emits true, ads
 * are turned back on, an AdSwitchEvent is broadcast on EventBus and the screen closes. Login state
 * is read once in initView, so later changes made elsewhere only show up when the activity is
 * created again.
 */
package com.jallenia.weather.ui.tool.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityAccountSetBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.ui.tool.viewmodel.AboutViewModel
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import unnamed.AppSettings

class AccountSetActivity : AdBaseActivity<AboutViewModel, ActivityAccountSetBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_account_set

    override fun initDataObserver() {
        // Ads are switched back on in AppSettings before the event is posted, so the stored value
        // is already updated when the event goes out.
        mViewModel.mLoginSuccess.observe(this) {
            // Only a true value acts; a false emission is ignored and the screen stays open.
            if (it) {
                AppSettings.setAdEnabled(true)
                EventBus.getDefault().post(AdSwitchEvent(true))
                finish()
            }

        }
    }

    override fun outLoadInterstitialAd(): Boolean {
        return false
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(findViewById<View>(R.id.clTitleBar)).init()
        // The checks are tried in order, so a build matching checks from both groups gets the
        // first title; a build matching none gets the last.
        val title = if (isWeatherforecastking() ||
            isCsszdweather() ||
            isHnsszyWeather() ||
            isHnszmFrecast()
        ) {
            "个人中心"
        } else  if (isCsctjyweather() || isWhhmcWeather()) {
            "账号设置"
        } else {
            "账号管理"
        }
        findViewById<TextView>(R.id.tvTitle).text = title

        findViewById<View>(R.id.ivBack).clickDelay {
            onBackPressed()
        }

        val binding = mDataBinding
        val isBindMobile = LoginManager.isBindMobile()
        val isBindWechat = LoginManager.isBindWeChat()
        val loginInfoBean = LoginManager.getUserInfo()

        // A placeholder image is loaded first so the avatar is never blank. A non-empty headimgurl
        // below replaces it with a second Glide load into the same view.
        Glide.with(this).load(
            if (isHnsszyWeather()) R.drawable.icon_app_logo
            else R.drawable.icon_head_default
        ).into(binding.ivHead)

        // 登录成功后设置用户信息
        loginInfoBean?.let { userInfo ->
            binding.tvName.text = userInfo.nickname
            // A null or empty avatar URL keeps the placeholder, while the nickname is still
            // applied.
            if (!userInfo.headimgurl.isNullOrEmpty()) {
                Glide.with(this).load(userInfo.headimgurl).into(binding.ivHead)
            }
        }

        if (isBindMobile || isBindWechat) {
            // A bound mobile number overrides the nickname set above, even when WeChat is also
            // bound.
            if (isBindMobile) {
                loginInfoBean?.let { userInfo ->
                    val mobile = userInfo.mobile
                    // 手机号中间四位打码
                    val newStr = if (mobile.isNullOrEmpty() || mobile.length != 11) {
                        ""
                    } else {
                        // Keeps the first three and last four digits and puts three asterisks in
                        // place of positions 3 to 6, e.g. 13812345678 becomes 138***5678. Any
                        // value that is empty or not exactly 11 characters gives an empty string,
                        // which blanks the name.
                        mobile.substring(0, 3) + "***" + mobile.substring(7, mobile.length)
                    }
                    binding.tvName.text = newStr.toString()
                }
            }

        }

        // 注销登录
        binding.tvLogout.clickDelay {
            // cancelLogin runs only from the dialog's confirm callback.
            DialogHelper.showLoginOutDialog(this) {
                mViewModel.cancelLogin()
            }
        }
        // 退出登录
        binding.tvExit.clickDelay {
            // logout likewise waits for confirmation in its dialog.
            DialogHelper.showLoginExitDialog(this) {
                mViewModel.logout()
            }
        }

    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    AccountSetActivity::class.java,
                )
            )
        }
    }
}
