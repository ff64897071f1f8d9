/*
 * Renders a drawable resource to a bitmap at its intrinsic size on the calling thread, then saves
 * it as a PNG on a new thread. The image goes into MediaStore's external images, and the outcome
 * is posted back to the main thread. On Android Q and later the entry goes under Pictures and is
 * marked pending until the bytes are written. An entry whose write fails is deleted, and an
 * exception during saving counts as failure.
 */
package com.jallenia.weather.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Saves one of the app's images into the phone's gallery (Pictures). */
class DrawableImageSaver2(context: Context) {
    /**
     * The background thread keeps only the application context, not the passed one (which may be
     * an activity).
     */
    private val context = context.applicationContext

    /** Works off the main thread; `callback` runs on the main thread with the outcome. */
    fun saveDrawableImageToGallery(@DrawableRes resId: Int, callback: (success: Boolean) -> Unit) {
        // Built before the thread starts, so drawing the resource happens on the caller's thread.
        val bitmap = toBitmap(resId)
        Thread {
            // A missing bitmap or any exception from save yields false.
            val success = bitmap != null && runCatching { save(bitmap) }.getOrDefault(false)
            Handler(Looper.getMainLooper()).post { callback(success) }
        }.start()
    }

    private fun toBitmap(@DrawableRes resId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId) ?: return null
        // Drawables without an intrinsic size report −1, for example plain colours; they give null
        // and the save fails.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: return null
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: return null
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            // Bounds must be set, or draw paints nothing into the bitmap.
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(it))
        }
    }

    private fun save(bitmap: Bitmap): Boolean {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // Keeps the row pending while it is being written; it is cleared after a
                // successful write.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        // A refused insert means nothing was created, so there is nothing to delete.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // True only when a stream opened and compress reported success; a null stream makes the
        // comparison false.
        val written = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
        if (!written) {
            // Removes the empty gallery row that insert created.
            resolver.delete(uri, null, null)
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        }
        return true
    }
}
