package com.jallenia.weather.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

/**
 * Takes the picture that the share screen shows: a screen or a whole scroll view. The last
 * picture is kept in [bitmap] until [recycle].
 */
object ScreenCaptureUtil {

    var bitmap: Bitmap? = null
        private set

    /** Draws the whole content of a scroll view (or any view), including the part scrolled away. */
    fun getScrollViewBitmap(view: View) {
        val height = (view as? ViewGroup)?.takeIf { it.childCount > 0 }
            ?.let { group -> (0 until group.childCount).sumOf { group.getChildAt(it).height } }
            ?: view.height
        keep(draw(view, view.width, maxOf(height, view.height)))
    }

    /** Draws what the activity's window shows. */
    fun screenCapture(activity: Activity) {
        val decor = activity.window.decorView
        keep(draw(decor, decor.width, decor.height))
    }

    fun recycle() {
        bitmap?.takeIf { !it.isRecycled }?.recycle()
        bitmap = null
    }

    private fun draw(view: View, width: Int, height: Int): Bitmap? {
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            val canvas = Canvas(it)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
        }
    }

    private fun keep(newBitmap: Bitmap?) {
        recycle()
        bitmap = newBitmap
    }
}
