/*
 * Shows a contact screen whose save button writes the bundled icon_qq_ma drawable to the device
 * gallery after storage permissions are granted. The work is a chain of callbacks: click, then the
 * permission request, then the asynchronous save. The result is only logged, so the user sees no
 * message either way.
 */
package com.jallenia.weather.ui.other.activity

import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityContactServiceBinding
import com.jallenia.weather.extension.PermissionExtensionsKt
import com.jallenia.weather.util.DrawableImageSaver2
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.jallenia.base.util.Logger

class ContactServiceActivity : AdBaseActivity<BaseViewModel<*>, ActivityContactServiceBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_contact_service
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        mDataBinding.stvSave.clickDelay {
            // The save runs inside the permission callback, so nothing is written until the
            // request has finished.
            PermissionExtensionsKt.requestImageMediaPermission(this, PermissionExtensionsKt.getStoragePermissions()) {
                val saver = DrawableImageSaver2(this)
                // success reports whether the gallery write worked; it is only logged.
                saver.saveDrawableImageToGallery(R.drawable.icon_qq_ma) { success ->
                    if (success) {
                        Logger.log("图片已保存")
                    } else {
                        Logger.log("图片保存失败")
                    }
                }
            }
        }
    }

    override fun initDataObserver() {
    }
}
