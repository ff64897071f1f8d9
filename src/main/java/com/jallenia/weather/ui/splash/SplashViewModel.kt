/*
 * Runs the splash screen: it loads app configuration, reports an oaid to get a business id,
 * registers a tourist login and routes to the add-city screen or the main screen. Requests go
 * through launch, with an execute-wrapped block and a success callback that receives a Result.
 * Config reaches the UI through appConfigData, and login outcomes arrive through callbacks.
 */
package com.jallenia.weather.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.util.CommonUtil
import java.util.UUID

class SplashViewModel : BaseViewModel<BaseRepository<*>>() {


    /**
     * 请求开关
     */
    var isAppConfigLoaded = false

    val appConfigData: MutableLiveData<AppConfigBean> = MutableLiveData()

    /**
     * 登录
     */
    val loginAction: MutableLiveData<Boolean> = MutableLiveData()


    fun getAppConfig() {
        // The flag is set before the request starts, so repeated calls launch at most one request
        // until something resets it.
        if (isAppConfigLoaded) return
        isAppConfigLoaded = true
        launch(
            block = {
                execute {
                    val apiService = getApi()
                    val params = HashMap<String, String>()
                    apiService.getAppConfig(params)
                }
            },
            success = { state ->
                val configRs = if (state is Result.Success) {
                    state.data
                } else {
                    // Any non-Success result still posts a default bean with advertising set to 1,
                    // so observers of appConfigData always receive a value.
                    AppConfigBean().apply {
                        advertising = 1
                    }
                }
                appConfigData.value = configRs
            }
        )
    }

    fun getReportIp(oaid: String) {
        launch(
            block = {
                execute {
                    val params = HashMap<String, String>().apply {
                        put("oaid", oaid)
                    }
                    getApi().getReportIp(params)
                }
            },
            success = { state ->
                if (state is Result.Success) {
                    val businessId = state.data.businessId
                    // A null businessId is stored as an empty string; a failed result stores
                    // nothing and keeps any earlier value.
                    MMKVUtil.save("businessId", businessId ?: "")
                }

            }
        )

    }


    /**
     * 去添加城市
     */
    fun goToAddCityActivity(activity: Activity) {
        val intent = Intent(activity, AddCityActivity::class.java)
        // An empty list and a blank position bean open the add-city screen with no existing
        // cities, and the is_from_splash extra marks where it was opened from.
        intent.putExtra("listBean", arrayListOf<MyAddressBean.ItemAddressBean>())
        intent.putExtra("positionBean", MyAddressBean.ItemAddressBean())
        intent.putExtra("is_from_splash", true)
        activity.startActivity(intent)
        // Finishing the activity takes the splash out of the back stack, so Back does not return
        // to it.
        activity.finish()
    }

    /**
     * 去主页
     */
    fun goToMainActivity(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
        // This is called right after startActivity and finish so the fade applies to this
        // transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun login(onSuccess: () -> Unit = {}, onFail: () -> Unit = {}) {
        launch(
            {
                val deviceId = UUID.randomUUID().toString()
                val params = HashMap<String, String>().apply {
                    put("deviceId", deviceId)
                    put("model", Build.MODEL)
                    put("realChannel", CommonUtil.getRealChannel())
                }
                execute {
                    val apiService = getApi()
                    val visitorParams = HashMap<String, String>()
                    apiService.doRegisterTourist(visitorParams)
                }

            },  //请求体
            { state: Result<LoginInfoBean> ->
                when (state) {
                    is Result.Success -> {
                        // The login info is stored before onSuccess runs, so the callback can rely
                        // on it.
                        LoginManager.setLoginInfo(state.data)
                        onSuccess()
                    }
                    else -> {
                        onFail()
                    }
                }
            },
            {
                // This third handler also calls onFail, so the caller hears of a failure from
                // either path.
                onFail()
            }
        )
    }

}
