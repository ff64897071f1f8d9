package com.jallenia.weather.util.adapter

import androidx.annotation.DrawableRes

/** One row of the privacy dialog's permission list: an icon and its explanation. */
data class AgreementModel(@DrawableRes val icon: Int, val text: String)
