package com.jallenia.base.util

import com.jallenia.base.config.AppInfo

// Addresses of the app's own web pages, served under the API host (AppInfo.baseUrl).

/** User agreement. */
val serviceUrl: String
    get() = AppInfo.baseUrl + "page/agreement/service"

/** Privacy policy. */
val policyUrl: String
    get() = AppInfo.baseUrl + "page/agreement/privacy"

/** Member service agreement. */
val memberUrl: String
    get() = AppInfo.baseUrl + "page/agreement/member"

/** List of the personal information the app collects. */
val collectUserInfoUrl: String
    get() = AppInfo.baseUrl + "page/info/collected"

/** List of the third parties the app shares information with. */
val thirdPartyInfoUrl: String
    get() = AppInfo.baseUrl + "page/info/third-party"

/** Withdrawal rules. */
internal val withdrawUrl: String
    get() = AppInfo.baseUrl + "page/withdraw/rules"

/** This app's project number (project.properties "projectId"). */
val projectId: String
    get() = AppInfo.koinProperty("projectId").orEmpty()

/** This app's client id (project.properties "appClient"). */
val appClient: String
    get() = AppInfo.koinProperty("appClient").orEmpty()
