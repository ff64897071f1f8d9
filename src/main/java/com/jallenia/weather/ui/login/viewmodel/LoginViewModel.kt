package com.jallenia.weather.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.util.CommonUtil

/** WeChat sign-in (LoginActivity): the agreement tick and the login with WeChat's code. */
class LoginViewModel : BaseViewModel<BaseRepository<*>>() {

    //是否同意协议
    val mAgree = MutableLiveData<Boolean>()
    val mLoginSuccess = MutableLiveData<Boolean>()

    fun initDefaultData() {
        // Unticked: the channels that show the agreement row ask for the tick before WeChat.
        mAgree.value = false
    }

    //切换是否同意协议
    fun switchAgree() {
        mAgree.value = !(mAgree.value ?: false)
    }

    /** Logs in with (or binds to the current account) the WeChat of the authorisation [code]. */
    fun loginByWeChat(code: String) {
        launch({
            val params = hashMapOf(
                "code" to code,
                "deviceId" to PushManager.regId,
                "realChannel" to CommonUtil.getRealChannel()
            )
            execute {
                api.doBindWechat(params)
            }
        }) { result: Result<LoginInfoBean> ->
            if (result is Result.Success) {
                LoginManager.setLoginInfo(result.data)
                PushManager.saveDeviceId()
                LocalPlaceManager.setPushPlace(result.data.chooseCityId)
                ToastUtil.showShort("登录成功")
                mLoginSuccess.value = true
            } else {
                ToastUtil.showShort((result as? Result.Failure)?.errorMsg ?: "登录失败，请重试")
                mLoginSuccess.value = false
            }
        }
    }
}
