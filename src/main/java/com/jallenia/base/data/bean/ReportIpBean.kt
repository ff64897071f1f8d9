package com.jallenia.base.data.bean

/** The business id the server assigns to this device (getReportIp). */
data class ReportIpBean(
    var businessId: String? = null
)
