/*
 * Shows a feedback-submitted dialog that the user cannot cancel and that closes itself after one
 * second. initView starts the timer, and provideBinding supplies the layout.
 */
package com.jallenia.weather.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.jallenia.weather.base.BaseDialogFragment
import com.jallenia.weather.databinding.DialogFeedbackSuccessBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 提交反馈成功
 */
class FeedbackSuccessDialog : BaseDialogFragment<DialogFeedbackSuccessBinding>() {

    override fun initView() {
        isCancelable = false
        // lifecycleScope cancels this coroutine if the fragment is destroyed before the delay
        // ends.
        lifecycleScope.launch {
            delay(1000L)
            dismiss()
        }

    }

    override fun initData() {

    }

    override fun provideBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFeedbackSuccessBinding {
        // The binding is inflated without the container, so it is not attached to a parent.
        return DialogFeedbackSuccessBinding.inflate(inflater)
    }

    override val amount: Float
        get() = 0.0f

}
