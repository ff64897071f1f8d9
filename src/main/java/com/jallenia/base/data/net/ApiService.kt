/*
 * Declares the suspend endpoints that the lazily built api proxy serves through Retrofit, and
 * callers wrap each call in execute, which runs it on the IO dispatcher and turns the envelope
 * into Success, Failure or Error. Gson parses each reply into the bean named by the return type,
 * and default values remain for fields the reply leaves out. Many reward endpoints share
 * ReceiveGoldData, so one follow-up serves them all: when accessDoublePoint is 1, the returned
 * doublePointSecret is what receiveDoublePoint takes. For withdrawals, queryWithDrawItem lists
 * options whose uniqueCode is the key withDraw and withdrawSubmit both take, and
 * withdrawQueryResult and withdrawEdit cover a failed one.
 */
package com.jallenia.base.data.net

import com.jallenia.base.data.bean.*
import com.jallenia.base.data.model.WithdrawLogBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app's HTTP API. Every call is a form POST to api/<name> whose fields are the given map
 * (the keys each call takes are noted); the reply is a [BaseResponse]. The client adds the login
 * token and the device's common parameters as headers.
 */
interface ApiService {

    /** the user's city list: dataList (JSON of all cities), handleType ("1" add, "3" delete/edit), handleData (JSON of the changed ones) */
    @FormUrlEncoded
    @POST("api/addAddressData")
    suspend fun addAddressData(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    /**
     * Reward call for the barrier rounds whose streak barrierProgress reports; as with every
     * ReceiveGoldData reply, a doubling offer is followed by receiveDoublePoint with the returned
     * secret.
     */
    @FormUrlEncoded
    @POST("api/barrier")
    suspend fun barrier(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /**
     * If the reply omits continuityNumber, Gson keeps the default 0, which reads the same as no
     * rounds cleared.
     */
    @FormUrlEncoded
    @POST("api/barrierProgress")
    suspend fun barrierProgress(@FieldMap params: HashMap<String, String>): BaseResponse<StormBean>

    /** memberType */
    @FormUrlEncoded
    @POST("api/buyVipAli")
    suspend fun buyVipAli(@FieldMap params: HashMap<String, String>): BaseResponse<AliPayOrderBean>

    /**
     * Returns a LoginInfoBean like the login calls; besides the map, each request carries the
     * token, deviceId, channel and version headers that CommonHeaderInterceptor adds.
     */
    @FormUrlEncoded
    @POST("api/cancelLogin")
    suspend fun cancelLogin(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    /** productId, payType */
    @FormUrlEncoded
    @POST("api/createTc")
    suspend fun createTc(@FieldMap params: HashMap<String, String>): BaseResponse<CreateTcBean>

    /** code, deviceId, realChannel */
    @FormUrlEncoded
    @POST("api/doBindWechat")
    suspend fun doBindWechat(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    /** mobile, verifyCode, deviceId, realChannel */
    @FormUrlEncoded
    @POST("api/doMobileLogin")
    suspend fun doMobileLogin(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    /**
     * Returns the same LoginInfoBean as doMobileLogin and doBindWechat; the token header it
     * carries is whatever LoginManager holds at call time.
     */
    @FormUrlEncoded
    @POST("api/doRegisterTourist")
    suspend fun doRegisterTourist(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    /**
     * The reply is a ReceiveGoldData; the doubled sign-in reward is claimed separately through
     * receiveDoubleSignPoint, which takes a doublePointSecret.
     */
    @FormUrlEncoded
    @POST("api/doSign")
    suspend fun doSign(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/getAirQualityHour")
    suspend fun getAirQualityHour(@FieldMap params: HashMap<String, String>): BaseResponse<AirQualityHourBean>

    /**
     * Retrofit passes the full generic return type to Gson, so data is parsed as AppConfigBean;
     * changing the type argument here changes how the reply is read.
     */
    @FormUrlEncoded
    @POST("api/getAppConfig")
    suspend fun getAppConfig(@FieldMap params: HashMap<String, String>): BaseResponse<AppConfigBean>

    /** areaId, areaIdTwo */
    @FormUrlEncoded
    @POST("api/getAreaContrast")
    suspend fun getAreaContrast(@FieldMap params: HashMap<String, String>): BaseResponse<List<WeatherAreaBean>>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/getCurrentWeatherDetail")
    suspend fun getCurrentWeatherDetail(@FieldMap params: HashMap<String, String>): BaseResponse<WeatherCurrentDetailBean>

    /** cityId, lon, lat, daily (1-based day) */
    @FormUrlEncoded
    @POST("api/getDailyDetail")
    suspend fun getDailyDetail(@FieldMap params: HashMap<String, String>): BaseResponse<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/getFortyDayTrend")
    suspend fun getFortyDayTrend(@FieldMap params: HashMap<String, String>): BaseResponse<FortyDayTrendBean>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/getFortyWeather")
    suspend fun getFortyWeather(@FieldMap params: HashMap<String, String>): BaseResponse<FortyWeatherBean>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/getHearWeather")
    suspend fun getHearWeather(@FieldMap params: HashMap<String, String>): BaseResponse<ListenerWeatherBean>

    /** year, month */
    @FormUrlEncoded
    @POST("api/getHoliday")
    suspend fun getHoliday(@FieldMap params: HashMap<String, String>): BaseResponse<List<HolidayData>>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/getHomeWeatherInfo")
    suspend fun getHomeWeatherInfo(@FieldMap params: HashMap<String, String>): BaseResponse<WeatherHomeBean>

    /**
     * memberExceedTime is a nullable Long and priceList a nullable list, so a reply without them
     * leaves null, and both must be checked before use.
     */
    @FormUrlEncoded
    @POST("api/getMemberInfo")
    suspend fun getMemberInfo(@FieldMap params: HashMap<String, String>): BaseResponse<VipInfoBean>

    /**
     * The user's saved cities as a MyAddressBean; changes go back through addAddressData, and the
     * chosen city through setChooseCity.
     */
    @FormUrlEncoded
    @POST("api/getMyAddressList")
    suspend fun getMyAddressList(@FieldMap params: HashMap<String, String>): BaseResponse<MyAddressBean>

    /** is_use_type, type */
    @FormUrlEncoded
    @POST("api/getPhone")
    suspend fun getPhone(@FieldMap params: HashMap<String, String>): BaseResponse<ServicePhoneBean>

    /** oaid */
    @FormUrlEncoded
    @POST("api/getReportIp")
    suspend fun getReportIp(@FieldMap params: HashMap<String, String>): BaseResponse<ReportIpBean>

    /** the task centre: points, the sign-in week, the daily and the newbie tasks (no fields) */
    @FormUrlEncoded
    @POST("api/getTaskCenterData")
    suspend fun getTaskCenterData(@FieldMap params: HashMap<String, String>): BaseResponse<TaskCenterData>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/getTodaySunData")
    suspend fun getTodaySunData(@FieldMap params: HashMap<String, String>): BaseResponse<TodaySunBean>

    /** the prize draws not drawn yet (no fields) */
    @FormUrlEncoded
    @POST("api/getWelfareData")
    suspend fun getWelfareData(@FieldMap params: HashMap<String, String>): BaseResponse<LotteryData>

    /**
     * withdrawMethod defaults to 0 when the reply lacks it, so a 0 cannot be told apart from a
     * missing value.
     */
    @FormUrlEncoded
    @POST("api/getWithdrawMethod")
    suspend fun getWithdrawMethod(@FieldMap params: HashMap<String, String>): BaseResponse<WithdrawMethodBean>

    /**
     * Status of the idiom game's extra reward; the reward itself is claimed by
     * receiveExtraRewardPoint, which takes a number key.
     */
    @FormUrlEncoded
    @POST("api/idiomExtraRewardStatus")
    suspend fun idiomExtraRewardStatus(@FieldMap params: HashMap<String, String>): BaseResponse<IdiomExtraRewardBean>

    /** number */
    @FormUrlEncoded
    @POST("api/idiomGuessDetail")
    suspend fun idiomGuessDetail(@FieldMap params: HashMap<String, String>): BaseResponse<IdiomGuessDetail>

    /** id */
    @FormUrlEncoded
    @POST("api/jiemengDetail")
    suspend fun jiemengDetail(@FieldMap params: HashMap<String, String>): BaseResponse<JiemengDetailBean>

    /** id: joins a prize draw, or adds a ticket to it, after a video */
    @FormUrlEncoded
    @POST("api/joinLottery")
    suspend fun joinLottery(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /** cityId, lon, lat, lifeIndexType */
    @FormUrlEncoded
    @POST("api/lifeIndexDetailV2")
    suspend fun lifeIndexDetailV2(@FieldMap params: HashMap<String, String>): BaseResponse<LifeIndexDetailBean>

    /** id */
    @FormUrlEncoded
    @POST("api/lotteryDetail")
    suspend fun lotteryDetail(@FieldMap params: HashMap<String, String>): BaseResponse<LotteryDetailBean>

    /**
     * Data is Any, so only code and msg matter: a 200 becomes Success with nothing else to read.
     * VipInfoBean.isNewGive then tells whether the gift has been given.
     */
    @FormUrlEncoded
    @POST("api/newGiveMember")
    suspend fun newGiveMember(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    /** productId, payType, orderNo */
    @FormUrlEncoded
    @POST("api/paymentTc")
    suspend fun paymentTc(@FieldMap params: HashMap<String, String>): BaseResponse<PaymentTcBean>

    /**
     * A points summary separate from the task centre, although TaskCenterData also carries point,
     * money and todayPoint.
     */
    @FormUrlEncoded
    @POST("api/pointInfo")
    suspend fun pointInfo(@FieldMap params: HashMap<String, String>): BaseResponse<PointInfoBean>

    /** memberType */
    @FormUrlEncoded
    @POST("api/purchaseMember")
    suspend fun purchaseMember(@FieldMap params: HashMap<String, String>): BaseResponse<VipPayWechatBean>

    /**
     * The reply wraps the options in withdrawList.withdrawList, which may be null; each
     * WithDrawItem's uniqueCode is the value that withDraw and withdrawSubmit take.
     */
    @FormUrlEncoded
    @POST("api/queryWithDrawItem")
    suspend fun queryWithDrawItem(@FieldMap params: HashMap<String, String>): BaseResponse<withdrawList>

    /**
     * Reward of newbie task type 1; it is meant to be called only when that task's isComplete is
     * 1, that is, once the mobile is bound.
     */
    @FormUrlEncoded
    @POST("api/receiveBindMobilePoint")
    suspend fun receiveBindMobilePoint(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /**
     * The same for newbie task type 2, the WeChat binding made through doBindWechat.
     */
    @FormUrlEncoded
    @POST("api/receiveBindWechatPoint")
    suspend fun receiveBindWechatPoint(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /** dailyType */
    @FormUrlEncoded
    @POST("api/receiveDailyTaskPoint")
    suspend fun receiveDailyTaskPoint(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /** doublePointSecret */
    @FormUrlEncoded
    @POST("api/receiveDoublePoint")
    suspend fun receiveDoublePoint(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /** doublePointSecret */
    @FormUrlEncoded
    @POST("api/receiveDoubleSignPoint")
    suspend fun receiveDoubleSignPoint(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /** number */
    @FormUrlEncoded
    @POST("api/receiveExtraRewardPoint")
    suspend fun receiveExtraRewardPoint(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /**
     * Red-packet reward as ReceiveGoldData; any doubling offer it carries goes through
     * receiveDoublePoint.
     */
    @FormUrlEncoded
    @POST("api/receiveRedPacketPoint")
    suspend fun receiveRedPacketPoint(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /** searchType, searchValue, startDate, endDate (yyyy-MM-dd), justLookWeekend ("1"/"0") */
    @FormUrlEncoded
    @POST("api/searchYiJi")
    suspend fun searchYiJi(@FieldMap params: HashMap<String, String>): BaseResponse<YiJiDetailBean>

    /** mobile */
    @FormUrlEncoded
    @POST("api/sendMobileCode")
    suspend fun sendMobileCode(@FieldMap params: HashMap<String, String>): BaseResponse<String>

    /** chooseCityId, chooseCityLevel, chooseProvinceName, chooseCityName, chooseAreaName, chooseStreetName, chooseLon, chooseLat */
    @FormUrlEncoded
    @POST("api/setChooseCity")
    suspend fun setChooseCity(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    /**
     * Packages on offer when is_tc is 1, each described by a TcItem's id, title and amount;
     * ordering runs through createTc and then paymentTc, both of which take a productId.
     */
    @FormUrlEncoded
    @POST("api/showTcInfo")
    suspend fun showTcInfo(@FieldMap params: HashMap<String, String>): BaseResponse<ShowTcInfoBean>

    /** idiomGuessId, answer */
    @FormUrlEncoded
    @POST("api/submitAnswer")
    suspend fun submitAnswer(@FieldMap params: HashMap<String, String>): BaseResponse<SubmitAnswer>

    /** text: speech synthesis of the listen-weather broadcast; data is the audio file in Base64 */
    @FormUrlEncoded
    @POST("api/text2audio")
    suspend fun text2audio(@FieldMap params: HashMap<String, String>): BaseResponse<String>

    /** month, day */
    @FormUrlEncoded
    @POST("api/todayInHistory")
    suspend fun todayInHistory(@FieldMap params: HashMap<String, String>): BaseResponse<List<TodayInHistoryBean>>

    /** cityId, lon, lat */
    @FormUrlEncoded
    @POST("api/todaySkycon")
    suspend fun todaySkycon(@FieldMap params: HashMap<String, String>): BaseResponse<WeatherShortBean>

    /**
     * One spin of the turntable; a refused spin comes back from execute as Failure carrying the
     * server's msg.
     */
    @FormUrlEncoded
    @POST("api/turntableDraw")
    suspend fun turntableDraw(@FieldMap params: HashMap<String, String>): BaseResponse<GetLuckBean>

    /**
     * The turntable's data as a LuckBean, parsed from the BaseResponse type argument.
     */
    @FormUrlEncoded
    @POST("api/turntableInfo")
    suspend fun turntableInfo(@FieldMap params: HashMap<String, String>): BaseResponse<LuckBean>

    /** deviceId, realChannel */
    @FormUrlEncoded
    @POST("api/upgradeDeviceId")
    suspend fun upgradeDeviceId(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    /** uniqueCode */
    @FormUrlEncoded
    @POST("api/withDraw")
    suspend fun withDraw(@FieldMap params: HashMap<String, String>): BaseResponse<ReceiveGoldData>

    /**
     * Only the agreement page's url is returned; it stays an empty string if the reply omits it.
     */
    @FormUrlEncoded
    @POST("api/withdrawAgreement")
    suspend fun withdrawAgreement(@FieldMap params: HashMap<String, String>): BaseResponse<WithdrawAgreementBean>

    /** mobile, realName, idCardNo, withdrawApplyId, oaid */
    @FormUrlEncoded
    @POST("api/withdrawEdit")
    suspend fun withdrawEdit(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    /**
     * Returns only the latest withdrawal. Its mobile, realName and idCardNo match the keys
     * withdrawEdit takes, together with a withdrawApplyId, when a failed one (withdrawStatus 2)
     * may be retried according to retryStatus.
     */
    @FormUrlEncoded
    @POST("api/withdrawQueryResult")
    suspend fun withdrawQueryResult(@FieldMap params: HashMap<String, String>): BaseResponse<WithdrawLogBean>

    /** mobile, realName, idCardNo, uniqueCode, oaid */
    @FormUrlEncoded
    @POST("api/withdrawSubmit")
    suspend fun withdrawSubmit(@FieldMap params: HashMap<String, String>): BaseResponse<WithdrawSubmitBean>
}
