package apiserver

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.ApiService
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.http.POST

/** The API stand-in, called through the app's own client (api / execute, host.properties). */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {

    @Before
    fun setUp() {
        ApiServer.start()
        ApiServer.reset()
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            androidFileProperties("host.properties")
        }
        // Every test starts as a new tourist, as the app does on its first start.
        LoginManager.setLoginInfo(call { api.doRegisterTourist(HashMap()) }.success())
    }

    @After
    fun tearDown() {
        stopKoin()
        ApiServer.stop()
    }

    private fun <T> call(block: suspend () -> BaseResponse<T>): Result<T> =
        runBlocking { execute(block) }

    private fun <T> Result<T>.success(): T = (this as? Result.Success)?.data ?: throw AssertionError("not a success: $this")

    private fun params(vararg pairs: Pair<String, String>) = hashMapOf(*pairs)

    @Test
    fun servesEveryEndpointOfTheApp() {
        val names = ApiService::class.java.methods.mapNotNull { it.getAnnotation(POST::class.java)?.value?.removePrefix("api/") }
        assertEquals(62, names.size)
        assertTrue((names - ApiServer.endpointNames).toString(), ApiServer.endpointNames.containsAll(names))
    }

    @Test
    fun signsInOncePerDay() {
        val sign = call { api.doSign(HashMap()) }.success()
        assertTrue(sign.receivePoint > 0 && sign.doublePointSecret.isNotEmpty())

        val again = call { api.doSign(HashMap()) }
        assertTrue(again is Result.Failure)
        assertEquals(sign.receivePoint, call { api.pointInfo(HashMap()) }.success().point)
    }

    @Test
    fun refusesACityAlreadyAdded() {
        val city = MyAddressBean.RequestAddressBean().apply {
            areaId = 440100; areaName = "广州"; areaLevel = 2; lat = "23.1291"; lon = "113.2644"
        }
        val add = params("dataList" to Gson().toJson(listOf(city)), "handleType" to "1", "handleData" to Gson().toJson(listOf(city)))

        assertTrue(call { api.addAddressData(add) } is Result.Success)
        assertTrue(call { api.addAddressData(add) } is Result.Failure)
        val list = call { api.getMyAddressList(HashMap()) }.success().list
        assertEquals(listOf(440100), list.map { it.areaId })
        assertTrue(list[0].maxTemp >= list[0].minTemp)
    }

    @Test
    fun weatherDependsOnTheCity() {
        val beijing = call { api.getHomeWeatherInfo(params("cityId" to "110000", "lon" to "116.4074", "lat" to "39.9042")) }.success()
        val guangzhou = call { api.getHomeWeatherInfo(params("cityId" to "440100", "lon" to "113.2644", "lat" to "23.1291")) }.success()

        assertNotEquals(Gson().toJson(beijing.weatherDailyList), Gson().toJson(guangzhou.weatherDailyList))
        assertEquals(16, beijing.weatherDailyList.size)
        assertTrue(beijing.weatherDailyList.all { it.maxTemperature >= it.minTemperature })
        assertEquals("现在", beijing.hourlyList[0].time)
        assertEquals(beijing.realtimeData.temperature, beijing.hourlyList[0].temperature)
    }

    @Test
    fun anUnpaidPurchaseGivesNoMembership() {
        val pay = call { api.purchaseMember(params("memberType" to "2")) }.success()
        assertTrue(pay.prepayId.isNotEmpty() && pay.sign.isNotEmpty())

        val member = call { api.getMemberInfo(HashMap()) }.success()
        assertEquals(0, member.isMember)
        LoginManager.setMemberInfo(member)
        assertFalse(LoginManager.isPaymentMember())
    }
}
