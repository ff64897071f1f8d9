/*
 * Backs a phone-number login screen. It holds the phone, code and agreement state as LiveData,
 * sends a verification code, and logs in with the mobile and code. Both requests run through
 * launch with execute wrapping an api call. The callback turns the Result into a Boolean on
 * mSendSuccess or mLoginSuccess for the screen to observe. On login success, the login info,
 * device id and push city are saved before mLoginSuccess is set.
 */
package com.jallenia.weather.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.util.CommonUtil

class LoginBindViewModel : BaseViewModel<BaseRepository<*>>() {

    //是否同意协议
    val mAgree = MutableLiveData<Boolean>()
    val mPhone = MutableLiveData<String>()
    val mCode = MutableLiveData<String>()
    val mSendSuccess = MutableLiveData<Boolean>()
    val mLoginSuccess = MutableLiveData<Boolean>()

    var hasSend = false
    fun initDefaultData() {
        mAgree.value = true
    }

    fun loginByMobile(mobile: String, verifyCode: String) {
        launch({
            val params = hashMapOf(
                    "mobile" to mobile,
                    "verifyCode" to verifyCode,
                    "deviceId" to PushManager.regId,
                    "realChannel" to CommonUtil.getRealChannel()
            )
            execute {
                api.doMobileLogin(params)
            }
        }) { result: Result<LoginInfoBean> ->
            if (result is Result.Success){
                LoginManager.setLoginInfo(result.data)
                PushManager.saveDeviceId()
                LocalPlaceManager.setPushPlace(result.data.chooseCityId)
                mLoginSuccess.value = true
            }else{
                // Any Result that is not Success reports false here.
                mLoginSuccess.value = false
            }
        }
    }

    fun sendMobileCode(mobile: String) {
        launch({
            val params = hashMapOf("mobile" to mobile)
            execute {
                api.sendMobileCode(params)
            }
        }) { result: Result<String> ->
            mSendSuccess.value = result is Result.Success

        }
    }


    //切换是否同意协议
    fun switchAgree() {
        // A null value counts as not agreed, so switching before initDefaultData has run sets it
        // to true.
        mAgree.value = !(mAgree.value ?: false)
    }


}
