package com.jallenia.weather.util

import com.jallenia.base.data.bean.WithDrawItem

/** The withdrawal tiers of the app config (10000 points make 1 yuan). */
object WithDrawHelper {

    var withdrawParams: List<WithDrawItem> = emptyList()

    /** The tiers used when the config brings none; the 3000-point tier is the new user's one. */
    val withString: String = """[
        {"point":3000,"money":"0.3","access":1,"uniqueCode":"w3000"},
        {"point":10000,"money":"1","access":0,"uniqueCode":"w10000"},
        {"point":50000,"money":"5","access":0,"uniqueCode":"w50000"},
        {"point":100000,"money":"10","access":0,"uniqueCode":"w100000"},
        {"point":300000,"money":"30","access":0,"uniqueCode":"w300000"},
        {"point":500000,"money":"50","access":0,"uniqueCode":"w500000"}
    ]"""
}
