package com.jallenia.base.util

// Call forms of the page addresses in Urls.kt (a file of its own, as getX() would clash with the
// properties' getters there).

fun getServiceUrl(): String = serviceUrl

fun getPolicyUrl(): String = policyUrl

fun getCollectUserInfoUrl(): String = collectUserInfoUrl

fun getThirdPartyInfoUrl(): String = thirdPartyInfoUrl

fun getWithdrawUrl(): String = withdrawUrl
