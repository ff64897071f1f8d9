package com.jallenia.weather

import android.app.Application
import com.jallenia.base.manager.LoginManager
import unnamed.AdSdkManager
import unnamed.MemberStatusStore

/** Starts the ad SDK and tells it whether the user is a member (members see no ads). */
class AdInitial {
    fun init(app: Application) {
        AdSdkManager.getInstance().init(app, BuildConfig.DEBUG)
        MemberStatusStore.instance.setMember(LoginManager.isMember())
    }
}
