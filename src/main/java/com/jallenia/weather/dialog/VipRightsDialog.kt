/*
 * Shows a dialog whose three buttons each dismiss it and then report through onCloseAction whether
 * the user confirmed.
 */
package com.jallenia.weather.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jallenia.weather.base.BaseDialogFragment
import com.jallenia.weather.databinding.DialogVipRightsBinding
import com.jallenia.weather.util.clickDelay

class VipRightsDialog : BaseDialogFragment<DialogVipRightsBinding>() {
    /**
     * Receives true only from btnConfirm, while the close icon and cancel button pass false; the
     * default is a no-op, so nothing is reported unless a caller assigns it.
     */
    var onCloseAction : (isCommit:Boolean) -> Unit = {}

    override fun initView() {
        // Stops back presses and outside taps from closing the dialog without a result being
        // reported.
        isCancelable = false
        binding.ivClose.clickDelay{
            //关闭
            dismiss()
            onCloseAction.invoke(false)
        }
        binding.btnConfirm.clickDelay{
            dismiss()
            onCloseAction.invoke(true)
        }
        binding.btnCancel.clickDelay{
            dismiss()
            onCloseAction.invoke(false)
        }
    }

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): DialogVipRightsBinding {
        return DialogVipRightsBinding.inflate(inflater)
    }

    override fun initData() {

    }
}
