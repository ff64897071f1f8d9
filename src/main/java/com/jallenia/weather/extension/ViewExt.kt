/*
 * View and context helpers for visibility, compound drawables, the soft keyboard and screen size.
 * showWx looks up IWXAPI in the default Koin context, so Koin must be started with an IWXAPI
 * defined before it is called.
 */
package com.jallenia.weather.extension

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.koin.mp.KoinPlatformTools

fun View.setGone() {
    visibility = View.GONE
}

fun View.setVisibility() {
    visibility = View.VISIBLE
}

/** Shows the view only where WeChat is installed (WeChat login and pay need it). */
fun View.showWx() {
    val installed = KoinPlatformTools.defaultContext().get().get<IWXAPI>().isWXAppInstalled
    visibility = if (installed) View.VISIBLE else View.GONE
}

fun TextView.setDrawableLeft(@DrawableRes resId: Int) {
    // setCompoundDrawables draws nothing without bounds, so the drawable gets its intrinsic size;
    // the other three sides are kept.
    val drawable = ContextCompat.getDrawable(context, resId)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3])
}

fun Activity.closeKeyboard() {
    // Falls back to the decor view when nothing has focus, so there is still a window token to
    // hide the keyboard from.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** The screen's width and height in px. */
fun Context.getScreenSize(): IntArray {
    val metrics = resources.displayMetrics
    return intArrayOf(metrics.widthPixels, metrics.heightPixels)
}
