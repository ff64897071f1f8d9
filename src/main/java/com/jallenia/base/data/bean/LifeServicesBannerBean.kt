package com.jallenia.base.data.bean

import androidx.annotation.DrawableRes

/** A slide of the life-services banner. */
data class LifeServicesBannerBean(
    @DrawableRes val icon: Int,
    val title: String,
    val content: String,
    @DrawableRes val bgImage: Int
)
