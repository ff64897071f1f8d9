package com.jallenia.weather.wxapi

import android.content.Context
import android.graphics.Bitmap
import com.jallenia.base.util.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.koin.mp.KoinPlatformTools

/**
 * The app's calls into WeChat: sign-in, payment and image sharing. WeChat answers in the app's
 * wxapi activities, which post a WeChatAuthEvent. Without WeChat installed nothing is sent and
 * the user is told so.
 */
class WXWrapper(private val context: Context) {

    private val koin get() = KoinPlatformTools.defaultContext().get()

    private val appId: String get() = koin.getProperty<String>("wechatAppId").orEmpty()

    /** The app's WeChat api (a Koin single), or one of its own when none is registered. */
    private val api: IWXAPI by lazy { koin.getOrNull<IWXAPI>() ?: WXAPIFactory.createWXAPI(context, appId, true) }

    /** Asks WeChat for an authorisation code; [state] comes back with the answer. */
    fun login(state: String) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        send(req)
    }

    /** Hands a prepared payment (from the server's order) to WeChat Pay. */
    fun pay(req: PayReq) {
        send(req)
    }

    /** Shares [bitmap] to a chat, or to Moments when [toTimeline]. */
    fun shareImg(bitmap: Bitmap?, toTimeline: Boolean) {
        if (bitmap == null || bitmap.isRecycled) {
            ToastUtil.showShort("分享图片生成失败")
            return
        }
        val message = WXMediaMessage(WXImageObject(bitmap))
        val thumbWidth = THUMB_SIZE * bitmap.width / maxOf(bitmap.width, bitmap.height)
        val thumbHeight = THUMB_SIZE * bitmap.height / maxOf(bitmap.width, bitmap.height)
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, maxOf(thumbWidth, 1), maxOf(thumbHeight, 1), true))
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = message
        req.scene = if (toTimeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        send(req)
    }

    private fun send(req: BaseReq) {
        if (!api.isWXAppInstalled) {
            ToastUtil.showShort("您还未安装微信客户端")
            return
        }
        api.registerApp(appId)
        if (!api.sendReq(req)) {
            ToastUtil.showShort("打开微信失败")
        }
    }

    private companion object {
        const val THUMB_SIZE = 150
    }
}
