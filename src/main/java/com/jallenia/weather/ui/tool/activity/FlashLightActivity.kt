package com.jallenia.weather.ui.tool.activity

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityFlashlightBinding
import com.jallenia.weather.ui.tool.viewmodel.AboutViewModel
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.jallenia.weather.base.AdBannerHelper

/**
 *  手电筒
 */
class FlashLightActivity : AdBaseActivity<AboutViewModel, ActivityFlashlightBinding>() {

    private var isFlashlightOn = false
    private lateinit var cameraManager: CameraManager

    override fun getLayoutId() = R.layout.activity_flashlight

    override fun initDataObserver() = Unit

    /**
     *  初始化View
     */
    override fun initView() {
        setContentView(mDataBinding.root)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        AdBannerHelper.showBanner(this)
        mDataBinding.btnBack.clickDelay {
            finish()
        }
        mDataBinding.ivOpenLight.setOnClickListener {
            // The flag is flipped before the call because turnOnFlashlight reads it to choose on
            // or off. The flag is restored if camera access fails, and the icon follows the flag.
            isFlashlightOn = !isFlashlightOn
            turnOnFlashlight()
            if (isFlashlightOn) {
                mDataBinding.ivFlashLight.setImageResource(
                    R.drawable.ic_flash_light_open
                )
            } else {
                mDataBinding.ivFlashLight.setImageResource(
                    R.drawable.ic_flash_light
                )
            }
        }
        // This is set at the end of initView. Clicks that use it are handled only after initView
        // has returned.
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Every camera that has a flash is forced off before super.onDestroy, so the torch is not left
     * lit after the screen closes.
     */
    override fun onDestroy() {
        // 关闭手电筒
        try {
            val cameraIds = cameraManager.cameraIdList
            for (cameraId in cameraIds) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                if (flashAvailable == true) {
                    cameraManager.setTorchMode(cameraId, false)
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Despite its name, this sets each flash-capable camera to isFlashlightOn, so it also turns
     * the torch off. A null FLASH_INFO_AVAILABLE counts as no flash. A CameraAccessException is
     * logged and isFlashlightOn is restored to its previous value.
     */
    private fun turnOnFlashlight() {
        try {
            val cameraIds = cameraManager.cameraIdList
            for (cameraId in cameraIds) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                if (flashAvailable == true) {
                    cameraManager.setTorchMode(cameraId, isFlashlightOn)
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            isFlashlightOn = !isFlashlightOn
        }
    }
}
