package com.jallenia.base.data.net

import com.jallenia.base.config.AppInfo
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.DeviceIdUtil
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The API service, built on first use against AppInfo.baseUrl (assets/host.properties).
 */
val api: ApiService by lazy {
    Retrofit.Builder()
        .baseUrl(AppInfo.baseUrl)
        .client(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(CommonHeaderInterceptor)
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}

/**
 * Tells the server who is asking: the login token (empty before the first login) and the device,
 * channel and app version.
 */
private object CommonHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request().newBuilder()
            .header("token", LoginManager.getToken())
            .header("deviceId", DeviceIdUtil.getDeviceId())
            .header("channel", AppInfo.channel)
            .header("version", AppInfo.version)
            .build()
        return chain.proceed(request)
    }
}
