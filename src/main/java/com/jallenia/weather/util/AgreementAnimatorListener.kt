/*
 * Waits for an animation to finish and then accepts the agreement: it calls initDPSdk on AppConfig
 * with the application, runs onAllowClick, and dismisses the dialog. Start, cancel and repeat
 * events do nothing.
 */
package com.jallenia.weather.util

import android.animation.Animator
import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.jallenia.weather.config.AppConfig

class AgreementAnimatorListener(
    private val activity: FragmentActivity,
    private val onAllowClick: () -> Unit,
    private val dialog: Dialog,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        AppConfig.INSTANCE.initDPSdk(activity.application)
        onAllowClick()
        // Dismissal comes last, so the dialog stays shown while initDPSdk and onAllowClick run.
        dialog.dismiss()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
