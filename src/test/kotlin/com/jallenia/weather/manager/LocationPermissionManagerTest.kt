/*
 * Runs CompassActivity under Robolectric with the location service switched on or off through the
 * shadow LocationManager, and answers its permission request by hand. With the service off, the
 * first dialog's allow button should open the system location settings. With the service on, a
 * usage tip shows; a denial with no rationale then replaces it with a dialog whose allow button
 * opens the app's details settings. A granted permission, with a fixed location supplied through
 * the amap.location system property, should put the city name on the compass.
 */
package com.jallenia.weather.manager

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.util.Utils
import com.jallenia.weather.R
import com.jallenia.weather.testing.waitFor
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import com.jallenia.weather.ui.tool.activity.CompassActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J-CITY-5: the compass asks for location as LocationPermissionManager leads the user. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        initProjectConfig()
        Utils.init(app)
    }

    @After
    fun tearDown() {
        // System properties are shared by the whole JVM, so the location set by
        // aGrantedPermissionLocatesTheCompass is cleared here to keep it out of later tests.
        System.clearProperty("amap.location")
    }

    private fun locationService(on: Boolean) = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(on)

    private fun compass() = Robolectric.buildActivity(CompassActivity::class.java).setup().get().also { idleMain() }

    /** Answers the permission request as the system would, with [result] for each permission. */
    private fun answer(compass: CompassActivity, result: Int) {
        val request = shadowOf(compass).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        // Calls the activity's result callback directly, with the same result for each permission
        // requested, as the system would after its dialog; idleMain then runs what the callback
        // posted.
        compass.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        idleMain()
    }

    @Test
    fun withTheServiceOffItOffersItsSettingsAndWhenDeniedForGoodTheAppsSettings() {
        locationService(false)
        val off = compass()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_allow).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off).nextStartedActivity.action)

        locationService(true)
        val compass = compass()
        val tip = ShadowDialog.getLatestDialog()
        assertEquals("定位权限使用说明：", tip.findViewById<TextView>(R.id.tv_title).text.toString())
        // denied, and the system will not ask again (no rationale)
        answer(compass, PackageManager.PERMISSION_DENIED)
        assertFalse(tip.isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_allow).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(compass).nextStartedActivity.action)
    }

    @Test
    fun aGrantedPermissionLocatesTheCompass() {
        System.setProperty("amap.location", "39.9042,116.4074,北京市,北京市,东城区")
        locationService(true)
        val compass = compass()
        // Granting the permissions in the shadow application makes later permission checks agree
        // with the granted result passed to the callback.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        answer(compass, PackageManager.PERMISSION_GRANTED)
        waitFor { compass.findViewById<TextView>(R.id.tv_local).text.toString() == "北京市" }
    }
}
