package com.jallenia.base.config

import com.jallenia.base.data.bean.PointInfoBean

/**
 * The user's points and money as last reported by the server, shared by the earn screens. Read as
 * `PointInfoHelper.pointInfo` or `PointInfoHelper.getPointInfo()`.
 */
object PointInfoHelper {

    @get:JvmName("currentPointInfo")
    @set:JvmName("replacePointInfo")
    var pointInfo: PointInfoBean = PointInfoBean()

    fun getPointInfo(): PointInfoBean = pointInfo

    fun setPointInfo(info: PointInfoBean) {
        pointInfo = info
    }
}
