package com.hnjw.hweather.wxapi

import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.event.WeChatAuthEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus

/**
 * WeChat Pay's answer (the SDK opens `<application id>.wxapi.WXPayEntryActivity`), handled as
 * [WXEntryActivity] handles its own. A payment made goes out as WeChatAuthEvent("", 3); the screen
 * closes at once.
 */
class WXPayEntryActivity : WXEntryActivity() {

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
