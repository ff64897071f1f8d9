package com.jallenia.weather.testing

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.Utils
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.AppModulesKt
import com.jallenia.weather.Config
import com.jallenia.weather.ProjectConfig
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWeatherLineBinding
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** A plain screen of the app's kind that shows one fragment, as StubActivity and the tabs do. */
class FragmentHostActivity : AdBaseActivity<BaseViewModel<*>, ActivityWeatherLineBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_weather_line

    override fun enterLoadInterstitialAd(): Boolean = false

    override fun outLoadInterstitialAd(): Boolean = false

    override fun initView() {
    }

    override fun initDataObserver() {
    }

    fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fl_weather_line, fragment).commitNow()
    }
}

/** The API stand-in and the app's Koin context (its properties and module), as App sets them up. */
object TestApp {

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun start() {
        ApiServer.start()
        ApiServer.reset()
        startKoin {
            androidContext(app)
            androidFileProperties("project.properties")
            androidFileProperties("host.properties")
            modules(AppModulesKt.getAppModule())
        }
        Utils.init(app)
        MMKV.initialize(app)
        // What App (not started under test) tells the shared code, as App does.
        ProjectConfig.INSTANCE.init(object : Config {
            override fun isMember(): Boolean = LoginManager.isMember()
            override fun isShowOnlineEarning(): Boolean = true
            override fun isShowDivination(): Boolean = false
        })
    }

    /** A new tourist as the signed-in user, as App's guest login makes one. */
    fun loginTourist() {
        LoginManager.setLoginInfo((runBlocking { execute { api.doRegisterTourist(HashMap()) } } as Result.Success).data)
    }

    fun stop() {
        stopKoin()
        ApiServer.stop()
        // Forget this test's users and put back the real clock for the tests after it.
        ApiServer.reset()
    }
}

/** Runs the main looper until [condition] holds (requests answer on other threads). */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The device has a network with internet access, as NetworkUtil checks. */
fun goOnline(app: Application) {
    val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** CacheUtil keeps its SharedPreferences for the whole run: what one test stores must not reach the next. */
fun clearCache() {
    val field = com.jallenia.base.util.CacheUtil::class.java.getDeclaredField("sp\$delegate").apply { isAccessible = true }
    val prefs = field.get(com.jallenia.base.util.CacheUtil) as Lazy<*>
    if (prefs.isInitialized()) (prefs.value as android.content.SharedPreferences).edit().clear().commit()
}

/** Screens a test leaves open stay subscribed to EventBus; they must not hear the next test's events. */
fun unregisterSubscribers() {
    val bus = org.greenrobot.eventbus.EventBus.getDefault()
    val field = bus.javaClass.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
    (field.get(bus) as Map<*, *>).keys.toList().forEach { bus.unregister(it) }
}
