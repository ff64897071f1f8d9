/*
 * Settings screen that lets a user cancel their account or log out, each through an AboutViewModel
 * call, usually behind a confirmation dialog whose style depends on
 * isTheForecaster()/isWhxmweather(). It then waits on mLoginSuccess; when that emits true, it
 * posts events over EventBus, clears the stored login flag and closes itself.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivitySettingBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.ui.tool.viewmodel.AboutViewModel
import com.jallenia.weather.util.DialogHelper
import com.gyf.immersionbar.ImmersionBar
import unnamed.UserConfig
import org.greenrobot.eventbus.EventBus

class SettingActivity : AdBaseActivity<AboutViewModel, ActivitySettingBinding>() {
    override fun getLayoutId() = R.layout.activity_setting

    override fun initDataObserver() {
        // Only a true value acts; false is ignored and the screen stays open.
        mViewModel.mLoginSuccess.observe(this) {
            if (it) {
                // LoginSuccessEvent is posted before loginState is cleared, then
                // AdSwitchEvent(true) follows, so subscribers receive them in that order.
                EventBus.getDefault().post(LoginSuccessEvent(-1))
                UserConfig.instance.loginState = false
                EventBus.getDefault().post(AdSwitchEvent(true))
                finish()
            }
        }

    }

    override fun loadData() {

    }


    override fun initView() {
        // titleBarMarginTop pushes the root below the status bar, and statusBarDarkFont gives the
        // status bar dark text.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(mDataBinding.root).init()

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        mDataBinding.tvCancel.setOnClickListener {
            // These two checks pick a dedicated dialog; otherwise a generic confirm dialog is
            // shown, and cancelLogin runs only from its OK button.
            if (isTheForecaster() || isWhxmweather()){
                DialogHelper.showLoginOutDialog(this){
                    mViewModel.cancelLogin()
                }
            }else{
                DialogHelper.showCommonDialog(
                    this,
                    "提示",
                    "注销后账号下全部权益会被清除，是否继续注销？",
                    "取消",
                    "确定",
                    onCancel = {
                    },
                    onOK = {
                        mViewModel.cancelLogin()
                    },
                    type = 0
                )
            }
        }

        mDataBinding.tvLogout.setOnClickListener {
            if (isTheForecaster() || isWhxmweather()) {
                DialogHelper.showLoginExitDialog(this) {
                    mViewModel.logout()
                }
            } else{
                // Outside those two checks, logout runs at once with no confirmation.
                mViewModel.logout()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

}
