package com.jallenia.calendar.util

import android.content.Context
import androidx.annotation.DrawableRes
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.util.DrawableImageSaver2

/** Saves one of the app's images (a QR code) into the gallery and says how it went. */
class DrawableImageSaver(private val context: Context) {
    fun saveDrawable(@DrawableRes resId: Int) {
        DrawableImageSaver2(context).saveDrawableImageToGallery(resId) { success ->
            ToastUtil.showShort(if (success) "图片已保存" else "图片保存失败")
        }
    }
}
