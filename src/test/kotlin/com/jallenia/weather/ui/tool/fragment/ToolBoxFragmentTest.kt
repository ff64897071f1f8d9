/*
 * Opens ToolBoxFragment and MagnifierFragment inside StubActivity with openInStub, then checks
 * their navigation and camera handling. opensEachTool clicks each tool and reads the intent the
 * host recorded. Four tools start their own activities, two open fragments named in the clazz
 * extra, and the top banner opens the calendar knowledge page, whose text is checked. The
 * magnifier tests grant CAMERA and call the surface callbacks by hand. They then read the
 * fragment's private mCamera field by reflection to check zoom and reopening after a pause.
 */
package com.jallenia.weather.ui.tool.fragment

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import com.jallenia.weather.ui.calendar.activity.CalenderKnowledgeActivity
import com.jallenia.weather.ui.calendar.activity.OldAlmanacActivity
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.openInStub
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.ui.tool.activity.CompassActivity
import com.jallenia.weather.ui.tool.activity.FlashLightActivity
import com.jallenia.weather.ui.tool.activity.NoiseCheckActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The tool box opens each of its tools. */
@RunWith(RobolectricTestRunner::class)
class ToolBoxFragmentTest {

    @Before
    fun setUp() = TestApp.start()

    @After
    fun tearDown() = TestApp.stop()

    @Test
    fun opensEachTool() {
        val activity = openInStub(ToolBoxFragment::class.java.name)
        // open advances the clock past the click delay, clicks, runs posted work and returns the
        // next started intent. Each call takes one recorded intent, so the checks must follow the
        // click order.
        fun open(id: Int): Intent {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            activity.findViewById<View>(id).performClick()
            idleMain()
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(OldAlmanacActivity::class.java.name, open(R.id.btn_tool1).component!!.className)
        assertEquals(CompassActivity::class.java.name, open(R.id.btn_tool2).component!!.className)
        assertEquals(NoiseCheckActivity::class.java.name, open(R.id.btn_tool3).component!!.className)
        assertEquals(FlashLightActivity::class.java.name, open(R.id.btn_tool4).component!!.className)
        // The magnifier and dressing-rule pages are fragments, so their intents carry the fragment
        // class name in the clazz extra.
        assertEquals(MagnifierFragment::class.java.name, open(R.id.btn_tool5).getStringExtra("clazz"))
        assertEquals(DressingRuleFragment::class.java.name, open(R.id.ll_dressing_rule).getStringExtra("clazz"))

        val knowledge = open(R.id.iv_tools_top)
        assertEquals(CalenderKnowledgeActivity::class.java.name, knowledge.component!!.className)
        val page = Robolectric.buildActivity(CalenderKnowledgeActivity::class.java, knowledge).setup().get()
        // The page's content includes the first section heading, which shows the text was loaded
        // into tv_content.
        assertTrue(page.findViewById<TextView>(R.id.tv_content).text.contains("1、公历与农历的定义"))
    }

    @Test
    fun magnifierZoomsInSteps() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val activity = openInStub(MagnifierFragment::class.java.name)
        val bar = activity.findViewById<SeekBar>(R.id.seek_bar)
        val surface = activity.findViewById<SurfaceView>(R.id.surface_view)
        // Robolectric creates no real surface, so the holder's callbacks are called directly. They
        // are copied with toList first, so a callback that adds or removes callbacks does not
        // change the list being iterated.
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        val page = activity.supportFragmentManager.fragments.first { it is MagnifierFragment }
        // mCamera is private, so it is read by reflection. The cast to Camera fails if the
        // fragment has not opened a camera.
        val camera = MagnifierFragment::class.java.getDeclaredField("mCamera").apply { isAccessible = true }.get(page) as Camera
        // The shadow camera's parameters are set to report zoom support with a maximum zoom of 30.
        camera.parameters = camera.parameters.apply { set("zoom-supported", "true"); set("max-zoom", "30") }
        activity.findViewById<View>(R.id.iv_plus).performClick()
        activity.findViewById<View>(R.id.iv_plus).performClick()
        // Each plus click moves the bar by 10, so two clicks give 20.
        assertEquals(20, bar.progress)
        // a fifth of the bar is a fifth of the camera's zoom
        assertEquals(6, camera.parameters.zoom)
        // Three reduce clicks from 20 would reach -10, but a SeekBar cannot go below 0.
        repeat(3) { activity.findViewById<View>(R.id.iv_reduce).performClick() }
        assertEquals(0, bar.progress)
    }

    @Test
    fun magnifierOpensTheCameraAgainOnReturn() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // StubActivity.go records an intent on the plain Activity, and that intent builds the host
        // so the real extras reach the fragment.
        StubActivity.go(from, MagnifierFragment::class.java.name)
        val screen = Robolectric.buildActivity(StubActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val surface = screen.get().findViewById<SurfaceView>(R.id.surface_view)
        shadowOf(surface).fakeSurfaceHolder.callbacks.toList().forEach { it.surfaceCreated(surface.holder) }
        val page = screen.get().supportFragmentManager.fragments.first { it is MagnifierFragment }
        val camera = MagnifierFragment::class.java.getDeclaredField("mCamera").apply { isAccessible = true }
        // Leaving releases the camera; coming back must open it again.
        screen.pause().resume()
        idleMain()
        // A non-null field after resume and idling means the camera was opened again.
        assertTrue(camera.get(page) != null)
    }
}
