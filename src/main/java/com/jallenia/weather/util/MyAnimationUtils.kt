package com.jallenia.weather.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import java.util.WeakHashMap

/**
 * The attention animations of buttons and icons. Each view runs one at a time; starting another
 * on the same view replaces it.
 */
object MyAnimationUtils {
    private val running = WeakHashMap<View, ObjectAnimator>()

    private fun animator(view: View, duration: Long, repeat: Boolean, vararg values: PropertyValuesHolder) =
        ObjectAnimator.ofPropertyValuesHolder(view, *values).also {
            it.duration = duration
            if (repeat) it.repeatCount = ValueAnimator.INFINITE
        }

    private fun start(view: View, duration: Long, repeat: Boolean, vararg values: PropertyValuesHolder) =
        start(view, animator(view, duration, repeat, *values))

    private fun start(view: View, animator: ObjectAnimator) {
        removeAnimation(view)
        running[view] = animator
        animator.start()
    }

    private fun pulse(view: View, scale: Float, duration: Long) = start(
        view, duration, true,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f)
    )

    private fun shake(view: View, duration: Long, repeat: Boolean, vararg dp: Float) {
        val density = view.resources.displayMetrics.density
        start(view, duration, repeat,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, *FloatArray(dp.size) { dp[it] * density }))
    }

    /** Breathing button. */
    fun scaleAnimation(view: View) = pulse(view, 1.1f, 1000)

    /** The lucky-draw button, a stronger beat. */
    fun scaleAnimationLuck(view: View) = pulse(view, 1.15f, 800)

    /** The main reward button, a slow beat. */
    fun scaleAnimationMain(view: View) = pulse(view, 1.08f, 1400)

    /** Endless turn, e.g. the light behind a reward. */
    fun rotate(view: View) = start(view,
        animator(view, 6000, true, PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 360f))
            .apply { interpolator = LinearInterpolator() })

    /** One short shake, e.g. the unchecked privacy box. */
    fun jitter(view: View) = shake(view, 400, false, 0f, -8f, 8f, -6f, 6f, -3f, 3f, 0f)

    /** A shake repeated after a pause. */
    fun horizontalShakeAnimation(view: View) =
        shake(view, 1500, true, 0f, -6f, 6f, -6f, 6f, 0f, 0f, 0f, 0f, 0f)

    /** Floating up and down. */
    fun translationYsuspension(view: View) {
        val lift = -4f * view.resources.displayMetrics.density
        start(view, 1500, true, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, lift, 0f))
    }

    /** Stops the view's animation and puts it back at rest. */
    fun removeAnimation(view: View) {
        running.remove(view)?.cancel()
        reset(view)
    }

    fun removeAllAnimation() {
        val views = running.keys.toList()
        views.forEach { removeAnimation(it) }
    }

    private fun reset(view: View) {
        view.scaleX = 1f
        view.scaleY = 1f
        view.rotation = 0f
        view.translationX = 0f
        view.translationY = 0f
    }
}
