/*
 * Sells VIP packages in a dialog. It loads the package list from the member-info API, lets the
 * user pick a package and a payment channel, and then drives login, purchase and the refresh after
 * payment. Builder gathers the callbacks and creates the dialog. onCreate inflates the binding,
 * wires the listeners and starts doGetCombo, whose result fills payList and the adapter and,
 * through updateList, sets the pay button label. WeChat payment and login results arrive through
 * EventBus. The login handler re-clicks the pay button so the purchase continues. Every coroutine
 * started here goes into jobList, so dismiss can cancel it while it unregisters from EventBus.
 */
package com.jallenia.weather.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import androidx.core.text.buildSpannedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.jallenia.base.data.bean.VipInfoBean.ItemVipPackage
import com.jallenia.base.data.net.api
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.memberUrl
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.DialogBuyVipBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.event.WeChatAuthEvent
import com.jallenia.weather.extension.dp
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isPrecisionWeather
import com.jallenia.weather.extension.isWeatherforecastking
import com.jallenia.weather.extension.StringExtKt.makeSpan
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.ui.vip.adapter.CustomVipAdapter
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.UrlClickableSpan
import com.jallenia.weather.wxapi.WXWrapper
import com.tencent.mm.opensdk.modelpay.PayReq
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jallenia.base.util.ToastUtil
import unnamed.VipState
import unnamed.span
import unnamed.text

/**
 * The constructor is private, so instances come only from Builder.show(). The activity is held
 * only through weakRefAty, so async work that runs after the activity is gone finds null and does
 * nothing.
 */
class BuyVipDialog private constructor(
    activity: FragmentActivity,
    private val isShouldQuery: Boolean = true,
    private val onSuccess: () -> Unit = {},
    private val onLogin: () -> Unit = {},
    private val onDismiss: () -> Unit = {},
    private var onNextChain: () -> Unit,
) :
    Dialog(activity, R.style.VipDialogStyle) {
    // This stays null until onCreate inflates it, and every UI helper reads it with ?., so calling
    // them before onCreate changes nothing.
    private var dataBinding: DialogBuyVipBinding? = null
    private val weakRefAty = WeakReference(activity)
    // True means WeChat and false means Alipay. It changes only through setPayType, and the pay
    // click handler reads it to choose the purchase API.
    var isWxPay = true
    // This is the last label written to the pay button; changeLoginStatusUI replaces the initial
    // value before it is shown.
    private var payBtnStr: CharSequence = "微信登录并支付"
    // Holds the packages from the latest doGetCombo; updateList edits the select flag of its items
    // in place.
    private var payList: ArrayList<ItemVipPackage> = arrayListOf()
    // Assigned in onCreate before doGetCombo runs, so doGetCombo and updateList must not be
    // reached before that point.
    private lateinit var mAdapter: CustomVipAdapter
    // This is an index into payList, not an adapter position. The default 0 selects the first
    // package once the list arrives, and a negative value leaves every flag unchanged.
    var mSelectIndex: Int = 0
    // The package whose price drives the button label and whose type is sent with the purchase. It
    // starts as an empty bean, so the first label carries no price.
    private var mCurrentVip: ItemVipPackage = ItemVipPackage()
    // Collects every coroutine job this dialog launches so dismiss can cancel them all.
    private val jobList = mutableListOf<Job>()

    // Builds the pay label from the app-variant checks and the login state. For example, a
    // WeChat-bound user with price "30" gets "同意协议并开通¥30" in the default branch and "同意协议并支付30元"
    // in the precision branch. An unbound user gets the login text, which shows no price in those
    // two branches.
    private fun changeLoginStatusUI() {
        val isBindMobile = LoginManager.isBindMobile
        val isBindWechat = LoginManager.isBindWeChat
        dataBinding?.let { bd ->
            payBtnStr = when {
                // In this branch the price is appended whether or not the user is bound, as a
                // coloured span.
                isMelancholicWeather() -> {
                    buildSpannedString {
                        if (isBindMobile || isBindWechat) {
                            append("同意协议并开通  ")
                        } else {
                            append("登录并开通  ")
                        }
                        if (!mCurrentVip.price.isNullOrEmpty()) {
                            append(
                                makeSpan(
                                    "￥",
                                    ForegroundColorSpan(Color.parseColor("#FFEBC1")),
                                    AbsoluteSizeSpan(16, true)
                                )
                            )
                            // The price and desc are joined into one span at 20 dp, larger than
                            // the 16 dp currency sign; the true flag makes the sizes
                            // density-independent.
                            append(
                                makeSpan(
                                    (mCurrentVip.price ?: "") + mCurrentVip.desc,
                                    ForegroundColorSpan(Color.parseColor("#FFEBC1")),
                                    AbsoluteSizeSpan(20, true)
                                )
                            )
                        }
                    }
                }

                // This produces plain text, and the price suffix appears only for bound users.
                isPrecisionWeather() || isWeatherforecastking() -> {
                    buildString {
                        if (isBindMobile || isBindWechat) {
                            append("同意协议并支付")
                            if (!mCurrentVip.price.isNullOrEmpty()) {
                                append("${mCurrentVip.price}元")
                            }
                        } else {
                            append("登录并开通")
                        }

                    }
                }

                else -> {
                    // When the user is not bound, the label is the fixed login text and the price
                    // is ignored.
                    if (isBindMobile || isBindWechat) {
                        buildString {
                            append("同意协议并开通")
                            if (!mCurrentVip.price.isNullOrEmpty()) {
                                append("¥")
                                append(mCurrentVip.price)
                            }
                        }
                    } else {
                        "登录并开通"
                    }
                }
            }
            // The label is written only when the binding exists; otherwise both payBtnStr and the
            // view keep their old values.
            bd.tvPay.text = payBtnStr
        }
    }


    /**
     *   获取商品信息
     */
    private fun doGetCombo() {
        // Launches in the activity's lifecycleScope, so no request is made if the activity is
        // gone. runCatching absorbs network and cast exceptions, leaving the current list
        // untouched on failure.
        weakRefAty.get()?.lifecycleScope?.launch {
            runCatching {
                val map = HashMap<String, String>()
                api.getMemberInfo(map).apply {
                    if (code == 200) {
                        // The member info is stored globally before the UI is updated, so the
                        // LoginManager.isMember check below reads the fresh data.
                        LoginManager.memberInfo = data
                        // For a non-member whose isNewGive is 0, the persisted benefit flag is
                        // reset to false.
                        if (!LoginManager.isMember && data.isNewGive == 0) {
                            MMKVUtil.save("is_receive_member_benefit", false)
                        }
                        // A null priceList keeps the previous payList.
                        data.priceList?.let { list -> payList = list.toMutableList() as ArrayList<ItemVipPackage> }
                        // The adapter gets a boolean flag that is true only when isNewGive equals
                        // 1.
                        mAdapter.setIsNewGive(data.isNewGive == 1)
                        mAdapter.setList(payList)
                        // Re-applies mSelectIndex to the new list, which updates mCurrentVip and
                        // the button price.
                        updateList()
                    } else {
                        ToastUtil.showShort(msg)
                    }
                }
            }
        }?.apply {
            jobList.add(this)
        }
    }

    /**
     * 登录成功后的支付逻辑
     */
    private fun loginSuccessAfter() {
        // Re-runs the whole pay click handler: the agreement, login and empty-list checks, then
        // the purchase with the current package and channel.
        dataBinding?.rlPay?.performClick()
    }

    /**
     * 支付成功后的处理逻辑
     */
    private fun paySuccessAfter() {
        // Turns ads off and marks the VIP state before any refresh or close.
        EventBus.getDefault().post(AdSwitchEvent(false))
        VipState.instance.isVip = true
        // With isShouldQuery, the member info is fetched again so the packages and the new-give
        // flag reflect the purchase; otherwise the dialog closes.
        if (isShouldQuery) {
            // The outer coroutine only calls doGetCombo, which launches and records its own job,
            // so both jobs end up in jobList.
            weakRefAty.get()?.lifecycleScope?.launch {
                doGetCombo()
            }?.apply {
                jobList.add(this)
            }
        } else {
            dismiss()
        }
    }

    // Builds agreement text with a clickable member-service link that opens WebViewActivity. The
    // only caller, the isPrecisionWeather branch, passes no argument, so the renewal link stays
    // hidden.
    private fun setAgreement(isNeedAutoRenewal: Boolean = false) {
        dataBinding?.rlRule?.apply {
            text = span {
                text("开通前请阅读并同意")
                span("《会员服务协议》") {
                    textColor = context.getColor(R.color.colorPrimary)
                    onClick = {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("url", memberUrl)
                        context.startActivity(intent)
                    }
                }
                // When true, a second highlighted link is added whose click does nothing.
                if (isNeedAutoRenewal) {
                    text("和")
                    span("《自动续费协议》") {
                        textColor = context.getColor(R.color.colorPrimary)
                        onClick = {}
                    }
                }
            }.build()
        }
        // The span click handlers only fire when LinkMovementMethod is set on the text view.
        dataBinding?.rlRule?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 设置支付方式
     * @param isWxPay Boolean true：微信支付；false：支付宝支付
     */
    private fun setPayType(isWxPay: Boolean) {
        // Marks exactly one of the two channel icons as selected.
        if (isWxPay) {
            dataBinding?.ivSelectWechat?.setBackgroundResource(R.drawable.icon_pay_select)
            dataBinding?.ivSelectZfb?.setBackgroundResource(R.drawable.icon_pay_unselect)
        } else {
            dataBinding?.ivSelectWechat?.setBackgroundResource(R.drawable.icon_pay_unselect)
            dataBinding?.ivSelectZfb?.setBackgroundResource(R.drawable.icon_pay_select)
        }
        // Stored after the icons change; the pay click reads this field, not the icons.
        this.isWxPay = isWxPay
    }

    /**
     * 更新套餐数据
     */
    private fun updateList() {
        // With an empty list or a negative index no flag changes and mCurrentVip keeps its
        // previous package. The label and adapter are still refreshed below.
        if (payList.size > 0 && mSelectIndex >= 0) {
            payList.forEachIndexed { i, _ ->
                if (i == mSelectIndex) {
                    payList[i].select = true
                    mCurrentVip = payList[i]
                } else {
                    payList[i].select = false
                }
            }
        }
        changeLoginStatusUI()
        mAdapter.notifyDataSetChanged()
    }

    // Unregisters first so no late WeChat event reaches a closing dialog, then cancels the jobs.
    // The callbacks run on every call, before the window closes.
    override fun dismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        jobList.forEach {
            it.cancel()
        }
        onDismiss()
        onNextChain()
        super.dismiss()
    }

    // All setup depends on the activity still being alive; if weakRefAty is empty, no content view
    // is set, but EventBus registration below still runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        weakRefAty.get()?.let { context ->
            dataBinding = DialogBuyVipBinding.inflate(context.layoutInflater)
            dataBinding?.apply {
                // The first label is built while mCurrentVip is still empty, so it shows no price.
                changeLoginStatusUI()
                ivDialogCancle.setOnClickListener {
                    dismiss()
                }
                when {
                    // Here the link is a UrlClickableSpan, and the transparent highlight hides the
                    // tap highlight on the span.
                    isMelancholicWeather() -> {
                        rlRule.run {
                            movementMethod = LinkMovementMethod.getInstance()
                            highlightColor = Color.TRANSPARENT
                            text = buildSpannedString {
                                append("开通前请阅读")
                                append(
                                    makeSpan(
                                        "《会员服务协议》",
                                        UrlClickableSpan(memberUrl, Color.parseColor("#0089FF"), "会员服务协议")
                                    )
                                )
                            }
                        }
                    }

                    isPrecisionWeather() -> {
                        setAgreement()
                    }

                    else -> {
                        // In the remaining variants a tap anywhere on the rule view opens the
                        // member agreement page.
                        rlRule.setOnClickListener {
                            val intent = Intent(context, WebViewActivity::class.java)
                            intent.putExtra("url", memberUrl)
                            context.startActivity(intent)
                        }
                    }
                }



                rlWechat.setOnClickListener {
                    setPayType(true)
                }
                rlZfb.setOnClickListener {
                    setPayType(false)
                }
                // The pay flow runs in order: agreement checkbox, login, a non-empty package list,
                // then the channel-specific purchase.
                rlPay.setOnClickListener {
                    // An unchecked box shows the agreement dialog. On accept it ticks the box and
                    // clicks again 100 ms later, which re-runs this handler from the start.
                    if (!checkBox.isChecked) {
                        DialogHelper.showBuyVipAgreementDialog(context, false) {
                            checkBox.isChecked = true
                            root.postDelayed({
                                rlPay.performClick()
                            }, 100)
                        }
                        return@setOnClickListener
                    }
                    val isBindMobile = LoginManager.isBindMobile
                    val isBindWechat = LoginManager.isBindWeChat
                    // An unbound user starts WeChat login. The result arrives in
                    // onLoginEventMainThread, which re-clicks this button after binding.
                    if (!isBindMobile && !isBindWechat) {
                        // 执行微信登录
                        WXWrapper(context).login("login")
                        return@setOnClickListener
                    }
                    val ctx = weakRefAty.get()
                    // The purchase runs only when the activity is an AdBaseActivity; otherwise the
                    // click ends here.
                    if (ctx is AdBaseActivity<*, *>) {
                        // With no packages loaded there is nothing to buy, so the click is
                        // ignored.
                        if (mAdapter.data.isEmpty()) return@setOnClickListener
                        context.lifecycleScope.launch {
                            runCatching {
                                val map = HashMap<String, String>()
                                // A null package type sends the request without memberType.
                                mCurrentVip.type?.let {
                                    map.put("memberType", it)
                                }
                                // The server-prepared order fields are copied into a PayReq for
                                // the WeChat SDK. The outcome arrives later as a WeChatAuthEvent
                                // handled by onEventMainThread.
                                if (isWxPay) {
                                    api.purchaseMember(map).apply {
                                        if (code == 200) {
                                            this.data?.let {
                                                val req = PayReq()
                                                req.appId = it.appId
                                                req.nonceStr = it.nonceStr
                                                req.packageValue = it.packageValue
                                                req.partnerId = it.partnerId
                                                req.prepayId = it.prepayId
                                                req.sign = it.sign
                                                req.timeStamp = it.timeStamp
                                                WXWrapper(context).pay(req)
                                            }
                                        } else {
                                            ToastUtil.showShort(msg)
                                        }
                                    }
                                } else {
                                    // The server returns an order string. PayTask.payV2 blocks, so
                                    // it runs on Dispatchers.IO and the result is awaited back on
                                    // the main scope.
                                    api.buyVipAli(map).apply {
                                        if (code == 200) {
                                            this.data?.let {
                                                val aliPay = async(Dispatchers.IO) {
                                                    val alipay = PayTask(context)
                                                    alipay.payV2(it.orderString, true)
                                                }
                                                val result = aliPay.await()
                                                LogUtil.d("支付宝支付结果", result.toString())
                                                // Only a resultStatus of "9000" counts as success;
                                                // any other result shows the memo, or an empty toast
                                                // when it is missing.
                                                if ((result["resultStatus"] ?: "") == "9000") {
                                                    // Runs the post-payment handling, then closes the
                                                    // dialog.
                                                    this@BuyVipDialog.paySuccessAfter()
                                                    dismiss()
                                                } else {
                                                    val failedReason = result["memo"] ?: ""
                                                    ToastUtil.showShort(failedReason)
                                                }
                                            }
                                        } else {
                                            ToastUtil.showShort(msg)
                                        }
                                    }
                                }
                            }
                        }.apply {
                            // The purchase job is recorded so dismiss can cancel a pending payment
                            // flow.
                            jobList.add(this)
                        }
                    }
                }

                // Packages scroll horizontally. The divider colour 0 is transparent, so the
                // decoration only adds a 10 dp gap.
                rcvView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rcvView.addItemDecoration(
                    VerticalDividerItemDecoration.Builder(context).run {
                        color(0)
                        size(10.dp)
                        build()
                    }
                )
                // The adapter starts empty and is filled by doGetCombo.
                mAdapter = CustomVipAdapter(arrayListOf())
                rcvView.adapter = mAdapter
                mAdapter.run {
                    // When the adapter signals the next chain, the dialog closes, which in turn
                    // runs onDismiss and onNextChain.
                    setNextChain {
                        dismiss()
                    }
                    // Converts an adapter position to a payList index. With a custom item at
                    // position 0, tapping position 2 gives mSelectIndex 1, and tapping position 0
                    // gives -1, which updateList ignores.
                    setOnItemClickListener { _, _, idx ->
                        mSelectIndex = if (hasCustomItem()) {
                            idx - 1
                        } else {
                            idx
                        }
                        updateList()
                    }
                }
                setContentView(root)
                setCanceledOnTouchOutside(true)
                setCancelable(true)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the layout is applied again once
                // the dialog is shown, on top of the attributes set below.
                this@BuyVipDialog.setOnShowListener { _ -> window?.setLayout(-1, -2) }
                window?.apply {
                    val windowParams = attributes
                    windowParams.width = -1
                    windowParams.height = -2
                    // The melancholic variant centres the dialog with the platform dialog
                    // animation; the others attach it to the bottom with the bottom animation.
                    if (isMelancholicWeather()) {
                        windowParams.windowAnimations = android.R.style.Animation_Dialog
                        windowParams.gravity = Gravity.CENTER
                    } else {
                        windowParams.windowAnimations = R.style.DialogBottomAnimation
                        windowParams.gravity = Gravity.BOTTOM
                    }
                    attributes = windowParams
                }
                // Starts loading the packages and defaults the channel to WeChat.
                doGetCombo()
                setPayType(true)
            }
        }
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * WeChat 支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeChatAuthEvent) {
        // Both subscriber methods take WeChatAuthEvent, so each posted event reaches both of them;
        // this one acts only when the type is 3.
        LogUtil.d("zl", "支付成功event==${event.code}")
        if (3 == event.type) {
            // Same path as a successful Alipay payment: post-payment handling, then close.
            paySuccessAfter()
            dismiss()
        }
    }

    /**
     * WeChat 登录回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEventMainThread(event: WeChatAuthEvent) {
        // This handler has no type check. Any event with a non-empty code triggers a bind request.
        event.code.let { code ->
            LogUtil.d("zl", "code received")
            if (code.isNotEmpty()) {
                weakRefAty.get()?.lifecycleScope?.launch {
                    runCatching {
                        val map = HashMap<String, String>()
                        // The request carries the WeChat code together with the push registration
                        // id and channel of this device.
                        map["code"] = code
                        map["deviceId"] = PushManager.regId
                        map["realChannel"] = CommonUtil.realChannel
                        api.doBindWechat(map).apply {
                            if (this.code == 200) {
                                this.data?.let { loginInfoBean ->
                                    ToastUtil.showShort("登录成功")
                                    // The order is: store the login, save the device id, set the
                                    // push city, refresh the label, then notify the caller.
                                    LoginManager.setLoginInfo(loginInfoBean)
                                    PushManager.saveDeviceId()
                                    LocalPlaceManager.setPushPlace(loginInfoBean.chooseCityId)
                                    changeLoginStatusUI()
                                    onLogin()
                                    // Re-clicks the pay button, which now passes the login check
                                    // and continues the purchase.
                                    loginSuccessAfter()
                                    // A user who is already a member gets ads turned off and the
                                    // VIP state set without paying.
                                    if (LoginManager.isMember) {
                                        EventBus.getDefault().post(AdSwitchEvent(false))
                                        VipState.instance.isVip = true
                                    }
                                    mAdapter.notifyDataSetChanged()
                                }
                            } else {
                                ToastUtil.showShort(msg)
                            }
                        }
                    }
                }?.apply {
                    jobList.add(this)
                }
            }
        }
    }


    // Holds the options until show(); every callback defaults to a no-op and shouldQuery defaults
    // to true.
    class Builder(private val activity: FragmentActivity) {
        private var shouldQuery: Boolean = true
        private var onSuccess: () -> Unit = {}
        private var onLogin: () -> Unit = {}
        private var onDismiss: () -> Unit = {}
        private var onNextChain: () -> Unit = {}

        /**
         * Each setter returns this so calls can be chained.
         */
        fun setQuery(shouldQuery: Boolean): Builder {
            this.shouldQuery = shouldQuery
            return this
        }

        fun setSuccessCallback(onSuccess: () -> Unit): Builder {
            this.onSuccess = onSuccess
            return this
        }

        fun setLoginCallback(onLogin: () -> Unit): Builder {
            this.onLogin = onLogin
            return this
        }

        fun setDismissCallback(onDismiss: () -> Unit): Builder {
            this.onDismiss = onDismiss
            return this
        }

        fun setNextChain(onNextChain: () -> Unit): Builder {
            this.onNextChain = onNextChain
            return this
        }

        /**
         * Creates and shows a new dialog on every call; nothing keeps a reference to it.
         */
        fun show() {
            BuyVipDialog(activity, shouldQuery, onSuccess, onLogin, onDismiss, onNextChain).show()
        }
    }
}
