/*
 * Shows the camera preview in a circular SurfaceView and zooms it with a seek bar or with plus and
 * minus buttons. The buttons only move the seek bar, and its change listener maps progress onto
 * the camera's zoom range. The camera opens when the surface is created, or on resume once
 * permission is held, and is released on pause and view destruction. The fragment is the holder's
 * callback, so surface events drive opening and stopping the preview.
 */
package com.jallenia.weather.ui.tool.fragment

import android.graphics.Outline
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.SeekBar
import com.jallenia.base.base.BaseLazyFragment
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.R
import com.jallenia.weather.databinding.FragmentMagnifierBinding
import com.jallenia.weather.extension.PermissionExtensionsKt
import com.jallenia.weather.util.clickDelay

class MagnifierFragment :
    BaseLazyFragment<BaseViewModel<*>, FragmentMagnifierBinding>(),
    SurfaceHolder.Callback {

    override fun getLayoutId(): Int = R.layout.fragment_magnifier

    private var mCamera: Camera? = null
    private var mSurfaceHolder: SurfaceHolder? = null

    override fun lazyLoadData() {}

    override fun initView() {

        // 返回
        mDataBinding.ivBack.clickDelay {
            activity?.finish()
        }

        // 减号
        mDataBinding.ivReduce.setOnClickListener { onReduceClick(this, it) }

        // 加号
        mDataBinding.ivPlus.setOnClickListener { onPlusClick(this, it) }

        // Slider 用户滑动 seekBar，拖动时缩放
        mDataBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                applyZoom(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // SurfaceHolder 绑定 callback
        mSurfaceHolder = mDataBinding.surfaceView.holder
        mSurfaceHolder?.addCallback(this)

        // 圆形区域定义
        mDataBinding.surfaceView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The oval is fitted to the view's bounds, so the preview is a circle only when
                // the view is square.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        mDataBinding.surfaceView.clipToOutline = true
    }

    private fun applyZoom(progress: Int) {
        try {
            val camera = mCamera ?: return
            val params = camera.parameters
            if (params.isZoomSupported) {
                val maxZoom = params.maxZoom
                val maxProgress = mDataBinding.seekBar.max
                // Integer scaling from 0..max to 0..maxZoom: progress 50 of 100 with maxZoom 30
                // gives 15. A max of 0 is mapped to zoom 0 to avoid dividing by zero.
                val targetZoom = if (maxProgress == 0) 0 else progress * maxZoom / maxProgress
                // Parameters are set and the preview restarted only when the mapped level changes,
                // since neighbouring progress values often map to the same zoom.
                if (params.zoom != targetZoom) {
                    params.zoom = targetZoom
                    camera.parameters = params
                    camera.startPreview()
                }
            }
        } catch (_: Exception) {
            // 忽略缩放异常
        }
    }
    /**
     * 减号
     */
    private fun onReduceClick(fragment: MagnifierFragment, view: View) {
        // Each click moves one tenth of the range, clamped at 0. With a max below 10 the step is 0
        // and the click does nothing. Setting progress fires onProgressChanged, so zoom follows.
        val step = fragment.mDataBinding.seekBar.max / 10
        fragment.mDataBinding.seekBar.progress =
            (fragment.mDataBinding.seekBar.progress - step).coerceAtLeast(0)
    }

    /**
     * 加号
     */
    private fun onPlusClick(fragment: MagnifierFragment, view: View) {
        val step = fragment.mDataBinding.seekBar.max / 10
        fragment.mDataBinding.seekBar.progress =
            (fragment.mDataBinding.seekBar.progress + step).coerceAtMost(fragment.mDataBinding.seekBar.max)
    }

    private fun openCamera() {
        try {
            val context = requireContext()
            // Without permission, the request callback runs initCamera instead. Exceptions from
            // opening are swallowed, leaving the screen without a preview.
            if (!PermissionExtensionsKt.checkCameraPermission(context)) {
                PermissionExtensionsKt.requestCamera(this) {
                    initCamera()
                }
                return
            }
            initCamera()
        } catch (_: Exception) {
            // 打开相机失败
        }
    }

    private fun initCamera() {
        // Releasing first means repeated calls from surfaceCreated and onResume never hold two
        // camera handles.
        if (mCamera != null) {
            releaseCamera()
        }
        mCamera = Camera.open()
        mCamera?.let { camera ->
            runCatching {
                camera.setPreviewDisplay(mSurfaceHolder)
            }
            camera.setDisplayOrientation(90)
            camera.startPreview()
        }
    }

    private fun releaseCamera() {
        mCamera?.let { camera ->
            mSurfaceHolder?.removeCallback(this)
            camera.setPreviewCallback(null)
            camera.stopPreview()
            camera.lock()
            camera.release()
            mCamera = null
        }
    }

    override fun initDataObserver() {}

    override fun onDestroyView() {
        releaseCamera()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (PermissionExtensionsKt.checkCameraPermission(requireContext())) {
            releaseCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        mSurfaceHolder?.addCallback(this)
        // The null check skips reopening when surfaceCreated has already opened the camera.
        if (PermissionExtensionsKt.checkCameraPermission(requireContext()) && mCamera == null) {
            openCamera()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // 可在此调整预览大小
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only the preview stops here; the camera itself is released in onPause or onDestroyView.
        mCamera?.stopPreview()
    }
}
