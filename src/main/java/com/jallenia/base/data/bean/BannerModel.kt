package com.jallenia.base.data.bean

import androidx.annotation.DrawableRes

/** A banner slide: a remote image (url) or a local one (imgSource), with a title and link. */
data class BannerModel(
    var title: String = "",
    var link: String = "",
    var url: String = "",
    @DrawableRes var imgSource: Int = 0
)
