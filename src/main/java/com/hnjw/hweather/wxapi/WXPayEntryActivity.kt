package com.hnjw.hweather.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.event.WeChatAuthEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus
import org.koin.mp.KoinPlatformTools

/**
 * WeChat Pay's answer (the SDK opens `<application id>.wxapi.WXPayEntryActivity`). A payment made
 * goes out as WeChatAuthEvent("", 3); the screen closes at once.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        val api = KoinPlatformTools.defaultContext().getOrNull()?.getOrNull<IWXAPI>()
        if (api == null || !api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> EventBus.getDefault().post(WeChatAuthEvent("", TYPE_PAID))
                BaseResp.ErrCode.ERR_USER_CANCEL -> ToastUtil.showShort("支付已取消")
                else -> ToastUtil.showShort("支付失败")
            }
        }
        finish()
    }

    companion object {
        /** WeChatAuthEvent.type of a payment made. */
        const val TYPE_PAID = 3
    }
}
