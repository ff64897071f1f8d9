package com.jallenia.base.data.bean

/** Whether the ad-free offer is shown (is_tc == 1) and its packages (showTcInfo). */
data class ShowTcInfoBean(
    var is_tc: Int = 0,
    var list: List<TcItem>? = null
) {
    data class TcItem(
        var id: String = "",
        var title: String = "",
        var amount: String = ""
    )
}
