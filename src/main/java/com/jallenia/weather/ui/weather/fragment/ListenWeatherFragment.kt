/*
 * Shows a listen-to-the-weather screen for one city: it fills labels from the weather data its
 * view model posts and, on tap, plays a spoken forecast over bundled background music. The city
 * comes from fragment arguments and then from the activity-shared MainShareViewModel, and onResume
 * requests new data only after the city code changes. A tap builds a forecast sentence and reuses
 * the saved mp3 when that text matches the last one; otherwise it asks the view model for audio.
 * The Base64 observer then writes the file and plays it through a two-stream SoundPool.
 * mWeatherForecastPlayStatus tracks playback, a second tap stops it, and AdSwitchEvent posts show
 * or hide the ad container.
 */
package com.jallenia.weather.ui.weather.fragment

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jallenia.base.data.bean.ListenerWeatherBean
import com.jallenia.base.util.FileUtil
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.Utils
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentListenWeatherBinding
import com.jallenia.weather.event.AdSwitchEvent
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.viewmodel.ListenWeatherViewModel
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jallenia.weather.base.AdBannerHelper

class ListenWeatherFragment :
    AdBaseLazyFragment<ListenWeatherViewModel, FragmentListenWeatherBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_listen_weather

    private val mainShareVM: MainShareViewModel by activityViewModels()
    /**
     * cityCode, city, lon and lat are first set by initVar from arguments and later overwritten by
     * setCurrentCityFlow. onResume passes cityCode, lon and lat to getHearWeather.
     */
    var cityCode: Int = 0
    var city = ""
    var lon: String = ""
    var lat: String = ""
    /**
     * Starts true so the first onResume loads data. It is cleared after each request.
     */
    var isNewCity = true
    override fun regEvent(): Boolean = true
    /**
     * A new pool is built for every playback and released before the next one and in
     * onDestroyView.
     */
    private var soundPool: SoundPool? = null

    private var listenerWeatherBean: ListenerWeatherBean? = null

    /**
     * Stream IDs returned by SoundPool.play are kept so the same streams can be stopped on a
     * second tap or when the view is destroyed. They stay null until the first play.
     */
    private var weatherBgMusicId: Int? = null
    private var weatherForecastId: Int? = null
    /**
     * Bound to the main looper so stopAudioFun may set LiveData.value directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single fixed file, so each new forecast replaces the previous audio.
     */
    private val weatherForecastMp3Path: String =
        "${Utils.getApp().getExternalFilesDir("/Download/")?.path}/audio/weatherforecast.mp3"

    override fun initDataObserver() {
        // The incoming code is compared with the stored cityCode before that field is overwritten,
        // so isNewCity is true only when the code actually changes. The fetch itself waits for the
        // next onResume.
        lifecycleScope.launch {
            mainShareVM.setCurrentCityFlow.collectLatest {
                isNewCity = it.cityCode != cityCode
                city = it.city
                cityCode = it.cityCode
                lon = it.lon
                lat = it.lat
            }
        }
        mViewModel.apply {
            mListenerWeatherBeanLiveData.observe(this@ListenWeatherFragment) { data ->
                data?.let {
                    listenerWeatherBean = it
                    mDataBinding.apply {
                        tvListenTemperature.text = "${it.f}/${it.e}℃"
                        tvListenTemperatureDiff.text = "${(it.e - it.f)}℃"
                        tvListenTempNow.text = "${it.temp}℃"
                        tvListenTempBody.text = "${it.apparenTemp}℃"
                        tvListenHumidity.text = it.humidity
                        tvListenWind.text = WeatherStatusUtil.getWindDescByNum(it.windDirection)
                        // A speed of 3 shows "3级". A speed of 0 or below shows the fixed breeze
                        // label instead.
                        tvListenWindLevel.text = if (it.windSpeed.toInt() > 0)
                            "${it.windSpeed}级" else "微风"
                        tvSunStart.text = it.astroVo.sunrise
                        tvSunEnd.text = it.astroVo.sunset
                        tvListenPosition.text = city
                    }
                }
            }
            mWeatherForecastAudioBase64.observe(this@ListenWeatherFragment) {
                // If the file cannot be created, the write is skipped but playback is still
                // attempted. playWeatherForecastMp3 returns early when no file exists.
                val fos: FileOutputStream? =
                    if (FileUtil.createOrExistsFile(weatherForecastMp3Path)) {
                        FileOutputStream(weatherForecastMp3Path)
                    } else {
                        LogUtil.e(
                            "create $weatherForecastMp3Path failed!",
                        )
                        null
                    }
                // FileOutputStream(path) truncates the existing file, so a shorter forecast leaves
                // no trailing bytes from a longer one, and use closes the stream.
                val buffer = Base64.decode(it, Base64.DEFAULT)
                fos?.use { stream -> stream.write(buffer) }

                playWeatherForecastMp3()
            }
        }
    }

    override fun initVar() {
        arguments?.let {
            // A missing "city" keeps the current name, while missing coordinates become empty
            // strings.
            city = it.getString("city", city)
            cityCode = it.getInt("code", 0)
            lon = it.getString("lon", "")
            lat = it.getString("lat", "")
        }
    }

    override fun initView() {
        ImmersionBar.with(requireActivity()).statusBarDarkFont(true).titleBar(mDataBinding.tvTitle).init()
        mDataBinding.ivListenWeather.clickDelay {
            // In this variant, an ad is shown first. Audio plays when the video was watched or
            // ended otherwise.
            if (isWhszmweather()) {
                // Audio starts from whichever callback AdBannerHelper invokes.
                AdBannerHelper.showRewardVideo(
                    activity = requireActivity(),
                    onResult = {
                        playWeatherAudio()
                    },
                    onReward = {
                        playWeatherAudio()
                    }
                )
            } else {
                playWeatherAudio()
            }
        }
        if (isWhszmweather()) {
            val backView: View? = fv(R.id.iv_back)
            backView?.clickDelay {
                activity?.finish()
            }
        }
    }

    /**
     * Works as a toggle: a call while mWeatherForecastPlayStatus is true stops playback, and a
     * call otherwise starts it.
     */
    fun playWeatherAudio() {
        // The flag is saved on every tap, including taps that stop playback.
        MMKVUtil.save("isClickWeatherAudio", "1")

        if (mViewModel.mWeatherForecastPlayStatus.value == true) {
            mViewModel.mWeatherForecastPlayStatus.value = false
            weatherBgMusicId?.let { soundPool?.stop(it) }
            weatherForecastId?.let { soundPool?.stop(it) }
            // Clears the pending stopAudioFun so it cannot run later.
            handler.removeCallbacksAndMessages(null)
            return
        }
        mViewModel.mWeatherForecastPlayStatus.value = true
        // The text is built only when weather data has arrived. Otherwise weatherForecastStr is
        // null.
        val weatherForecastStr = StringBuilder("").let {
            listenerWeatherBean?.let { b ->
                it.append("${resources.getString(R.string.app_name)}为您播报当前天气,")
                it.append("${city}今日温度${b.f}至${b.e}度,")
                it.append("温差${(b.e - b.f)}度，")
                it.append("当前温度${b.temp}度，")
                it.append("当前体感温度${b.apparenTemp}度，")
                it.append("空气湿度${b.humidity}")
                it.append("今日有${WeatherStatusUtil.getWindDescByNum(b.windDirection)}")
                it.append("风力${if (b.windSpeed.toInt() > 0) "${b.windSpeed}级" else "微风"}")
                it.toString()
            }
        }
        // Identical text means the mp3 on disk already matches, so no new request is made.
        // Otherwise the text is recorded, the loading dialog is shown, and playback waits for
        // mWeatherForecastAudioBase64 to emit.
        if (mViewModel.mWeatherAudioText == weatherForecastStr) {
            playWeatherForecastMp3()
        } else {
            mViewModel.mWeatherAudioText = weatherForecastStr.toString()
            LoadingUtils.showAudioLoadingDialog(requireContext())
            mViewModel.text2audio(weatherForecastStr.toString())
        }
    }

    /**
     * 使用SoundPool加载天气播报mp3文件和音频背景音并播放
     */
    private fun playWeatherForecastMp3() {
        // Two streams let the background music and the forecast play together. The last
        // playback's pool is freed first.
        soundPool?.release()
        // setMaxStreams(2) lets the music and the voice sound at the same time.
        soundPool = SoundPool.Builder().setMaxStreams(2).build()
        // SoundPool.load only returns sound IDs. Readiness is reported later through the
        // load-complete listener.
        val bgMusicSoundId =
            soundPool?.load(requireContext(), R.raw.weatherbeijingmusic, 1)
        val weatherForecastSoundId =
            soundPool?.load(weatherForecastMp3Path, 1)
        val mFile = File(weatherForecastMp3Path)
        if (!mFile.exists()) return

        // A MediaPlayer is used only to read the forecast length in milliseconds, then released. A
        // prepare failure closes the dialog and reports the error.
        val mediaPlayer = MediaPlayer()
        mediaPlayer.apply {
            setDataSource(weatherForecastMp3Path)
            try {
                prepare()
            } catch (e: Exception) {
                release()
                LoadingUtils.closeDialog()
                ToastUtil.showShort("播放失败，请重试")
                return
            }
        }

        val audioDuration: Long = mediaPlayer.duration.toLong()
        mediaPlayer.release()

        // Both loads must report status 0 before either sound plays, so music and voice start
        // together. For example, the music loads first and the count becomes 1 with nothing
        // playing; the forecast then loads, the count reaches 2, and both play. If either load
        // fails, the count never reaches 2.
        var audioSuccessLoadCount = 0

        soundPool?.apply {
            setOnLoadCompleteListener { soundPool, _, status ->
                LoadingUtils.closeDialog()
                if (status == 0) {
                    audioSuccessLoadCount++
                    if (audioSuccessLoadCount == 2) {
                        bgMusicSoundId?.let {
                            // Arguments are left and right volume, priority, loop count and rate.
                            // Music plays once at 0.6 volume, quieter than the voice at 1.0.
                            weatherBgMusicId = soundPool.play(
                                it, 0.6f, 0.6f, 1, 0, 1.0f
                            )
                        }
                        weatherForecastSoundId?.let {
                            weatherForecastId = soundPool.play(
                                it, 1.0f, 1.0f, 1, 0, 1.0f
                            )
                            // After the forecast's duration, the play status flips back so the
                            // next tap starts playback instead of stopping it.
                            handler.postDelayed(stopAudioFun, audioDuration)
                        }
                    }
                } else {
                    ToastUtil.showShort("播放失败，请重试")
                }
            }
        }
    }

    @SuppressLint("Range")
    val stopAudioFun = Runnable {
        mViewModel.mWeatherForecastPlayStatus.value = false
    }

    /**
     * The cast requires the host activity to be an AdBaseActivity, otherwise it throws
     * ClassCastException.
     */
    override fun lazyLoadData() {
        if (!isWhszmweather()) {
            (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd)
        }
    }
    /**
     * Unlike lazyLoadData, this starts the feed without checking isWhszmweather.
     */
    fun showAdView() {
        mDataBinding.apply {
            flAd.setVisibility()
            (requireActivity() as AdBaseActivity<*, *>).adStartFeed(mDataBinding.flAd)
        }
    }
    fun hideAdView() {
        mDataBinding.apply {
            flAd.setGone()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any playback and pending callbacks when the view goes away, and frees the pool.
        if (mViewModel.mWeatherForecastPlayStatus.value == true) {
            mViewModel.mWeatherForecastPlayStatus.value = false
            weatherBgMusicId?.let { soundPool?.stop(it) }
            weatherForecastId?.let { soundPool?.stop(it) }
            handler.removeCallbacksAndMessages(null)
        }
        // The pool is released even when nothing is playing.
        soundPool?.release()
        soundPool = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdSwitchEvent(event: AdSwitchEvent) {
        LogUtil.d("zl", "event2 = " + event.isShowAd)
        if (event.isShowAd) {
            showAdView()
        } else {
            hideAdView()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isNewCity) {
            mViewModel.getHearWeather(cityCode, lon, lat)
            isNewCity = false
        }
    }

    companion object {
        fun newInstance() = ListenWeatherFragment()
    }
}
