/*
 * Shows an about screen: a version line, links that open WebViewActivity with a "url" extra, a
 * feedback entry, a contact button, and account cancel and logout buttons. newInstance stores a
 * title in the arguments, and loadData reads it back into titleName. initView builds the version
 * texts, calls initListener and sets account views by the login state. initDataObserver watches
 * the view model's mLoginSuccess; a true value posts EventBus events and finishes the host
 * activity. Which texts, dialogs and visibilities apply depends on the is...() checks, and in the
 * contact handler more than one of them can act on the same tap.
 */
package com.jallenia.weather.ui.tool.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.config.AppInfo
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.appClient
import com.jallenia.base.util.collectUserInfoUrl
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.projectId
import com.jallenia.base.util.serviceUrl
import com.jallenia.base.util.thirdPartyInfoUrl
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseFragment
import com.jallenia.weather.databinding.FragmentAboutBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.extension.channelApiVersion
import com.jallenia.weather.extension.isCloud
import com.jallenia.weather.extension.isCsctjyweather
import com.jallenia.weather.extension.isCsszdEather
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isLucky
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWeather
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhmcWeather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.tool.viewmodel.AboutViewModel
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.clickDelay
import com.didichuxing.doraemonkit.util.ClipboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.hncj.android.extrainfo.ExtraInfoLayout
import com.hncj.android.extrainfo.ExtraInfoLoader
import unnamed.AppSettings
import org.greenrobot.eventbus.EventBus

class AboutFragment : AdBaseFragment<AboutViewModel, FragmentAboutBinding>() {

    companion object {
        /**
         * The name is stored with putSerializable under "titleName". loadData reads it back with
         * getString, which works because the stored value is a String.
         */
        fun newInstance(name: String): AboutFragment {
            val aboutFragment = AboutFragment()
            val bundle = Bundle()
            bundle.putSerializable("titleName", name)
            aboutFragment.arguments = bundle
            return aboutFragment
        }
    }


    /**
     * Set only in loadData from the arguments. It stays null when the fragment was created without
     * arguments.
     */
    private var titleName: String? = null


    /**
     * Called from initView after both version texts are set. Every WebViewActivity entry passes
     * its page through the "url" extra.
     */
    private fun initListener() {

        mDataBinding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        mDataBinding.rlPolicy.setOnClickListener {// 隐私政策
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", policyUrl)
            startActivity(intent)
        }
        mDataBinding.rlService.setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", serviceUrl)
            startActivity(intent)
        }

        mDataBinding.rlCallBack.setOnClickListener {
            startActivity(
                Intent(
                    activity, NewFeedBackActivity::class.java
                )
            )
        }


        // These are separate ifs, not else-ifs, so a tap runs every branch whose check is true. If
        // no check matches, the tap does nothing.
        mDataBinding.rlQq.setOnClickListener {

            if (isCloud()) {
                // Requires the host activity to be an AdBaseActivity; otherwise the cast throws
                // when the button is tapped. The same holds for the dialogs below.
                DialogHelper.showQQDialog(activity as AdBaseActivity<*, *>)
            }

            if (isLucky()) {
                ClipboardUtils.copyText("123456789")
                ToastUtil.showShort("复制成功")
            }

            if (isWeather() || isCsszdEather()) {
                DialogHelper.showQQNewDialog(activity as AdBaseActivity<*, *>)
            }

            if (isSafe() || isMelancholicWeather()) {
                DialogHelper.showQQNewSafeDialog(activity as AdBaseActivity<*, *>)
            }
        }


        //注销登录
        mDataBinding.tvCancel.setOnClickListener {
            // Both branches end in mViewModel.cancelLogin(); only the confirmation dialog differs.
            if (isTheForecaster()) {
                DialogHelper.showLoginOutDialog(requireActivity()) {
                    mViewModel.cancelLogin()
                }
            } else {
                // Only the right button (onOK) cancels the account; the left one, labelled
                // "取消", runs an empty lambda.
                DialogHelper.showCommonDialog(requireActivity(),
                    "提示", "注销后账号下全部权益会被清除，是否继续注销？", "取消", "确定", onCancel = {}, onOK = {
                        mViewModel.cancelLogin()
                    }, type = 0)
            }
        }

        mDataBinding.tvLogout.setOnClickListener {
            //退出登录
            if (isTheForecaster()) {
                DialogHelper.showLoginExitDialog(requireActivity()) {
                    mViewModel.logout()
                }
            } else {
                // Outside isTheForecaster there is no confirmation, so a tap logs out at once.
                mViewModel.logout()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about
    }

    override fun initDataObserver() {

        // Observed with the fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed. A false value is ignored.
        mViewModel.mLoginSuccess.observe(this) {
            if (it) {
                // The order is fixed: post the login event, clear the ad-free flag, then post
                // AdSwitchEvent(true) so listeners see the flag already cleared, and finish last.
                EventBus.getDefault().post(LoginSuccessEvent(-1))
                AppSettings.setAdFree(false)
                EventBus.getDefault().post(AdSwitchEvent(true))
                requireActivity().finish()
            }
        }


    }

    override fun initView() {

        // The status bar setup runs only when none of the listed checks is true. It sets dark
        // status bar icons and pushes the root view below the status bar.
        if (!isWeatherforecastking() && !isCloud() && !isHnszmWeather() && !isCsszdEather() && !isWhhmcWeather() && !isHnsszyWeather() && !isWhxmjsweather() && !isWhszmweather() && !isHnszmFrecast() && !isWhymweather() && !isWhqtqsWeather() && !isWhkmtjzweather() && !isWhctweather() && !isWhhzmWeatherCalendar()) {
            ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(mDataBinding.root).init()
        }

        // A null user or a null or empty invite code becomes "", so the default version text never
        // shows "null".
        var inviteCode = LoginManager.getUserInfo()?.inviteCode
        if (TextUtils.isEmpty(inviteCode)) {
            inviteCode = ""
        }

        // isPrecisionWeather wins before the when is reached. Inside the when, the first matching
        // branch wins. For example, with version 1.0, channelApiVersion x and no invite code, the
        // else branch gives "版本号1.0 x " with a trailing space.
        mDataBinding.tvVersion.text = if (isPrecisionWeather()) {
            AppInfo.channel + " " + channelApiVersion
        } else {
            when {
                isWeatherforecastking() || isCsszdweather() || isHnszmWeather() || isCsctjyweather() || isCsszdEather() || isWhhmcWeather() || isHnsszyWeather() || isWhxmjsweather() || isWhymweather() || isWhkmtjzweather() -> {
                    AppInfo.channel + " v" + AppInfo.version + " " + AppSettings.getVersionSuffix()
                }

                isTheForecaster() || isHnszmFrecast() || isWhqtqsWeather() || isWhctweather() || isWhhzmWeatherCalendar() -> {
                    "v" + AppInfo.version + " " + AppInfo.channel + " " + AppSettings.getVersionSuffix()
                }

                isWhszmweather() -> {
                    "当前版本：V" + AppInfo.version + " " + AppInfo.channel + " " + AppSettings.getVersionSuffix()
                }

                else -> {
                    "版本号" + AppInfo.version + " " + channelApiVersion +" "+ inviteCode
                }
            }
        }

        // Differs from the line above only by the leading "V". This text does not depend on the
        // login state.
        mDataBinding.tvVersionAgain.text = if (isMelancholicWeather()) {
            AppInfo.version + " " + channelApiVersion
        } else {
            "V" + AppInfo.version + " " + channelApiVersion
        }

        initListener()

        // A null user makes the safe call yield null, which is not equal to 0. So a missing user
        // falls into the else branch and both account buttons are shown.
        if (LoginManager.getUserInfo()?.valid == 0) {//未登录
            mDataBinding.tvCancel.visibility = View.GONE
            mDataBinding.tvLogout.visibility = View.GONE

            // Under isCloud the ll_account container keeps its visibility whatever the login
            // state.
            if (!isCloud()) {
                fv<View>(R.id.ll_account)?.setGone()
            }
        } else {
            mDataBinding.tvCancel.visibility = View.VISIBLE
            mDataBinding.tvLogout.visibility = View.VISIBLE
            if (!isCloud()) {
                fv<View>(R.id.ll_account)?.setVisibility()
            }
        }

        // Runs after the login block, so under isPrecisionWeather both buttons are hidden even for
        // a logged-in user.
        if (isPrecisionWeather()) {//精准天气
            mDataBinding.tvCancel.setGone()
            mDataBinding.tvLogout.setGone()
        }

        // 额外信息展示，点击打开对应链接
        mDataBinding.root.findViewById<ExtraInfoLayout>(R.id.extraInfoLayout)?.let { extraInfoLayout ->
            ExtraInfoLoader(extraInfoLayout)
                .load(
                    this@AboutFragment.lifecycleScope,
                    projectId,
                    appClient
                ) { info ->
                    info.link?.let { link ->
                        val intent = Intent(requireContext(), WebViewActivity::class.java)
                        // Reached only when the clicked info has a non-null link; a null link
                        // makes the click do nothing.
                        intent.putExtra("url", link)
                        requireContext().startActivity(intent)
                    }
                }
        }

        // 收集个人信息清单点击事件
        mDataBinding.root.findViewById<View>(R.id.tv_user_info)?.clickDelay {
            // The lookup is null-safe, so a layout without tv_user_info simply gets no handler.
            // The same holds for tv_third_info below.
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", collectUserInfoUrl)
            startActivity(intent)
        }

        // 第三方信息共享清单点击事件
        mDataBinding.root.findViewById<View>(R.id.tv_third_info)?.clickDelay {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", thirdPartyInfoUrl)
            startActivity(intent)
        }
    }


    override fun loadData() {
        super.loadData()
        // Yields null when the fragment has no arguments or no title was stored.
        titleName = arguments?.getString("titleName")
        // A null titleName passes the != "" check, so tv_title receives a null text and shows
        // empty rather than keeping its layout text.
        if (isTheForecaster() && titleName != "") {
            fv<TextView>(R.id.tv_title)?.let {
                it.text = titleName
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
