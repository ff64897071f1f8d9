/*
 * Three network calls, each built on launch with two blocks: the first fills a string map of
 * request parameters and runs one API call through execute, and the second reacts to the returned
 * Result. Successful results update shared managers: member or login info in LoginManager, the
 * push device id through PushManager and, after WeChat binding, the push city plus a
 * LoginSuccessEvent.
 */
package com.jallenia.weather.ui.main

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.manager.WithdrawalManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.util.CommonUtil
import org.greenrobot.eventbus.EventBus

class MainViewModel : BaseViewModel<BaseRepository<*>>() {
    /**
     * 获取会员信息
     */
    fun getMemberInfo(){
        launch(
            {
                // No parameters are added, so the request goes out with an empty map.
                val params = HashMap<String, String>()
                execute {
                    getApi().getMemberInfo(params)
                }
            },
            { result ->
                if (result is Result.Success) {
                    LoginManager.setMemberInfo(result.data)
                }
            }
        )
    }

    /**
     * 微信登录以及绑定
     */
    fun loginByWeChat(code: String) {
        launch(
            {
                val params = HashMap<String, String>()
                // The WeChat code travels together with the current push registration id and the
                // real channel.
                params["code"] = code
                params["deviceId"] = PushManager.regId
                params["realChannel"] = CommonUtil.getRealChannel()
                execute {
                    getApi().doBindWechat(params)
                }
            },
            { result ->
                if (result is Result.Success) {
                    LoginManager.setLoginInfo(result.data)
                    PushManager.saveDeviceId()
                    // The city chosen in the server response becomes the place used for push.
                    LocalPlaceManager.setPushPlace(result.data.chooseCityId)
                    EventBus.getDefault().post(LoginSuccessEvent(0))
                }else{
                    // Any result other than Success hides the income withdrawal dialog instead.
                    WithdrawalManager.hideIncomeWithdrawalDialog()
                }
            }
        )
    }

    /**
     * 上报设备ID
     */
    fun upgradeDeviceId() {
        launch(
            {
                val params = HashMap<String, String>()
                params["deviceId"] = PushManager.regId
                params["realChannel"] = CommonUtil.getRealChannel()
                execute {
                    getApi().upgradeDeviceId(params)
                }
            },
            { result ->
                if (result is Result.Success) {
                    // The device id is saved only after the server accepts the upload.
                    PushManager.saveDeviceId()
                }
            }
        )
    }
}
