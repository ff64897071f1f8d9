/*
 * Receives WeChat SDK callbacks: each launch, first or repeated, hands its intent to the IWXAPI
 * held in Koin, which calls back onReq or onResp on this handler. Both callbacks close the
 * activity, and so does an intent the API cannot handle.
 */
package com.hnjw.hweather.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.event.WeChatAuthEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus
import org.koin.mp.KoinPlatformTools

/**
 * WeChat's answer to a sign-in or a share (the SDK opens `<application id>.wxapi.WXEntryActivity`).
 * An authorisation goes out as WeChatAuthEvent(code, 1); the screen closes at once.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent() returns this callback rather than the one the
        // activity was created with.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // Null when Koin is not started or has no IWXAPI; the activity then just closes.
        val api = KoinPlatformTools.defaultContext().getOrNull()?.getOrNull<IWXAPI>()
        if (api == null || !api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            when (resp.errCode) {
                // A null code is sent as "", so subscribers always get a non-null string.
                BaseResp.ErrCode.ERR_OK -> EventBus.getDefault().post(WeChatAuthEvent(resp.code.orEmpty(), TYPE_AUTH))
                BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtil.showShort("已取消微信登录")
                else -> ToastUtil.showShort("微信授权失败")
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Other responses, such as a share, give a toast only on ERR_OK; a failed or cancelled
            // one closes without a message.
            ToastUtil.showShort("分享成功")
        }
        finish()
    }

    companion object {
        /** WeChatAuthEvent.type of an authorisation (sign-in, binding). */
        const val TYPE_AUTH = 1
    }
}
