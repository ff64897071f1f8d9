/*
 * Runs the VIP purchase screen: it shows price plans from the view model in a horizontal list,
 * lets the user pick a plan and a payment method, and starts payment. initView must call
 * initAdapter before initListener, because the listener setup uses mVipAdapter. loadData and each
 * onResume ask the view model for data, and the observers in initDataObserver redraw the header,
 * plan list, price and payment icons. A pay click passes an agreement check and a login check
 * before toPay, and payment results come back as EventBus events, so the activity registers in
 * initView and unregisters in onDestroy.
 */
package com.jallenia.weather.ui.vip.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.memberUrl
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityVipInfoBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.event.WeChatAuthEvent
import com.jallenia.weather.event.ZFBResultEvent
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.setDrawableLeft
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.ui.login.activity.LoginActivity
import com.jallenia.weather.ui.login.activity.LoginVerifyActivity
import com.jallenia.weather.ui.vip.adapter.CustomVipAdapter
import com.jallenia.weather.ui.vip.viewmodel.VipInfoViewModel
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.wxapi.WXWrapper
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mm.opensdk.modelpay.PayReq
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.UserSettings
import unnamed.appendText
import unnamed.span

/**
 * 类描述:开通VIP
 */

class VipInfoActivity : AdBaseActivity<VipInfoViewModel, ActivityVipInfoBinding>() {

    /**
     * Assigned only in initAdapter; touching it before initView has run initAdapter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mVipAdapter: CustomVipAdapter
    /**
     * Agreement state for the isPrecisionWeather and isWeatherforecastking variants; the pay
     * button refuses to proceed while it is false, and both the agreement dialog and a tap on the
     * agreement text change it.
     */
    var isAgree = false

    private fun initAdapter() {
        with(mDataBinding.recycleVip) {
            layoutManager = LinearLayoutManager(this@VipInfoActivity, LinearLayoutManager.HORIZONTAL, false)
            // Colour 0 is fully transparent, so this divider only adds a 10 dp gap between plan
            // cards.
            addItemDecoration(VerticalDividerItemDecoration.Builder(this@VipInfoActivity).color(0).size(10.getDp()).build())
        }

        mVipAdapter = CustomVipAdapter(arrayListOf())
        with(mVipAdapter) {

            // When the adapter fires this callback, member info is reloaded and the user header is
            // redrawn.
            setNextChain {
                mViewModel.getMemberInfo()
                initUserInfo()
            }

        }
        mDataBinding.recycleVip.adapter = mVipAdapter

    }

    private fun initListener() {

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        mDataBinding.ivBack2.setOnClickListener {
            finish()
        }

        // The stored index skips the adapter's custom item when hasCustomItem() is true, so
        // clicked position 2 becomes mSelectIndex 1; otherwise the position is stored unchanged.
        // updateList then lets the view model act on the new index.
        mVipAdapter.setOnItemClickListener { _, _, position ->
            if (mVipAdapter.hasCustomItem()) {
                mViewModel.mSelectIndex = position - 1
            } else {
                mViewModel.mSelectIndex = position
            }
            mViewModel.updateList()
            if (isPrecisionWeather() || isWeatherforecastking()) {
                // Refreshes the pay button label, which includes the price of the newly selected
                // plan.
                setPayButton()
            }
        }

        mDataBinding.rlWechat.setOnClickListener {
            mViewModel.mIsWechatPay.value = true
        }

        mDataBinding.rlVideo.setOnClickListener {
            // false selects the non-WeChat path, so toPay calls buyVipAli; rlVideo and rlZfb both
            // choose it.
            mViewModel.mIsWechatPay.value = false
        }

        mDataBinding.rlZfb.clickDelay {
            mViewModel.mIsWechatPay.value = false
        }

        mDataBinding.tvSeeVideo.setOnClickListener {
            // Whatever way the reward video ends, showFailDialog is shown afterwards, and from
            // there the user can replay the video.
            seeVideoRewardAD(this, true) {
                showFailDialog()
            }
        }

        mDataBinding.rlPay.setOnClickListener {
            // If the agreement is not yet accepted, the dialog's confirm action sets isAgree,
            // updates the check icon and clicks the button again. On that second pass the check
            // succeeds and the flow falls through to the login test. The return stops the first
            // pass from paying without consent.
            if ((isPrecisionWeather() || isWeatherforecastking()) && !isAgree) {
                DialogHelper.showBuyVipAgreementDialog(this, false) {
                    isAgree = true
                    setAgreeCheck()
                    mDataBinding.rlPay.performClick()
                }

                return@setOnClickListener
            }

            // A user counts as logged in when either a WeChat or a mobile binding exists;
            // otherwise the login screen opens instead of paying.
            if (LoginManager.isBindWeChat || LoginManager.isBindMobile) {
                toPay()
            } else {
                toLoginActivity()
            }
        }

        mDataBinding.rlRule.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", memberUrl)
            startActivity(intent)
        }

        mDataBinding.tvLogin.clickDelay {
            toLoginActivity()
        }

    }

    @SuppressLint("SetTextI18n")
    override fun initDataObserver() {
        mViewModel.mIsWechatPay.observe(this) {
            if (it) {
                mDataBinding.ivSelectWechat.setBackgroundResource(R.drawable.icon_pay_select)
                mDataBinding.ivSelectZfb.setBackgroundResource(R.drawable.icon_pay_unselect)
            } else {
                mDataBinding.ivSelectWechat.setBackgroundResource(R.drawable.icon_pay_unselect)
                mDataBinding.ivSelectZfb.setBackgroundResource(R.drawable.icon_pay_select)
            }
        }

        //会员信息
        mViewModel.mVipInfo.observe(this) {

            // Runs on every member-info update, so llVipNone stays visible and llVipTop stays
            // hidden whatever the response holds.
            mDataBinding.llVipNone.visibility = View.VISIBLE
            mDataBinding.llVipTop.visibility = View.GONE

            if (it.memberExceedTime!=null) {
                // memberExceedTime goes through toString().toLong(), so a value that is not a
                // whole number throws NumberFormatException here; a valid one becomes a date
                // string with the "到期" suffix.
                mDataBinding.tvDate.text =
                    TimeUtil.timeToStringDate(it.memberExceedTime.toString().toLong()) + "到期"
                mDataBinding.tvDate2.text =
                    TimeUtil.timeToStringDate(it.memberExceedTime.toString().toLong()) + "到期"
            }else{
                mDataBinding.tvDate.text =  "开通会员享多项VIP特权"
                mDataBinding.tvDate2.text = "开通会员享多项VIP特权"
            }
            // Only an isNewGive value of exactly 1 switches the adapter's new-give mode on; the
            // plan list is then replaced wholesale.
            mVipAdapter.setIsNewGive(it.isNewGive == 1)
            mVipAdapter.setList(it.priceList)
        }

        // Each WeChat pay config the view model emits immediately opens a WeChat payment, so the
        // second half of toPay's WeChat branch happens here.
        mViewModel.mPayWechatConfig.observe(this, {
            payWechat(
                it.appId,
                it.nonceStr,
                it.packageValue,
                it.partnerId,
                it.prepayId,
                it.sign,
                it.timeStamp
            )
        })

        mViewModel.mCurrentVip.observe(this) {
            mDataBinding.tvPrice.text = "${it.price}元"
            // Maps plan type to a label: "1" monthly, "2" yearly, "3" and "4" both lifetime. Any
            // other type leaves the previous label, which showSuccessDialog later reads back.
            when (it.type) {
                "1" -> {
                    mDataBinding.tvTotalDay.text = "包月"
                }
                "2" -> {
                    mDataBinding.tvTotalDay.text = "包年"

                }
                "3" -> {
                    mDataBinding.tvTotalDay.text = "终身"

                }
                "4" -> {
                    mDataBinding.tvTotalDay.text = "终身"
                }
            }
        }

    }

    private fun initUserInfo() {
        val isBindMobile = LoginManager.isBindMobile
        val isBindWeChat = LoginManager.isBindWeChat


        val userInfo = LoginManager.userInfo
        // The default avatar is drawn first so that a logged-in user with no headimgurl still gets
        // a placeholder.
        Glide.with(this).load(R.drawable.icon_head_default).into(mDataBinding.ivAvatar)
        // Logged-out state: both headers show the default avatar and "点击登录", and their avatars and
        // names open the login screen.
        if (!isBindMobile && !isBindWeChat) {
            Glide.with(this).load(R.drawable.icon_head_default).into(mDataBinding.ivAvatar)
            Glide.with(this).load(R.drawable.icon_head_default).into(mDataBinding.ivAvatar2)
            mDataBinding.tvName.text = "点击登录"
            mDataBinding.tvName2.text = "点击登录"
            mDataBinding.ivAvatar.setOnClickListener {
                toLoginActivity()
            }
            mDataBinding.ivAvatar2.setOnClickListener {
                toLoginActivity()
            }
            mDataBinding.tvName.setOnClickListener {
                toLoginActivity()
            }
            mDataBinding.tvName2.setOnClickListener {
                toLoginActivity()
            }
        } else {
            if (userInfo != null) {
                if (userInfo.headimgurl != null && userInfo.headimgurl != null) {
                    Glide.with(this).load(userInfo.headimgurl).into(mDataBinding.ivAvatar)
                    Glide.with(this).load(userInfo.headimgurl).into(mDataBinding.ivAvatar2)
                }
                // The nickname is shown in both headers, but for mobile-bound users tvName is
                // overwritten just below.
                mDataBinding.tvName.text = userInfo.nickname
                mDataBinding.tvName2.text = userInfo.nickname
            }
            if (isBindMobile) {
                var mobile = ""
                val phone = userInfo?.mobile
                if (phone != null && phone.isNotEmpty()) {
                    val tPhone = phone.replace(phone, phone)
                    // Only an 11-character number is masked, keeping the first three and last four
                    // characters, so "12345678901" becomes "123***8901". Any other length leaves
                    // tvName blank.
                    if (tPhone.length == 11) {
                        val sPhone1 = tPhone.substring(0, 3)
                        val sPhone2 = tPhone.substring(7, tPhone.length)
                        mobile = "$sPhone1***$sPhone2"
                    }
                }
                mDataBinding.tvName.text = mobile
            }

            // Empty listeners replace the login listeners that an earlier logged-out pass set on
            // ivAvatar and tvName, since onResume calls this method again after the user logs in.
            mDataBinding.ivAvatar.setOnClickListener {

            }
            mDataBinding.tvName.setOnClickListener {

            }
            mDataBinding.tvLogin.setGone()

        }

    }

    /**
     * Copies the server-signed fields unchanged into a WeChat SDK PayReq and hands it to
     * WXWrapper; the WeChat result comes back through the WeChatAuthEvent handler.
     */
    private fun payWechat(
        appId: String,
        nonceStr: String,
        packageValue: String,
        partnerId: String,
        prepayId: String,
        sign: String,
        timeStamp: String
    ) {
        val payReq = PayReq()
        payReq.appId = appId
        payReq.nonceStr = nonceStr
        payReq.packageValue = packageValue
        payReq.partnerId = partnerId
        payReq.prepayId = prepayId
        payReq.sign = sign
        payReq.timeStamp = timeStamp

        WXWrapper(this).pay(payReq)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_info
    }

    override fun initView() {
        // Chooses the status-bar style for each variant; outside isWeatherforecastking, llVipNone
        // serves as the title bar so its content sits below the status bar.
        if (isWeatherforecastking()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()

        } else {
            val immersionBar = ImmersionBar.with(this).titleBar(mDataBinding.llVipNone)
            if (isPrecisionWeather()) {
                immersionBar.statusBarDarkFont(true)
            }
            immersionBar.init()
        }

        // Registration must come before any payment or login event can arrive; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initAdapter()
        initListener()
        if (isPrecisionWeather() || isWeatherforecastking()) {
            setAgreement()
        }

    }

    override fun loadData() {
        mViewModel.initDefaultData()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on each return to the screen, for example after login or a payment app, so the
        // plans, header and pay label reflect the latest account state.
        LoadingUtils.showLoadingDialog(this)
        mViewModel.getMemberInfo()
        initUserInfo()
        setLastResumeDate(TimeUtil.currDayString)
        if (isPrecisionWeather() || isWeatherforecastking()) {
            setPayButton()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeChatAuthEvent) {
        // Only events whose type is 3 count as a completed payment here; every other type is
        // ignored.
        if (event.type == 3) {
            event.code
            showSuccessDialog()

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZfbPaySuccessEvent(event: ZFBResultEvent) {
        showSuccessDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginSuccessEvent) {
        //登录成功后继续支付
        if (mViewModel.payMode) {
            // The flag is cleared before paying, so a later login event does not start a second
            // payment.
            mViewModel.payMode = false
            toPay()
        }
    }

    private fun toPay() {

        // Nothing happens until the view model has a current plan. WeChat payment is a two-step
        // flow through mPayWechatConfig, while the other path goes straight to buyVipAli.
        val type = mViewModel.mCurrentVip.value?.type
        if (type != null) {
            if (mViewModel.mIsWechatPay.value == true) {
                mViewModel.getPayWechatConfig(type)
            } else {
                mViewModel.buyVipAli(this, type)
            }
        }
    }

    private fun seeVideoRewardAD(activity: Activity, showLoadingDialog: Boolean = false,onAdFinished: () -> Unit)  {
        startRewardVideoAD(showLoadingDialog, null,{
            // Posting to a view runs the callback on the main thread after the ad finishes, so it
            // can safely open dialogs.
            mDataBinding.ivBack.post {
                onAdFinished()
            }
        })
    }

    private fun showSuccessDialog() {
        // The plan label is read before member info is reloaded, so the dialog names the plan that
        // was just bought.
        val day = mDataBinding.tvTotalDay.text.toString()
        // Tells other subscribers to switch ads off and flags the ad switch for an update before
        // member info is refreshed.
        EventBus.getDefault().post(AdSwitchEvent(false))
        UserSettings.setNeedUpdateAdSwitch(true)
        mViewModel.getMemberInfo()

        if (!isWeatherforecastking()) {
            DialogHelper.showVipSuccessDialog(this, day, {
            }, {
            })
        }


    }

    internal fun showFailDialog() {
        // The dialog's second action replays the reward video, and a further failure reopens this
        // same dialog, so the user can retry any number of times.
        DialogHelper.showVipFailDialog(this, {
        }, {
            //再次播放激励视频
            seeVideoRewardAD(this) {
                showFailDialog()
            }
        })
    }

    private fun toLoginActivity() {
        val clazz =
            if (isPrecisionWeather() || isWeatherforecastking()) LoginVerifyActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, clazz))
    }

    /**
     * The isWeatherforecastking layout shows consent on the iv_agreement image, while other
     * layouts use the left drawable of tv_agreement. The safe call skips the update if that view
     * is missing from the layout.
     */
    internal fun setAgreeCheck() {
        if (isWeatherforecastking()) {
            findViewById<ImageView>(R.id.iv_agreement)?.run {
                setImageResource(if (isAgree) R.drawable.icon_pay_select else R.drawable.icon_pay_unselect)
            }
        } else {
            findViewById<TextView>(R.id.tv_agreement)?.run {
                setDrawableLeft(if (isAgree) R.drawable.icon_pay_select else R.drawable.icon_pay_unselect)
            }
        }

    }

    private fun setAgreement(showLine: Boolean = false) {

        findViewById<TextView>(R.id.tv_agreement)?.run {
            // A transparent highlight stops the span from flashing a coloured background when it
            // is tapped.
            highlightColor = Color.TRANSPARENT
            val userProtocol = "《会员服务协议》"
            val autoRenewProtocol = "《自动续费协议》"
            text = span {
                appendText(if (isWeatherforecastking()) "开通前请同意" else "开通前请阅读并同意")
                span(userProtocol) {
                    textColor(getColor(R.color.colorPrimary))
                    onClick {
                        val intent = Intent(this@VipInfoActivity, WebViewActivity::class.java)
                        intent.putExtra("url", memberUrl)
                        startActivity(intent)
                    }
                }
                // The only call site uses the default value, so the auto-renew link is not added
                // in the shown flows.
                if (showLine) {
                    appendText("和")
                    span(autoRenewProtocol) {
                        textColor(getColor(R.color.colorPrimary))
                        onClick {

                        }
                    }
                }
            }.build()
            // A tap on the text outside the link toggles consent; a tap on the link opens the
            // member terms page.
            setOnClickListener {
                isAgree = !isAgree
                setAgreeCheck()
            }
        }
        findViewById<TextView>(R.id.tv_agreement)?.run {
            // Without LinkMovementMethod the span's onClick handlers would never receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

    //设置购买按钮文字
    private fun setPayButton(){
        val isBindMobile = LoginManager.isBindMobile
        val isBindWeChat = LoginManager.isBindWeChat
        // A logged-out user always sees "登录并开通". Otherwise an empty or missing price gives a
        // generic label, and a price of "30" gives "立即以30元开通" or "同意协议并支付30元", depending on the
        // app variant.
        if (!isBindMobile && !isBindWeChat) {
            findViewById<TextView>(R.id.tv_pay).run {
                text = "登录并开通"
            }

        } else {
            val price = mViewModel.mCurrentVip.value?.price ?: ""
            if(price.isEmpty()){
                findViewById<TextView>(R.id.tv_pay).run {
                    text = if(isWeatherforecastking()) "立即开通" else "同意协议并支付"
                }
            }else{
                findViewById<TextView>(R.id.tv_pay).run {
                    text = if(isWeatherforecastking()) "立即以${price}元开通" else "同意协议并支付${price}元"
                }
            }


        }
    }
}
