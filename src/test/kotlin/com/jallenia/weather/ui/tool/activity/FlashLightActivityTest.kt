/*
 * Registers camera "0" with characteristics that report a flash. It then clicks
 * FlashLightActivity's light button three times, checking that the torch goes on, goes off, and is
 * off again after the screen is destroyed while lit. The shadow CameraManager keeps torch state
 * per camera id. Each icon is checked through the resource id its drawable was created from.
 */
package com.jallenia.weather.ui.tool.activity

import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.weather.R
import com.jallenia.weather.ui.idleMain
import com.jallenia.weather.ui.initProjectConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** The flashlight switches the torch of the camera that has a flash. */
@RunWith(RobolectricTestRunner::class)
class FlashLightActivityTest {

    @Test
    fun togglesTheTorch() {
        initProjectConfig()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cameraManager = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // FLASH_INFO_AVAILABLE set to true marks this camera as having a flash. It is added before
        // the activity is set up.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameraManager).addCamera("0", characteristics)

        val controller = Robolectric.buildActivity(FlashLightActivity::class.java).setup()
        val activity = controller.get()
        val light = activity.findViewById<ImageView>(R.id.iv_flash_light)
        activity.findViewById<View>(R.id.iv_open_light).performClick()
        idleMain()
        assertTrue(shadowOf(cameraManager).getTorchMode("0"))
        // createdFromResId names the drawable resource the icon was loaded from, so the on-state
        // icon is compared by id.
        assertEquals(R.drawable.ic_flash_light_open, shadowOf(light.drawable).createdFromResId)

        activity.findViewById<View>(R.id.iv_open_light).performClick()
        idleMain()
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
        assertEquals(R.drawable.ic_flash_light, shadowOf(light.drawable).createdFromResId)

        // The third click lights the torch again, so teardown starts from the on state.
        activity.findViewById<View>(R.id.iv_open_light).performClick()
        // Pausing, stopping and destroying the activity with the torch on must leave the torch
        // off.
        controller.pause().stop().destroy()
        assertFalse(shadowOf(cameraManager).getTorchMode("0"))
    }
}
