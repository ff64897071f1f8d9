/*
 * Tests ListenWeatherFragment, which shows a city's broadcast figures and plays a spoken forecast.
 * A tap writes synthesized speech to a file, then a SoundPool plays it together with a music
 * resource while a MediaPlayer times playback. Every test hosts one fragment in
 * FragmentHostActivity with Guangzhou's arguments, and every MediaPlayer reports a 3000 ms
 * duration. Loading and playing are confirmed by hand through the pool's shadow, and release is
 * read from the platform's PlayerBase state.
 */
package com.jallenia.weather.ui.weather.fragment

import android.media.AudioPlaybackConfiguration
import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import apiserver.ApiServer
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.FragmentHostActivity
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListenWeatherFragmentTest {

    /**
     * The fragment reads city name, code and coordinates from these arguments, and they match the
     * direct API calls in the tests.
     */
    private val cityArgs = bundleOf("city" to "广州", "code" to 440100, "lon" to "113.26", "lat" to "23.13")
    private lateinit var fragment: ListenWeatherFragment

    @Before
    fun setUp() {
        TestApp.start()
        // MediaInfo(3000, 0) gives every data source 3000 ms of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
        fragment = ListenWeatherFragment.newInstance().apply { arguments = cityArgs }
        host.show(fragment)
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    private fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    private fun tapPlay() {
        // Two seconds of looper time come first, so the button's repeat-click guard lets each tap
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        fragment.requireView().findViewById<View>(R.id.iv_listen_weather).performClick()
    }

    @Test
    fun broadcastsTheCitysWeatherAndPlaysIt() {
        val today = runBlocking { api.getHearWeather(hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13")) }.data
        waitFor { text(R.id.tv_listen_position) == "广州" }
        // The label shows f then e, and the difference is e minus f. For example, f 20 and e 28
        // give "20/28℃" and "8℃".
        assertEquals("${today.f}/${today.e}℃", text(R.id.tv_listen_temperature))
        assertEquals("${today.e - today.f}℃", text(R.id.tv_listen_temperature_diff))

        val players = mutableListOf<ShadowMediaPlayer>()
        // Records every MediaPlayer the fragment creates, so their final state can be checked at
        // the end.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        tapPlay()
        // The speech file's fixed path under the app's external Download folder; the replay later
        // finds it there again.
        val mp3 = File("${TestApp.app.getExternalFilesDir("/Download/")?.path}/audio/weatherforecast.mp3")
        // Waits until synthesis has written more than 44 bytes.
        waitFor { mp3.length() > 44 }
        val spoken = fragment.getMViewModel().mWeatherAudioText
        // The written forecast holds no file open.
        assertTrue(File("/proc/self/fd").listFiles()!!.none { runCatching { it.canonicalPath == mp3.canonicalPath }.getOrDefault(false) })
        // The spoken text is built from the same fields as the labels, plus temp. spoken doubles
        // as the failure message.
        assertTrue(spoken, spoken.contains("广州今日温度${today.f}至${today.e}度,温差${today.e - today.f}度，当前温度${today.temp}度"))

        // The pool is a private field, so reflection reads the instance this playback created.
        val pool = fragment.javaClass.getDeclaredField("soundPool").apply { isAccessible = true }.get(fragment) as SoundPool
        // Reporting both loads as successful lets the fragment's load callback start playback,
        // which the next checks confirm.
        shadowOf(pool).notifyResourceLoaded(R.raw.weatherbeijingmusic, true)
        shadowOf(pool).notifyPathLoaded(mp3.path, true)
        assertTrue(shadowOf(pool).wasPathPlayed(mp3.path))
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.weatherbeijingmusic))
        assertEquals(true, fragment.getMViewModel().mWeatherForecastPlayStatus.value)

        // A second tap stops; a third replays the same file without asking for speech again.
        tapPlay()
        // The second tap only stops playback, so the status turns false.
        assertEquals(false, fragment.getMViewModel().mWeatherForecastPlayStatus.value)
        // With the server down, a new speech request would fail and toast. No toast afterwards
        // shows that the third tap reused the file.
        ApiServer.stop()
        tapPlay()
        // The field is read again because the replay uses a new pool; the old one must by now be
        // released.
        val replay = fragment.javaClass.getDeclaredField("soundPool").apply { isAccessible = true }.get(fragment) as SoundPool
        shadowOf(replay).notifyResourceLoaded(R.raw.weatherbeijingmusic, true)
        shadowOf(replay).notifyPathLoaded(mp3.path, true)
        assertTrue(shadowOf(replay).wasPathPlayed(mp3.path))
        assertEquals(true, fragment.getMViewModel().mWeatherForecastPlayStatus.value)
        assertNull(ShadowToast.getTextOfLatestToast())

        // Each playback frees the player that timed it and the last playback's pool; leaving frees the rest.
        assertTrue(players.size == 2 && players.all { it.state == ShadowMediaPlayer.State.END })
        assertTrue(isReleased(pool))
        // Removing the fragment frees the pool still held from the replay.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertTrue(isReleased(replay))
    }

    /**
     * SoundPool's release state lives in the platform's PlayerBase field mState, which reads
     * PLAYER_STATE_RELEASED once release has run.
     */
    private fun isReleased(pool: SoundPool) =
        Class.forName("android.media.PlayerBase").getDeclaredField("mState").apply { isAccessible = true }.getInt(pool) ==
            AudioPlaybackConfiguration.PLAYER_STATE_RELEASED

    @Test
    fun failedSynthesisSaysSoAndLetsTheNextTapTryAgain() {
        waitFor { text(R.id.tv_listen_position) == "广州" }
        // Stopping the server makes synthesis fail at the first tap.
        ApiServer.stop()

        tapPlay()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("语音合成失败，请重试", ShadowToast.getTextOfLatestToast())
        assertEquals(false, fragment.getMViewModel().mWeatherForecastPlayStatus.value)
        // The failed attempt leaves the stored text empty, so the next tap requests speech again.
        assertEquals("", fragment.getMViewModel().mWeatherAudioText)
    }
}
