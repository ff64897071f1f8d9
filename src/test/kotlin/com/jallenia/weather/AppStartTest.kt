/*
 * Runs the app under Robolectric with App as the application, as a user meets it. Each test starts
 * from the manifest's launcher intent or a given screen. Each screen the app starts is then built
 * from the intent it recorded. The main looper is idled in short real-time slices so that
 * ApiServer's replies from other threads arrive. ApiServer runs for the whole class, and every
 * test begins online. After each test, EventBus subscribers, the cache, Koin and App's held
 * instance are cleared, so the next test gets a fresh App.
 */
package com.jallenia.weather

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.testing.clearCache
import com.jallenia.weather.testing.goOnline
import com.jallenia.weather.testing.unregisterSubscribers
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.splash.FrontActivity
import com.jallenia.weather.ui.web.WebViewActivity
import com.pelsavel.android.me.core.splash.FakeSplashActivity
import com.pelsavel.android.me.core.splash.HotSplashAdLauncherActivity
import com.pelsavel.android.me.core.splash.ShortcutParams
import com.pelsavel.android.me.core.splash.SplashAdEvent
import android.content.Intent
import com.jallenia.weather.push.PushManager
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.util.WithDrawHelper
import com.jallenia.weather.ui.lockscreen.NotificationService
import com.jallenia.weather.ui.weather.viewmodel.requestPlaceWeather
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.ui.splash.SplashActivity
import unnamed.AdSdk
import unnamed.LaunchChain
import com.jallenia.weather.ui.weather.fragment.HomeContainerFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start as a user has it (J-APP-1, J-SPLASH-1/2/5, J-MAIN-1, J-AD-3): App runs as the
 * application, SplashActivity opens from the manifest's launcher intent, and each screen that the
 * app starts is opened in turn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartTest {

    companion object {
        /** The API stand-in answers from before App starts (it asks for its config and a guest login). */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            clearCache()
            ApiServer.start()
            // ApiServer is reset right after starting, so every test in the class is served from
            // the same starting answers.
            ApiServer.reset()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = ApiServer.stop()
    }

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun online() = goOnline(app)

    /** App may be created once per process; each test's App is forgotten after it, with its Koin. */
    @After
    fun forgetApp() {
        unregisterSubscribers()
        clearCache()
        // Koin refuses a second start while one is running, so stopping it lets the next App start
        // its own.
        stopKoin()
        // App's instance sits in a Kotlin property delegate. Setting the delegate's value field to
        // null by reflection lets the next test's App set it again.
        val holder = App::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null)
        holder.javaClass.getDeclaredField("value").apply { isAccessible = true }.set(holder, null)
    }

    /** Runs the main looper [millis] on, letting the API stand-in answer, until [until] holds. */
    private fun settle(millis: Long = 100, until: () -> Boolean = { true }) {
        // Real-time cap: after ten seconds the loop gives up even if until never holds, and the
        // test then fails on its own assertions.
        val end = System.currentTimeMillis() + 10_000
        do {
            // Each pass sleeps 20 ms five times for replies on other threads, and advances the
            // looper clock by a fifth of millis each time. The default 100 gives five 20 ms steps
            // per pass.
            repeat(5) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 5))
            }
        } while (!until() && System.currentTimeMillis() < end)
    }

    private fun launch(): Activity {
        // The manifest's launcher intent decides which activity opens first, so the test follows
        // whatever class it names.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
        ).setup().get()
        settle()
        return activity
    }

    /** Opens the screen that [from] started last, as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // nextStartedActivity takes the intent off the recorded queue, so each call reads the next
        // start. The class must be the expected screen.
        assertEquals(type.name, intent.component!!.className)
        // Building from the recorded intent gives the new screen the extras the app put in it.
        return Robolectric.buildActivity(type, intent).setup().get().also { settle() }
    }

    /**
     * Only the dialog shown last is read. Tests that open a second dialog read that one.
     */
    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Collects, depth first, the non-blank text of every shown TextView under view. Hidden views
     * and other view kinds add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first start, as README's start command runs it: the screen and its text go to target/. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun firstStartShowsThePrivacyAgreement() {
        val splash = launch()
        // A showing agreement dialog has its own window, so that window is captured instead of the
        // activity's.
        val screen = if (ShadowDialog.getLatestDialog()?.isShowing == true) dialogView() else splash.window.decorView
        val words = texts(screen)
        // Exact 1080 by 1920 specs fix the picture's size whatever the window's size. The white
        // fill shows under transparent parts.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        screen.draw(Canvas(shot))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${splash.javaClass.simpleName}, saved as target/start-screen.png")
        words.forEach { println("  $it") }

        // On a first start the agreement is showing, offers an agree text, and acceptance is not
        // yet stored.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(words.any { it.contains("同意") })
        assertFalse(CacheUtil.getSharedPreferencesBoolean("has_show_agreement", false))
    }

    @Test
    fun theServersConfigIsAppliedAtTheStart() {
        val config = AppConfigManager.INSTANCE
        // The fields are cleared first, so the values checked below can only come from this
        // start's config.
        config.idiomDailyLimit = 0
        config.newGiftMoney = ""
        WithDrawHelper.withdrawParams = emptyList()
        launch()
        // Waits for the limit to turn positive, then checks ApiServer's answers. That means 20
        // idioms a day, three withdrawal options, 1800 s for nextInsertDelaySeconds and 60 s for
        // nextSplashDelaySeconds.
        settle { config.idiomDailyLimit > 0 }
        assertEquals(20, config.idiomDailyLimit)
        assertEquals(3, WithDrawHelper.withdrawParams.size)
        assertEquals(1800, config.nextInsertDelaySeconds)
        assertEquals(60, config.nextSplashDelaySeconds)
        assertTrue(config.newGiftMoney.isNotEmpty())
    }

    @Test
    fun agreeingWithoutACityPicksOneAndOpensTheTabsOnIt() {
        val splash = launch()
        // ll_allow accepts. The 800 ms lets acceptance be stored and the next screen be started.
        dialogView().findViewById<View>(R.id.ll_allow).performClick()
        settle(800)
        assertTrue(CacheUtil.getSharedPreferencesBoolean("has_show_agreement", false))

        // With no saved city, the splash opens city choice, flagged as coming from the splash.
        val addCity = next(splash, AddCityActivity::class.java)
        assertTrue(addCity.intent.getBooleanExtra(AddCityActivity.IS_FROM_SPLASH, false))
        val hot = addCity.findViewById<RecyclerView>(R.id.recycle_hot_place)
        // Hot places load from the server. The list is then measured and laid out by hand so that
        // child 0 exists to be clicked.
        settle { hot.adapter!!.itemCount > 0 }
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        hot.layout(0, 0, 1080, hot.measuredHeight)
        val city = hot.getChildAt(0).findViewById<TextView>(R.id.tv_place_name).text.toString()
        hot.getChildAt(0).performClick()
        // peekNextStartedActivity leaves the intent queued, so next() can still take it.
        settle { shadowOf(addCity).peekNextStartedActivity() != null }

        val main = next(addCity, MainActivity::class.java)
        // The main screen's place title turns into the picked city once its data loads, and the
        // tab bar holds four tabs.
        settle { main.findViewById<TextView>(R.id.tv_position)?.text?.toString() == city }
        assertEquals(city, main.findViewById<TextView>(R.id.tv_position).text.toString())
        assertEquals(4, main.findViewById<ViewGroup>(R.id.ll_tab_host).childCount)
    }

    @Test
    fun aLaterStartGoesStraightToTheTabs() {
        // Accepted agreement plus a saved city means no dialog and no city choice. The splash goes
        // straight to MainActivity, which hosts HomeContainerFragment.
        CacheUtil.updateSharedPreferencesBoolean("has_show_agreement", true)
        com.jallenia.weather.manager.LocalPlaceManager.setAddressList(
            """[{"areaId":110000,"areaName":"北京","lon":"116.4074","lat":"39.9042"}]"""
        )
        val splash = launch()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        val main = next(splash, MainActivity::class.java)
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeContainerFragment })
    }

    @Test
    fun theStrictAgreementGoesOnWhenAllowedAndEndsTheSplashWhenRefused() {
        val splash = launch() as SplashActivity
        // The launch's own dialog is dismissed, so dialogView reads the strict-mode one opened
        // here by hand.
        ShadowDialog.getLatestDialog().dismiss()
        var proceeded = false
        splash.showPrivacyDialog(LaunchChain { proceeded = true }, true)
        // Allowing needs the check box ticked.
        dialogView().findViewById<View>(R.id.tv_allow).performClick()
        // Without the tick, allowing does not reach the chain.
        assertFalse(proceeded)
        dialogView().findViewById<View>(R.id.check_box).performClick()
        dialogView().findViewById<View>(R.id.tv_allow).performClick()
        // Ticked and allowed: the chain proceeds, acceptance is stored and the dialog closes.
        assertTrue(proceeded)
        assertTrue(CacheUtil.getSharedPreferencesBoolean("has_show_agreement", false))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        splash.showPrivacyDialog(LaunchChain { }, true)
        dialogView().findViewById<View>(R.id.tv_not_allow).performClick()
        settle()
        // Refusing the strict agreement finishes the splash.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theTabsStartTheResidentNotificationAndReportAChangedPushId() {
        com.jallenia.weather.manager.LocalPlaceManager.setAddressList(
            """[{"areaId":110000,"areaName":"北京","lon":"116.4074","lat":"39.9042"}]"""
        )
        // the located city, set as the push city (特别提醒) in the city manager
        val located = com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean().apply {
            areaId = 440304; areaName = "福田区"; lon = "114.0579"; lat = "22.5431"
        }
        com.jallenia.weather.manager.LocalPlaceManager.setLocationPlaceId(located)
        // The located city is made the push place, so the resident notification is expected to
        // carry its name.
        com.jallenia.weather.manager.LocalPlaceManager.setPushPlace(440304)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the push registration id has been stored as the local device id.
        settle { PushManager.getLocalDeviceId() == PushManager.getRegId() }
        assertEquals(PushManager.getRegId(), PushManager.getLocalDeviceId())

        val started = shadowOf(main).nextStartedService
        assertEquals(NotificationService::class.java.name, started.component!!.className)
        // The service is built from MainActivity's own start intent and run through onStartCommand
        // before its foreground notification is read.
        val service = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("福田区", notification.extras.getString(android.app.Notification.EXTRA_TITLE))
        // The expected text comes from requestPlaceWeather for the same city, as description
        // followed by min°~max°. Notification 1001 is polled until its text is filled in.
        val today = kotlinx.coroutines.runBlocking { requestPlaceWeather(located).data }
        val notifications = shadowOf(service.getSystemService(android.app.NotificationManager::class.java))
        settle { notifications.getNotification(1001)?.extras?.getString(android.app.Notification.EXTRA_TEXT).orEmpty().isNotEmpty() }
        assertEquals(
            "${WeatherStatusUtil.getWeatherDescByNum(today.skyconNum)} ${today.minTemperature}°~${today.maxTemperature}°",
            notifications.getNotification(1001).extras.getString(android.app.Notification.EXTRA_TEXT)
        )
    }

    @Test
    fun aWeChatCodeForAWithdrawalLoginBindsWeChatOnce() {
        com.jallenia.weather.manager.LocalPlaceManager.setAddressList(
            """[{"areaId":110000,"areaName":"北京","lon":"116.4074","lat":"39.9042"}]"""
        )
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for the login that MainActivity's start brings about, so the events below meet a
        // logged-in user.
        settle { com.jallenia.base.manager.LoginManager.isLogin() }
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        // not logging in for a withdrawal: the code is not used
        bus.post(com.jallenia.weather.event.WeChatAuthEvent("wx-code-1", 1))
        settle(500)
        // With isWithdrawalLogin false, the code is ignored and WeChat stays unbound.
        assertFalse(com.jallenia.base.manager.LoginManager.isBindWeChat())

        com.jallenia.weather.manager.NewUserFlowManager.isWithdrawalLogin = true
        bus.post(com.jallenia.weather.event.WeChatAuthEvent("wx-code-2", 1))
        settle { com.jallenia.base.manager.LoginManager.isBindWeChat() }
        assertTrue(com.jallenia.base.manager.LoginManager.isBindWeChat())
        // With the flag set, a code binds WeChat and clears the flag, so a later code meets the
        // ignoring path again.
        assertFalse(com.jallenia.weather.manager.NewUserFlowManager.isWithdrawalLogin)
    }

    @Test
    fun leavingTheSplashClosesTheAgreement() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val agreement = ShadowDialog.getLatestDialog()
        assertTrue(agreement.isShowing)
        controller.pause().stop().destroy()
        // Destroying the splash closes its agreement dialog, leaving no window on a dead activity.
        assertFalse(agreement.isShowing)
    }

    @Test
    fun disagreeingAsksAgainThenExits() {
        val splash = launch()
        // Refusing opens a confirm dialog, and tv_close returns to the agreement with the splash
        // still alive. Refusing again finishes it without starting any screen.
        dialogView().findViewById<View>(R.id.tv_not_allow).performClick()
        settle()
        // the confirm dialog; 返回 reopens the agreement without a second confirm
        dialogView().findViewById<View>(R.id.tv_close).performClick()
        settle()
        assertFalse(splash.isFinishing)
        dialogView().findViewById<View>(R.id.tv_not_allow).performClick()
        settle()
        assertTrue(splash.isFinishing)
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun theTabsSwitchOfferingTheInterstitialOncePerTabAndBackTwiceExits() {
        CacheUtil.updateSharedPreferencesBoolean("has_show_agreement", true)
        com.jallenia.weather.manager.LocalPlaceManager.setAddressList(
            """[{"areaId":110000,"areaName":"北京","lon":"116.4074","lat":"39.9042"}]"""
        )
        // the system starts the manifest's providers with the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.hnjw.hweather.androidx-startup")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        settle()
        val tabs = main.findViewById<ViewGroup>(R.id.ll_tab_host)
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_fragments)
        // Interstitial offers are counted from AdSdk log lines. Differences from the count before
        // are used, so earlier logs do not matter.
        fun interstitials() = ShadowLog.getLogsForTag("AdSdk").count { it.msg.contains("INTERSTITIAL") }
        val before = interstitials()
        // Each click is followed by checks that the pager moved to that tab and that its icon is
        // selected.
        fun visit(vararg tab: Int) = tab.forEach {
            tabs.getChildAt(it).performClick()
            settle()
            assertEquals(it, pager.currentItem)
            assertTrue(tabs.getChildAt(it).findViewById<View>(R.id.iv_tab).isSelected)
        }
        visit(1, 2, 3)
        // Tabs 1, 2 and 3 give three offers, and revisiting 1 and 2 gives none. After a stop and
        // restart, tab 1 offers once more, making 4.
        assertEquals(3, interstitials() - before)
        // a tab already seen offers none
        visit(1, 2)
        assertEquals(3, interstitials() - before)
        // back from the background, each tab offers one again
        controller.pause().stop()
        settle(1000)
        controller.start().resume()
        settle()
        visit(1)
        assertEquals(4, interstitials() - before)

        // The first back only shows the toast. The second finishes the screen once the exit
        // interstitial step is over.
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // it goes once the exit interstitial is over (none comes)
        settle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun comingBackFromTheBackgroundShowsTheHotStartSplashWhichClosesWithoutAnAd() {
        // screens other tests left started do not count: this test's app has only its own
        AdBaseActivity::class.java.getDeclaredField("startedActivities").apply { isAccessible = true }.setInt(null, 0)
        val controller = Robolectric.buildActivity(WebViewActivity::class.java).setup()
        settle()
        val page = controller.get()
        // Earlier starts are cleared, so next() reads the FrontActivity started on return.
        shadowOf(page).clearNextStartedActivities()
        controller.pause().stop()
        controller.start().resume()
        val front = next(page, FrontActivity::class.java)
        // With no ad to show, FrontActivity finishes at once.
        assertTrue(front.isFinishing)
    }

    @Test
    fun theSdkHotSplashFinishesWithoutAnAdAndSaysItIsGone() {
        val controller = Robolectric.buildActivity(HotSplashAdLauncherActivity::class.java).setup()
        settle()
        // With no ad, the hot splash finishes during setup. Destroying it makes Destroyed AdSdk's
        // last splash event.
        assertTrue(controller.get().isFinishing)
        controller.destroy()
        assertEquals(SplashAdEvent.Destroyed, AdSdk.splashEvents().last)
    }

    @Test
    fun theShortcutTrampolineOpensTheShortcutThenTheMainIntent() {
        val mainIntent = Intent(app, MainActivity::class.java)
        // The trampoline reads main_intent and shortcut_params. The params name WebViewActivity in
        // the app's own package.
        val intent = Intent(app, FakeSplashActivity::class.java)
            .putExtra("main_intent", mainIntent)
            .putExtra("shortcut_params", ShortcutParams(Intent.ACTION_VIEW, app.packageName, WebViewActivity::class.java.name))
        val splash = Robolectric.buildActivity(FakeSplashActivity::class.java, intent).setup().get()
        val shortcut = shadowOf(splash).nextStartedActivityForResult
        assertEquals(WebViewActivity::class.java.name, shortcut.intent.component!!.className)
        // The shortcut page opens for a result, and the trampoline stays until it answers.
        assertFalse(splash.isFinishing)

        // After RESULT_OK, MainActivity opens with FLAG_ACTIVITY_REORDER_TO_FRONT, which brings a
        // running instance forward, and the trampoline finishes.
        shadowOf(splash).receiveResult(shortcut.intent, Activity.RESULT_OK, null)
        val opened = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
        assertTrue(splash.isFinishing)
    }
}
