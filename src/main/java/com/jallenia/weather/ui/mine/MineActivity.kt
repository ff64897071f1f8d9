/*
 * Settings screen: it shows a feed ad in the flAd container, wires the back button to finish, and
 * opens the about page or one of four web pages. Each web page is opened in WebViewActivity with
 * its address under the "url" extra. Every row except back uses clickDelay instead of a plain
 * click listener.
 */
package com.jallenia.weather.ui.mine

import android.content.Intent
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.collectUserInfoUrl
import com.jallenia.base.util.policyUrl
import com.jallenia.base.util.serviceUrl
import com.jallenia.base.util.thirdPartyInfoUrl
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityMineBinding
import com.jallenia.weather.ui.other.activity.AboutActivity
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar

/*
 * 描述：设置页
 */
class MineActivity : AdBaseActivity<BaseViewModel<Any>, ActivityMineBinding>() {

    override fun getLayoutId() = R.layout.activity_mine

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        val flAd = getMDataBinding().flAd
        // The feed ad is requested as soon as the view is set up, before any listeners are wired.
        adStartFeed(flAd)

        val mDataBinding = getMDataBinding()

        /*返回*/
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        /*关于*/
        mDataBinding.llMineAbout.clickDelay {
            // Only the about row reports an analytics event before navigating.
            MobclickAgentUtil.onEvent("center_set_up")
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
        }

        /*服务协议*/
        mDataBinding.llMineServiceAgreement.clickDelay {
            val intent = Intent(this, WebViewActivity::class.java)
            // The four web rows differ only in the address passed under "url".
            intent.putExtra("url", serviceUrl)
            startActivity(intent)
        }

        /*隐私政策*/
        mDataBinding.llMinePrivacyPolicy.clickDelay {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", policyUrl)
            startActivity(intent)
        }

        /* 信息收集清单 */
        mDataBinding.llMineCollect.clickDelay {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", collectUserInfoUrl)
            startActivity(intent)
        }

        /* 第三方信息共享清单 */
        mDataBinding.llMineThird.clickDelay {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", thirdPartyInfoUrl)
            startActivity(intent)
        }

    }

    /**
     * Nothing to observe: the screen holds no data of its own.
     */
    override fun initDataObserver() {

    }

}
