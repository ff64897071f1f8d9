/*
 * Shows a bottom-anchored share sheet for an image prepared by ShareViewModel. initData asks the
 * view model for the bitmap. Each share button later reads the current shareData value, passes it
 * to WXWrapper.shareImg with a boolean that selects the moments target, and then dismisses the
 * dialog.
 */
package com.jallenia.weather.dialog

import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.jallenia.weather.R
import com.jallenia.weather.base.BaseDialogFragment
import com.jallenia.weather.databinding.DialogShareBinding
import com.jallenia.weather.ui.share.ShareViewModel
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.wxapi.WXWrapper

class ShareDialog : BaseDialogFragment<DialogShareBinding>() {


    /**
     * Scoped to this fragment by viewModels(), so the bitmap requested in initData lasts as long
     * as the dialog.
     */
    private val mShareViewModel: ShareViewModel by viewModels()

    override val gravity: Int get() = Gravity.BOTTOM
    override val animEnter: Int get() = R.style.DialogEnterBottomSheet
    override val animExit: Int get() = R.style.DialogExitBottomSheet

    override fun provideBinding(inflater: LayoutInflater, container: ViewGroup?): DialogShareBinding {
        return  DialogShareBinding.inflate(inflater)
    }

    override fun initData() {
        mShareViewModel.getShareBitmap()
    }

    override fun initView() {
        binding.btnWechat.clickDelay {
            // If no value has been produced yet, the nullable cast passes null on instead of
            // throwing; false selects the non-moments target.
            WXWrapper(requireContext()).shareImg(mShareViewModel.shareData.value as Bitmap?,false)
            dismiss()
        }

        // 微信朋友圈
        binding.btnMoment.clickDelay {
            WXWrapper(requireContext()).shareImg(mShareViewModel.shareData.value as Bitmap?,true)
            dismiss()
        }
        binding.btnCancel.clickDelay {
            dismiss()
        }
    }

}
