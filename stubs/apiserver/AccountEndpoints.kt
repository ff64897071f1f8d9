// Stands in for the app's backend HTTP API, which can't be had: accounts (tourist, SMS and WeChat
// sign-in stand-ins), membership and payment orders (never paid here), and the app config.
package apiserver

import com.google.gson.JsonObject
import com.jallenia.base.data.bean.AliPayOrderBean
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.bean.CreateTcBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.PaymentTcBean
import com.jallenia.base.data.bean.ReportIpBean
import com.jallenia.base.data.bean.ServicePhoneBean
import com.jallenia.base.data.bean.ShowTcInfoBean
import com.jallenia.base.data.bean.VipInfoBean
import com.jallenia.base.data.bean.VipPayWechatBean
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.format.DateTimeFormatter
import java.util.Base64

internal object AccountEndpoints {

    /** The WeChat app id the app registers with (assets/project.properties wechatAppId). */
    private const val WECHAT_APP_ID = "wx_hweather"
    private const val WECHAT_PARTNER_ID = "1000000001"
    private const val ALIPAY_APP_ID = "2021000000000001"
    /** Key of the stand-in payment signatures. */
    private const val SIGN_KEY = "apiserver-stand-in-key"
    private const val SERVICE_NUMBER = "4000000000"

    private const val SMS_VALID_MILLIS = 5 * 60 * 1000L
    private const val SMS_INTERVAL_MILLIS = 60 * 1000L

    private val MOBILE = Regex("1[3-9]\\d{9}")

    /** A membership package: memberType, price, list price, name, notice. */
    private class Package(val type: String, val price: String, val fakePrice: String, val desc: String, val notice: String)

    private val packages = listOf(
        Package("1", "6", "8", "1个月", "体验1个月VIP专属服务"),
        Package("2", "50", "96", "12个月", "体验1年VIP专属服务"),
        Package("3", "128", "6720", "永久", "终身享特权纯净体验"),
        Package("4", "12", "3680", "永久(仅开屏广告)", "终身特权仅有开屏广告")
    )

    /** The ad-free products (showTcInfo, createTc). */
    private val tcProducts = listOf(
        ShowTcInfoBean.TcItem("tc_month", "30天免广告", "3"),
        ShowTcInfoBean.TcItem("tc_forever", "永久免广告", "18")
    )

    val all: Map<String, (Call) -> Any?> = mapOf(
        "doRegisterTourist" to { c -> c.state.newUser().also { it.deviceId = c.deviceId; it.channel = c.channel }.loginInfo() },
        "sendMobileCode" to ::sendMobileCode,
        "doMobileLogin" to ::doMobileLogin,
        "doBindWechat" to ::doBindWechat,
        "cancelLogin" to ::cancelLogin,
        "upgradeDeviceId" to ::upgradeDeviceId,
        "getMemberInfo" to ::getMemberInfo,
        "purchaseMember" to ::purchaseMember,
        "buyVipAli" to ::buyVipAli,
        "newGiveMember" to ::newGiveMember,
        "showTcInfo" to ::showTcInfo,
        "createTc" to ::createTc,
        "paymentTc" to ::paymentTc,
        "getAppConfig" to ::getAppConfig,
        "getReportIp" to ::getReportIp,
        "getPhone" to ::getPhone
    )

    // ---- accounts ----

    private fun sendMobileCode(c: Call): String {
        val mobile = c.required("mobile")
        if (!MOBILE.matches(mobile)) refuse("请输入正确的手机号", 400)
        val last = c.state.smsCodes[mobile]
        if (last != null && c.millis - last.sentAt < SMS_INTERVAL_MILLIS) refuse("验证码发送过于频繁，请稍后再试")
        val code = c.state.digits(6)
        c.state.smsCodes[mobile] = SmsCode(code, c.millis)
        // The SMS stand-in: the code goes to the server's console.
        println("[apiserver] SMS to $mobile: 您的验证码是$code，5分钟内有效")
        return "验证码已发送"
    }

    private fun doMobileLogin(c: Call): LoginInfoBean {
        val mobile = c.required("mobile")
        val code = c.required("verifyCode")
        val sent = c.state.smsCodes[mobile] ?: refuse("请先获取验证码")
        if (c.millis - sent.sentAt > SMS_VALID_MILLIS) {
            c.state.smsCodes.remove(mobile)
            refuse("验证码已过期，请重新获取")
        }
        if (sent.code != code) refuse("验证码错误")
        c.state.smsCodes.remove(mobile)
        // The mobile's own account when it has one; otherwise the caller's account takes the mobile.
        val user = c.state.userByMobile(mobile) ?: (c.knownUser ?: c.state.newUser()).also {
            if (it.mobile != null) refuse("该账号已绑定其他手机号")
            it.mobile = mobile
            it.nickname = "用户" + mobile.takeLast(4)
        }
        user.pushDeviceId = c.param("deviceId")
        return user.loginInfo()
    }

    private fun doBindWechat(c: Call): LoginInfoBean {
        val code = c.param("code").ifEmpty { refuse("微信授权失败，请重试", 400) }
        // The openid is derived here from a hash of the authorization code, so any non-empty code
        // is accepted and the same code always gives the same openid. WeChat's real sign-in
        // instead exchanges the code with WeChat's server for the user's openid.
        val openid = "o" + Base64.getUrlEncoder().withoutPadding()
            .encodeToString(sha256("wechat:$code")).take(27)
        val user = c.state.userByOpenid(openid) ?: (c.knownUser ?: c.state.newUser()).also {
            if (it.openid != null) refuse("该账号已绑定其他微信")
            it.openid = openid
            if (it.mobile == null) it.nickname = "微信用户" + openid.takeLast(4)
        }
        user.pushDeviceId = c.param("deviceId")
        return user.loginInfo()
    }

    private fun cancelLogin(c: Call): LoginInfoBean {
        c.knownUser?.let { c.state.remove(it) }
        return c.state.newUser().also { it.deviceId = c.deviceId; it.channel = c.channel }.loginInfo()
    }

    private fun upgradeDeviceId(c: Call): Any {
        c.knownUser?.let {
            it.pushDeviceId = c.param("deviceId")
            c.param("realChannel").takeIf { ch -> ch.isNotEmpty() }?.let { ch -> it.channel = ch }
        }
        return JsonObject()
    }

    // ---- membership and orders ----

    /** Payments never complete here, so no user is a paying member. */
    private fun getMemberInfo(c: Call): VipInfoBean {
        val user = c.user
        return VipInfoBean(
            // 1 once the new-user gift (the free trial by video) has been given: the VIP lists
            // then drop their free-trial card.
            isNewGive = if (user.trialUsed) 1 else 0,
            priceList = ArrayList(packages.map {
                VipInfoBean.ItemVipPackage(it.type, it.price, it.fakePrice, it.desc, it.notice)
            })
        )
    }

    private fun memberOrder(c: Call, payType: String): Order {
        val type = c.required("memberType")
        val pack = packages.firstOrNull { it.type == type } ?: refuse("会员套餐不存在", 400)
        val user = c.knownUser ?: refuse("请先登录", 401)
        return newOrder(c, user, "member", pack.type, payType, pack.price)
    }

    private fun purchaseMember(c: Call): VipPayWechatBean {
        val order = memberOrder(c, "1")
        return wechatPay(c, order).let {
            VipPayWechatBean(it.appId, it.partnerId, it.prepayId, it.packageValue, it.nonceStr, it.timeStamp, it.sign)
        }
    }

    private fun buyVipAli(c: Call): AliPayOrderBean = AliPayOrderBean(alipayOrderString(c, memberOrder(c, "2")))

    private fun newGiveMember(c: Call): Any {
        val user = c.knownUser ?: refuse("请先登录", 401)
        if (user.trialUsed) refuse("您已领取过会员体验")
        user.trialUsed = true
        user.trialUntil = c.today.plusDays(1).atStartOfDay(c.now.zone).toInstant().toEpochMilli()
        return JsonObject()
    }

    private fun showTcInfo(c: Call): ShowTcInfoBean =
        ShowTcInfoBean(is_tc = if (c.user.isMember(c.millis)) 0 else 1, list = tcProducts)

    private fun createTc(c: Call): CreateTcBean {
        val product = tcProducts.firstOrNull { it.id == c.required("productId") } ?: refuse("商品不存在", 400)
        val payType = c.required("payType").also { if (it != "1" && it != "2") refuse("不支持的支付方式", 400) }
        val user = c.knownUser ?: refuse("请先登录", 401)
        val order = newOrder(c, user, "tc", product.id, payType, product.amount)
        return CreateTcBean(product.id, order.orderNo)
    }

    /** The payment parameters of an ad-free order; the order itself stays unpaid. */
    private fun paymentTc(c: Call): PaymentTcBean {
        val order = c.state.orders[c.required("orderNo")]
        val user = c.knownUser
        if (order == null || user == null || order.userId != user.id || order.kind != "tc") refuse("订单不存在", 404)
        if (order.product != c.required("productId")) refuse("订单与商品不符", 400)
        return if (c.param("payType").ifEmpty { order.payType } == "2") {
            PaymentTcBean(payData = PaymentTcBean.PayData(alipayOrderString(c, order)))
        } else {
            wechatPay(c, order)
        }
    }

    private fun newOrder(c: Call, user: User, kind: String, product: String, payType: String, amount: String): Order {
        val order = Order(c.state.newOrderNo(c.millis), user.id, kind, product, payType, amount, c.millis)
        c.state.orders[order.orderNo] = order
        return order
    }

    /** WeChat Pay's app parameters for [order], signed as its SDK expects (MD5 over the sorted fields). */
    private fun wechatPay(c: Call, order: Order): PaymentTcBean {
        val fields = sortedMapOf(
            "appid" to WECHAT_APP_ID,
            "noncestr" to c.state.hex(16),
            "package" to "Sign=WXPay",
            "partnerid" to WECHAT_PARTNER_ID,
            "prepayid" to "wx" + order.orderNo,
            "timestamp" to (c.millis / 1000).toString()
        )
        val text = fields.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=$SIGN_KEY"
        val sign = MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02X".format(it) }
        return PaymentTcBean(
            appId = fields.getValue("appid"),
            partnerId = fields.getValue("partnerid"),
            prepayId = fields.getValue("prepayid"),
            packageValue = fields.getValue("package"),
            nonceStr = fields.getValue("noncestr"),
            timeStamp = fields.getValue("timestamp"),
            sign = sign
        )
    }

    /** Alipay's app-payment order string for [order] (alipay.trade.app.pay), with a stand-in signature. */
    private fun alipayOrderString(c: Call, order: Order): String {
        val subject = if (order.kind == "member") "会员" + packages.first { it.type == order.product }.desc
        else tcProducts.first { it.id == order.product }.title
        val biz = ApiServer.gson.toJson(
            mapOf(
                "out_trade_no" to order.orderNo,
                "total_amount" to order.amount,
                "subject" to subject,
                "product_code" to "QUICK_MSECURITY_PAY"
            )
        )
        val fields = sortedMapOf(
            "app_id" to ALIPAY_APP_ID,
            "biz_content" to biz,
            "charset" to "utf-8",
            "format" to "json",
            "method" to "alipay.trade.app.pay",
            "sign_type" to "RSA2",
            "timestamp" to c.now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
            "version" to "1.0"
        )
        val unsigned = fields.entries.joinToString("&") { "${it.key}=${it.value}" }
        // The signature here is Base64 of SHA-256 over the unsigned string with a fixed key
        // appended, even though sign_type says RSA2. Alipay's RSA2 is an SHA256withRSA signature
        // made with the merchant's private key.
        val sign = Base64.getEncoder().encodeToString(sha256(unsigned + SIGN_KEY))
        return fields.entries.joinToString("&") { "${it.key}=${enc(it.value)}" } + "&sign=" + enc(sign)
    }

    // ---- config ----

    private fun getAppConfig(c: Call): AppConfigBean = AppConfigBean(
        advertising = if (c.user.isMember(c.millis)) 0 else 1,
        withdrawParams = EarnEndpoints.withdrawItems(c.user),
        earnCustomerSeconds = EarnEndpoints.FIRST_WITHDRAW_WAIT_SECONDS,
        idiomExtraRewardParams = ArrayList(EarnEndpoints.idiomExtraRewards),
        idiomDailyLimit = EarnEndpoints.IDIOM_BATCH,
        nextInsertDelaySeconds = 1800,
        nextInfoDelaySeconds = 60,
        newGiftMoney = EarnEndpoints.money(EarnEndpoints.RED_PACKET_POINTS)
    )

    private fun getReportIp(c: Call): ReportIpBean {
        val source = c.param("oaid").ifEmpty { c.deviceId }.ifEmpty { refuse("缺少参数oaid", 400) }
        val hash = sha256("business:$source")
        val n = ((hash[0].toLong() and 0x7f) shl 24) or ((hash[1].toLong() and 0xff) shl 16) or
            ((hash[2].toLong() and 0xff) shl 8) or (hash[3].toLong() and 0xff)
        return ReportIpBean("%010d".format(n))
    }

    private fun getPhone(c: Call): ServicePhoneBean {
        if (c.param("type") != "service_number_info") refuse("配置项不存在", 404)
        return ServicePhoneBean(ServicePhoneBean.Info(SERVICE_NUMBER))
    }

    private fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    private fun enc(text: String): String = URLEncoder.encode(text, "UTF-8")
}

/** The user as the app keeps it (LoginManager). */
internal fun User.loginInfo(): LoginInfoBean = LoginInfoBean(
    id = id,
    token = token,
    valid = valid,
    nickname = nickname,
    mobile = mobile,
    openid = openid,
    inviteCode = inviteCode,
    hasWithdraw = if (withdrawals.isEmpty()) 0 else 1,
    chooseCityId = chosenCity?.cityId ?: 0,
    receiveNewRedpacket = if (redPacketReceived) 0 else 1
)
