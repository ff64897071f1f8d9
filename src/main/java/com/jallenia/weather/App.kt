/*
 * Application class that pins the font scale at 1, owns an app-wide ViewModelStore and runs
 * startup in a fixed order. onCreate sets the write-once instance, creates the store, starts Koin
 * with three asset property files and the app module, then runs AppInitial from Koin, AppConfig
 * and the ad SDK setup. The store and instance must exist before anything reads viewModelStore or
 * instance(), and appInitial must not be read before startKoin. The memory callbacks release
 * Glide's in-memory cache.
 */
package com.jallenia.weather

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.multidex.MultiDex
import com.bumptech.glide.Glide
import com.jallenia.base.config.AppInfo
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.LogUtil
import com.jallenia.weather.config.AppConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import unnamed.AdSdkManager

class App : Application(), ViewModelStoreOwner, Config, KoinComponent {

    companion object {

        var splashBreakBack = false
        var frontCounts = 0

        /**
         * Uses a write-once delegate, so reading it before onCreate assigns it throws
         * IllegalStateException, and a second assignment throws as well.
         */
        private var instance: App by NotNullSingleValueVar()
        fun instance() = instance
    }

    private lateinit var mAppViewModelStore: ViewModelStore
    private var mFactory: ViewModelProvider.Factory? = null

    /**
     * Built on first read from the platform AndroidViewModelFactory and cached in mFactory for
     * every later read.
     */
    private val appFactory: ViewModelProvider.Factory
        get() {
            if (mFactory == null) {
                mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
            }
            return mFactory!!
        }

    /**
     * Resolved from Koin on first access, which happens in onCreate after startKoin; reading it
     * before Koin is started would fail.
     */
    private val appInitial: AppInitial by inject()

    override fun attachBaseContext(base: Context) {
        MultiDex.install(this)
        super.attachBaseContext(base)
    }


    /**
     * Each read builds a new provider, but all of them share this application's store, so the same
     * ViewModel instances are handed out across the whole app.
     */
    val appViewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this, appFactory)

    /**
     * Resets fontScale to 1 so text sizes ignore the system font-size setting; for example, a user
     * scale of 1.3 is set back to 1 and the configuration is reapplied to these resources.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    /**
     * 和项目VIP绑定
     */
    override fun isMember(): Boolean {
        return LoginManager.isMember()
    }

    /**
     * 是否显示在线赚钱
     */
    override fun isShowOnlineEarning(): Boolean {
        return AppInfo.channel != "003"
    }

    override fun onCreate() {
        super.onCreate()
        ProjectConfig.INSTANCE.init(this)
        instance = this
        // vm -- start
        mAppViewModelStore = ViewModelStore()
        startKoin {
            // use AndroidLogger as Koin Logger
            androidLogger(Level.DEBUG)
            // use the Android context given there
            androidContext(this@App)
            // 添加广告配置
            // load properties from assets/xxx.properties file
            androidFileProperties("ad.properties")
            // 加载属性文件 assets/project.properties
            androidFileProperties("project.properties")
            // 配置host路径
            androidFileProperties("host.properties")
            // module list
            modules(AppModulesKt.getAppModule())
        }
        // 初始化各种配置

        appInitial.init(this)
        AppConfig.INSTANCE.initConfig(instance())
        AdSdkManager.getInstance().init(applicationContext as Application, true)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        LogUtil.d("onLowMemory")
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        LogUtil.d("onTrimMemory")
        // When the UI is hidden, Glide's whole memory cache is dropped; every level, including
        // this one, is then also passed to Glide's own trimMemory.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).trimMemory(level)
    }

    private class NotNullSingleValueVar<T> : ReadWriteProperty<Any?, T> {

        private var value: T? = null

        public override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("application not initialized")

        public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            if (this.value != null) error("application already initialized")
            this.value = value
        }
    }

    override fun isShowDivination(): Boolean = false
}
