package com.jallenia.weather.ui.share

import android.graphics.Bitmap
import com.jallenia.base.base.BaseDao
import com.jallenia.base.base.BaseRepository
import com.jallenia.weather.util.ScreenCaptureUtil

/** The picture to share: the last screen capture (ScreenCaptureUtil). */
class ShareRepository : BaseRepository<BaseDao>() {

    suspend fun getShareBitmap(): Bitmap? = ScreenCaptureUtil.bitmap?.takeIf { !it.isRecycled }
}
