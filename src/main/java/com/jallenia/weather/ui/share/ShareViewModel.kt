/*
 * Builds a share image by stacking the repository's bitmap above a snapshot of a bottom view, then
 * hands it to WXWrapper. getShareBitmap() must finish and fill shareData before either share
 * method runs. Until then, or if the bitmap was recycled, a null image is passed on.
 */
package com.jallenia.weather.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.wxapi.WXWrapper
import kotlinx.coroutines.launch

class ShareViewModel : BaseViewModel<ShareRepository>() {
    /**
     * Holds the repository bitmap; the share methods read it as the top part of the image.
     */
    val shareData = MutableLiveData<Bitmap?>()

    /**
     * Returns null rather than draw recycled bitmaps, which would throw.
     */
    private fun addBitmap(contentBitmap: Bitmap, qrCodeBitmap: Bitmap): Bitmap? {
        if (contentBitmap.isRecycled || qrCodeBitmap.isRecycled) {
            return null
        }

        // Width is the wider input and height is the sum. A 1080x1600 image over a 1000x300 view
        // gives 1080x1900, with the view at y=1600 and an 80px transparent strip beside it.
        val newWidth = maxOf(contentBitmap.width, qrCodeBitmap.width)
        val newHeight = contentBitmap.height + qrCodeBitmap.height

        val mergedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mergedBitmap)

        canvas.drawBitmap(contentBitmap, 0f, 0f, null)
        canvas.drawBitmap(qrCodeBitmap, 0f, contentBitmap.height.toFloat(), null)

        return mergedBitmap
    }

    fun getShareBitmap() {
        viewModelScope.launch {
            val bitmap = mRepository.getShareBitmap()
            shareData.value = bitmap
        }
    }

    /**
     * This and shareWeChat differ only in the boolean given to shareImg.
     */
    fun shareFriendsCircle(context: Context,bottomView: View) {
        WXWrapper(context).shareImg(getShareBitmap(bottomView), true)
    }

    fun shareWeChat(context: Context,bottomView: View) {
        WXWrapper(context).shareImg(getShareBitmap(bottomView), false)
    }

    private fun getShareBitmap(bottomLayout: View): Bitmap? {
        val shareImageBitmap: Bitmap? = shareData.value
        if (shareImageBitmap == null || shareImageBitmap.isRecycled) {
            return null
        }
        // The view must be laid out, since a zero width or height makes createBitmap throw.
        val qrCodeBitmap = Bitmap.createBitmap(
            bottomLayout.width,
            bottomLayout.height,
            Bitmap.Config.ARGB_8888
        )
        val qrCodeCanvas = Canvas(qrCodeBitmap)
        bottomLayout.draw(qrCodeCanvas)
        //与底部视图上下拼接
        return addBitmap(shareImageBitmap, qrCodeBitmap)
    }
}
