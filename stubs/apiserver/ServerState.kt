// Stands in for the app's backend HTTP API, which can't be had: the server's memory. Every user,
// city list, point, sign-in, order, withdrawal and lottery ticket lives here until reset() or the
// process ends.
package apiserver

import java.security.SecureRandom
import java.time.LocalDate

/** A city in a user's list, as the app sends it (MyAddressBean.RequestAddressBean). */
internal data class City(
    val areaId: Int,
    val areaName: String,
    val areaLevel: Int,
    val lat: String,
    val lon: String
)

/** The city whose weather is pushed to the user (setChooseCity). */
internal data class ChosenCity(
    val cityId: Int,
    val level: Int,
    val name: String,
    val lon: String,
    val lat: String
)

/** A membership or ad-free order. Nothing here ever marks one paid. */
internal data class Order(
    val orderNo: String,
    val userId: String,
    /** "member" for a membership (memberType in product), "tc" for an ad-free product. */
    val kind: String,
    val product: String,
    /** "1" WeChat Pay, "2" Alipay. */
    val payType: String,
    val amount: String,
    val createdAt: Long
)

/** A doublePointSecret handed out with a reward: it doubles that reward once, on the day given. */
internal data class Secret(
    val amount: Int,
    val day: LocalDate,
    /** True for the secret of a sign-in, which receiveDoubleSignPoint also takes. */
    val sign: Boolean,
    var used: Boolean = false
)

/** A withdrawal application; 0 under review, 1 paid, 2 failed. No money ever moves here. */
internal data class Withdrawal(
    val id: Long,
    val uniqueCode: String,
    val point: Int,
    val money: String,
    var status: Int = 0,
    var retryStatus: Int = 0,
    var failReason: String = "",
    var mobile: String = "",
    var realName: String = "",
    var idCardNo: String = "",
    val createdAt: Long
)

/** What a user did on one day: counters that start again the next day. */
internal class DayRecord(val day: LocalDate) {
    var earned = 0
    val dailyTasks = HashMap<Int, Int>()
    var draws = 0
    var freeDrawsUsed = 0
    var drawCooldownUntil = 0L
    var barrierStages = 0
    var idiomAnswers = 0
    var idiomCorrect = 0
    val idiomExtraClaimed = HashSet<Int>()
}

internal class User(val id: String, var token: String) {
    var deviceId = ""
    var channel = ""
    var pushDeviceId = ""
    var nickname = ""
    var mobile: String? = null
    var openid: String? = null
    val inviteCode: String = inviteCodeOf(id)
    var chosenCity: ChosenCity? = null
    val cities = ArrayList<City>()

    // membership: only the free trial, as payments never complete here
    var trialUsed = false
    var trialUntil = 0L

    // points
    var point = 0
    var totalReceived = 0
    var day = DayRecord(LocalDate.MIN)
    var lastSignDay: LocalDate? = null
    var signStreak = 0
    var doubleSignDay: LocalDate? = null
    var bindWechatRewarded = false
    var bindMobileRewarded = false
    var redPacketReceived = false
    var mobileFragment = 0
    val secrets = HashMap<String, Secret>()
    val withdrawals = ArrayList<Withdrawal>()
    /** The user's tickets in each prize draw, by draw id. */
    val lotteryTickets = HashMap<String, ArrayList<String>>()

    /** A tourist until a mobile or WeChat is bound. */
    val valid: Int get() = if (mobile != null || openid != null) 1 else 0

    /** On the free trial: no ads. */
    fun isMember(now: Long): Boolean = trialUntil > now

    /** Today's counters, started afresh on the first call of a new day. */
    fun today(date: LocalDate): DayRecord {
        if (day.day != date) day = DayRecord(date)
        return day
    }

    private companion object {
        const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

        fun inviteCodeOf(id: String): String {
            var n = id.toLong() * 2654435761L % 1_000_000_007L
            return buildString {
                repeat(6) {
                    append(CODE_CHARS[(n % CODE_CHARS.length).toInt()])
                    n /= CODE_CHARS.length
                }
            }
        }
    }
}

/** A verification code sent to a mobile: valid for five minutes, once. */
internal data class SmsCode(val code: String, val sentAt: Long)

internal class ServerState {
    private val random = SecureRandom()
    private var nextUserId = FIRST_USER_ID
    private var nextOrderId = 1L
    private var nextWithdrawalId = 1L

    val usersByToken = HashMap<String, User>()
    val smsCodes = HashMap<String, SmsCode>()
    val orders = HashMap<String, Order>()

    fun clear() {
        usersByToken.clear()
        smsCodes.clear()
        orders.clear()
        nextUserId = FIRST_USER_ID
        nextOrderId = 1L
        nextWithdrawalId = 1L
    }

    /** A new tourist account with a fresh token; stored so its token finds it again. */
    fun newUser(): User {
        val id = (nextUserId++).toString()
        val user = User(id, newToken())
        user.nickname = "游客" + id.takeLast(4)
        usersByToken[user.token] = user
        return user
    }

    fun userByToken(token: String?): User? = token?.takeIf { it.isNotEmpty() }?.let { usersByToken[it] }

    fun userByMobile(mobile: String): User? = usersByToken.values.firstOrNull { it.mobile == mobile }

    fun userByOpenid(openid: String): User? = usersByToken.values.firstOrNull { it.openid == openid }

    fun remove(user: User) {
        usersByToken.remove(user.token)
    }

    fun newToken(): String = hex(16)

    fun hex(bytes: Int): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return b.joinToString("") { "%02x".format(it) }
    }

    fun digits(count: Int): String = buildString { repeat(count) { append(random.nextInt(10)) } }

    fun newOrderNo(now: Long): String = "%d%06d".format(now / 1000, nextOrderId++)

    fun newWithdrawalId(): Long = nextWithdrawalId++

    private companion object {
        const val FIRST_USER_ID = 100001L
    }
}
