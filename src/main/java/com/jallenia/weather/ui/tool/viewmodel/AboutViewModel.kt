/*
 * Manages the session actions of an about screen. Both cancelLogin and logout send an empty-map
 * request. On success each stores the returned login info, saves the push device id, sets the push
 * place from chooseCityId and then chains getMemberInfo. Only a successful member fetch sets
 * mLoginSuccess to true, and non-Success results are dropped silently.
 */
package com.jallenia.weather.ui.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.push.PushManager

class AboutViewModel : BaseViewModel<BaseRepository<*>>() {

    /**
     * Set to true only after getMemberInfo succeeds and never set to false here, so observers
     * learn only of success.
     */
    val mLoginSuccess = MutableLiveData<Boolean>() //登陆

    /**
     * Runs only as the second request, after a successful cancelLogin or logout. Other results
     * leave the stored member info and mLoginSuccess unchanged.
     */
    private fun getMemberInfo() {
        launch({
            val map = hashMapOf<String, String>()
            execute {
                api.getMemberInfo(
                    map
                )
            }
        },
            { result ->
                when (result) {
                    is Result.Success -> {
                        LoginManager.setMemberInfo(result.data)
                        mLoginSuccess.value =true
                    }
                    else -> {}
                }
            })
    }

    fun cancelLogin()
    {
        launch({
            execute {
                val map = hashMapOf<String, String>()
                api.cancelLogin(
                    map
                )
            }
        },
            { result ->
                when (result) {
                    is Result.Success -> {
                        // Login info, device id and push place are all set before getMemberInfo
                        // starts its follow-up request.
                        LoginManager.setLoginInfo(result.data)
                        PushManager.saveDeviceId()
                        LocalPlaceManager.setPushPlace(result.data.chooseCityId)
                        getMemberInfo()
                    }
                    else -> {}
                }
            })
    }
    fun logout() {
        launch({
            execute {
                val map = hashMapOf<String, String>()
                // Instead of clearing the session, logout calls doRegisterTourist and then handles
                // the result the same way as cancelLogin.
                api.doRegisterTourist(map)
            }
        },
            { result ->
                when (result) {
                    is Result.Success -> {
                        LoginManager.setLoginInfo(result.data)
                        PushManager.saveDeviceId()
                        LocalPlaceManager.setPushPlace(result.data.chooseCityId)
                        getMemberInfo()
                    }
                    else -> {}
                }
            })
    }
}
