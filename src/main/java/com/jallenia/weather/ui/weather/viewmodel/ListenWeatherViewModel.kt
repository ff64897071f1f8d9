/*
 * Holds one listen-weather page's data. Two city requests post only on success. A speech synthesis
 * sends the text under the key "text" and posts the returned Base64 string. When the synthesis
 * fails, the class winds the page back itself: it closes the loading dialog, forgets the text and
 * marks playback as stopped.
 */
package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.data.bean.WeatherHomeBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.ui.weather.viewmodel.getHearWeather as requestHearWeather
import com.jallenia.weather.ui.weather.viewmodel.getHomeWeatherInfo as requestHomeWeatherInfo

/**
 * Listen-weather: today's figures of the city (getHearWeather), its home weather, and the spoken
 * broadcast (text2audio, Base64 audio). [mWeatherAudioText] is the text of the last synthesis.
 */
class ListenWeatherViewModel : BaseViewModel<BaseRepository<*>>() {

    val mListenerWeatherBeanLiveData = MutableLiveData<ListenerWeatherBean?>()
    val mHomeWeatherLiveData = MutableLiveData<WeatherHomeBean?>()
    /**
     * This class passes the string on as received and does not decode it.
     */
    val mWeatherForecastAudioBase64 = MutableLiveData<String>()
    val mWeatherForecastPlayStatus = MutableLiveData<Boolean>()
    /**
     * This class only ever clears it, when a synthesis fails.
     */
    var mWeatherAudioText: String = ""

    fun getHearWeather(cityCode: Int, lon: String, lat: String) {
        // The aliased imports reach the top-level functions; a bare getHearWeather here would mean
        // this member.
        launch({ execute { requestHearWeather(cityCode, lon, lat) } }, { res ->
            if (res is Result.Success) mListenerWeatherBeanLiveData.value = res.data
        })
    }

    fun getHomeWeatherInfo(cityCode: Int, lon: String, lat: String) {
        launch({ execute { requestHomeWeatherInfo(cityCode, lon, lat) } }, { res ->
            if (res is Result.Success) mHomeWeatherLiveData.value = res.data
        })
    }

    fun text2audio(text: String) {
        launch({
            val params = HashMap<String, String>()
            params["text"] = text
            execute { getApi().text2audio(params) }
        }, { res ->
            if (res is Result.Success) {
                mWeatherForecastAudioBase64.value = res.data
            } else {
                // Nothing to play: the next tap synthesizes again.
                LoadingUtils.closeDialog()
                mWeatherAudioText = ""
                // This class never sets the status to true.
                mWeatherForecastPlayStatus.value = false
                ToastUtil.showShort("语音合成失败，请重试")
            }
        })
    }
}
