package com.jallenia.weather.config

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPWidget

/** The content SDK's widgets: news and the video feed. */
object DPSdkHelper {
    fun getNewsWidget(): IDPWidget = DPSdk.factory().createNewsTabs(DPWidgetNewsParams.obtain())

    fun getVideoWidget(): IDPWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain())
}
