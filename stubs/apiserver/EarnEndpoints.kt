// Stands in for the app's backend HTTP API, which can't be had: gold points and what earns them
// (sign-in, daily and newbie tasks, doubling by video, the turntable, red-packet stages, the idiom
// quiz, prize draws) and withdrawals, which are recorded and deducted but never paid out.
package apiserver

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.jallenia.base.data.bean.AppConfigBean
import com.jallenia.base.data.bean.GetLuckBean
import com.jallenia.base.data.bean.IdiomExtraRewardBean
import com.jallenia.base.data.bean.IdiomGuessDetail
import com.jallenia.base.data.bean.LuckBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.bean.LotteryDetailBean
import com.jallenia.base.data.bean.StormBean
import com.jallenia.base.data.bean.SubmitAnswer
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.bean.WithDrawItem
import com.jallenia.base.data.bean.WithdrawAgreementBean
import com.jallenia.base.data.bean.WithdrawMethodBean
import com.jallenia.base.data.bean.WithdrawSubmitBean
import com.jallenia.base.data.bean.withdrawList
import com.jallenia.base.data.model.WithdrawLogBean
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.Random

internal object EarnEndpoints {

    /** Points that make one yuan. */
    const val POINTS_PER_YUAN = 10000

    /** Seconds a new user waits before the first withdrawal (app config earnCustomerSeconds). */
    const val FIRST_WITHDRAW_WAIT_SECONDS = 300L

    const val RED_PACKET_POINTS = 1500
    private const val BIND_WECHAT_POINTS = 1000
    private const val BIND_MOBILE_POINTS = 1000

    /** The sign-in reward of each day of a 7-day streak; the streak then starts the week again. */
    private val signRewards = intArrayOf(100, 150, 200, 250, 300, 400, 600)

    /** A daily task: its reward, how many times a day it pays, and whether the task centre lists it. */
    private class DailyTask(val name: String, val desc: String, val point: Int, val total: Int, val listed: Boolean)

    /**
     * Daily tasks by type: 1 a video, 2 a visit to the welfare centre, 4 the 15-day forecast, 5 the
     * home weather; 3 and 6 (the calendar) belong to other editions of the app and are not listed.
     */
    private val dailyTasks = linkedMapOf(
        1 to DailyTask("看视频领金币", "观看一段完整视频", 300, 5, true),
        2 to DailyTask("逛福利中心", "去福利中心看看今日好礼", 200, 1, true),
        4 to DailyTask("查看15日天气", "看看未来15天天气趋势", 200, 1, true),
        5 to DailyTask("查看今日天气", "看看今天的天气详情", 200, 1, true),
        3 to DailyTask("分享天气", "分享天气给好友", 100, 1, false),
        6 to DailyTask("查看万年历", "看看今日宜忌", 200, 1, false)
    )

    private const val TURNTABLE_DAILY = 10
    private const val TURNTABLE_FREE = 3
    private const val TURNTABLE_COOLDOWN_MILLIS = 3 * 60 * 1000L
    private const val MOBILE_FRAGMENT_GOAL = 100

    /** The wheel's eight slots (as the app draws them): even slots give points, odd ones phone fragments. */
    private val wheel = intArrayOf(1000, 1, 2000, 2, 3000, 5, 4000, 10)
    private val wheelWeights = intArrayOf(34, 20, 14, 12, 6, 8, 3, 3)

    /**
     * The red-packet stages of a day, as the app shows them: four give points, the fifth box phone
     * fragments, or its points once the fragments are all collected.
     */
    private val barrierRewards = intArrayOf(3000, 5000, 8000, 10000, 18888)
    private const val BARRIER_FRAGMENTS = 10

    /** Idioms answered per batch (app config idiomDailyLimit); four batches a day. */
    const val IDIOM_BATCH = 20
    private const val IDIOM_DAILY_MAX = IDIOM_BATCH * 4
    private const val IDIOM_POINTS = 50

    /** Extra idiom rewards: each tier needs its successGuessNum more right answers than the last. */
    val idiomExtraRewards = listOf(
        AppConfigBean.IdiomExtraRewardParams(5, 500),
        AppConfigBean.IdiomExtraRewardParams(10, 1000),
        AppConfigBean.IdiomExtraRewardParams(15, 2000)
    )

    /**
     * Withdrawal tiers: points, money, code. The 3000-point tier is for a first withdrawal only; the
     * app shows three tiers at a time.
     */
    private val tiers = listOf(
        Triple(3000, "0.3", "w3000"), Triple(10000, "1", "w10000"), Triple(50000, "5", "w50000"),
        Triple(100000, "10", "w100000")
    )
    private const val NEW_USER_TIER = "w3000"
    private const val TIERS_SHOWN = 3

    /** Prize draws: one phase a day, opening at 00:00 and drawn at 20:00. */
    private class Prize(val title: String, val price: Int, val winners: Int)

    private val prizes = listOf(
        Prize("华为P40手机", 4188, 1), Prize("小米手环", 199, 5), Prize("50元话费", 50, 10), Prize("京东E卡100元", 100, 3)
    )
    private val LOTTERY_DRAW_TIME: LocalTime = LocalTime.of(20, 0)
    private val FIRST_PHASE: LocalDate = LocalDate.of(2024, 1, 1)
    private const val LOTTERY_MAX_TICKETS = 6
    private const val LOTTERY_JOIN_POINTS = 100

    val all: Map<String, (Call) -> Any?> = mapOf(
        "pointInfo" to ::pointInfo,
        "getTaskCenterData" to ::getTaskCenterData,
        "doSign" to ::doSign,
        "receiveDoubleSignPoint" to ::receiveDoubleSignPoint,
        "receiveDailyTaskPoint" to ::receiveDailyTaskPoint,
        "receiveDoublePoint" to ::receiveDoublePoint,
        "receiveBindWechatPoint" to ::receiveBindWechatPoint,
        "receiveBindMobilePoint" to ::receiveBindMobilePoint,
        "receiveRedPacketPoint" to ::receiveRedPacketPoint,
        "turntableInfo" to ::turntableInfo,
        "turntableDraw" to ::turntableDraw,
        "barrier" to ::barrier,
        "barrierProgress" to ::barrierProgress,
        "idiomGuessDetail" to ::idiomGuessDetail,
        "submitAnswer" to ::submitAnswer,
        "idiomExtraRewardStatus" to ::idiomExtraRewardStatus,
        "receiveExtraRewardPoint" to ::receiveExtraRewardPoint,
        "getWelfareData" to ::getWelfareData,
        "lotteryDetail" to ::lotteryDetail,
        "joinLottery" to ::joinLottery,
        "queryWithDrawItem" to { c: Call -> withdrawList(withdrawItems(c.user)) },
        "withDraw" to ::withDraw,
        "withdrawSubmit" to ::withdrawSubmit,
        "withdrawEdit" to ::withdrawEdit,
        "withdrawQueryResult" to ::withdrawQueryResult,
        "getWithdrawMethod" to ::getWithdrawMethod,
        "withdrawAgreement" to { c: Call -> WithdrawAgreementBean(c.baseUrl + "page/withdraw/agreement") }
    )

    /** The money [point] points are worth, in yuan with two decimals. */
    fun money(point: Int): String =
        BigDecimal(point).divide(BigDecimal(POINTS_PER_YUAN), 2, RoundingMode.DOWN).toPlainString()

    // ---- crediting ----

    private fun Call.credit(amount: Int): ReceiveGoldData {
        val u = user
        u.point += amount
        u.totalReceived += amount
        u.today(today).earned += amount
        return ReceiveGoldData(point = u.point, money = money(u.point), receivePoint = amount)
    }

    /** Credits a reward that a video may double once today, with the secret that does it. */
    private fun Call.reward(amount: Int, sign: Boolean = false): ReceiveGoldData = credit(amount).also {
        user.secrets.values.removeIf { s -> s.day != today }
        val secret = state.hex(12)
        user.secrets[secret] = Secret(amount, today, sign)
        it.accessDoublePoint = 1
        it.doublePointSecret = secret
    }

    private fun Call.balance(): ReceiveGoldData = ReceiveGoldData(point = user.point, money = money(user.point))

    private fun pointInfo(c: Call): PointInfoBean {
        val u = c.user
        return PointInfoBean(u.point, money(u.point), u.today(c.today).earned, u.totalReceived)
    }

    // ---- sign-in and tasks ----

    private fun getTaskCenterData(c: Call): TaskCenterData {
        val u = c.user
        val signedToday = u.lastSignDay == c.today
        // The days signed in this week of the streak: a streak of 8 starts the second week at 1.
        val week = signRewards.size
        val days = when {
            signedToday -> (u.signStreak - 1) % week + 1
            u.lastSignDay == c.today.minusDays(1) -> u.signStreak % week
            else -> 0
        }
        val signSecret = u.secrets.entries.firstOrNull { (_, s) -> s.sign && s.day == c.today && !s.used }?.key
        val done = u.today(c.today).dailyTasks
        return TaskCenterData(
            point = u.point,
            money = money(u.point),
            todayPoint = u.today(c.today).earned,
            continuityDays = days,
            signed = if (signedToday) 1 else 0,
            doubleSigned = if (u.doubleSignDay == c.today) 1 else 0,
            doubleSignedSecret = if (signedToday) signSecret else null,
            signTaskList = signRewards.mapTo(ArrayList()) { TaskCenterData.SignTask(it) },
            pointDailyTaskList = dailyTasks.filterValues { it.listed }.mapTo(ArrayList()) { (type, t) ->
                TaskCenterData.PointDailyTask(type, done[type] ?: 0, t.total, t.name, t.desc, t.point)
            },
            newbieTaskList = arrayListOf(
                TaskCenterData.NewbieTask(1, newbieState(u.mobile != null, u.bindMobileRewarded), "绑定手机号", BIND_MOBILE_POINTS),
                TaskCenterData.NewbieTask(2, newbieState(u.openid != null, u.bindWechatRewarded), "绑定微信", BIND_WECHAT_POINTS)
            )
        )
    }

    /** 0 to do, 1 done and its reward waiting, -1 rewarded. */
    private fun newbieState(bound: Boolean, rewarded: Boolean): Int = if (rewarded) -1 else if (bound) 1 else 0

    private fun doSign(c: Call): ReceiveGoldData {
        val u = c.user
        if (u.lastSignDay == c.today) refuse("今日已签到，明天再来吧")
        u.signStreak = if (u.lastSignDay == c.today.minusDays(1)) u.signStreak + 1 else 1
        u.lastSignDay = c.today
        return c.reward(signRewards[(u.signStreak - 1) % signRewards.size], sign = true)
    }

    private fun receiveDoubleSignPoint(c: Call): ReceiveGoldData {
        val u = c.user
        val secret = u.secrets[c.param("doublePointSecret")]
        if (secret == null || !secret.sign) refuse("签到翻倍凭证无效")
        if (secret.day != c.today) refuse("签到翻倍奖励已过期")
        if (secret.used || u.doubleSignDay == c.today) refuse("今日已领取签到翻倍奖励")
        secret.used = true
        u.doubleSignDay = c.today
        return c.credit(secret.amount)
    }

    private fun receiveDoublePoint(c: Call): ReceiveGoldData {
        val u = c.user
        val secret = u.secrets[c.param("doublePointSecret")] ?: refuse("翻倍凭证无效")
        if (secret.day != c.today) refuse("翻倍奖励已过期")
        if (secret.used) refuse("该奖励已翻倍领取")
        secret.used = true
        if (secret.sign) u.doubleSignDay = c.today
        return c.credit(secret.amount)
    }

    private fun receiveDailyTaskPoint(c: Call): ReceiveGoldData {
        val type = c.intParam("dailyType")
        val task = dailyTasks[type] ?: refuse("任务不存在", 404)
        val done = c.user.today(c.today).dailyTasks
        if ((done[type] ?: 0) >= task.total) refuse("今日任务已完成，明天再来吧")
        done[type] = (done[type] ?: 0) + 1
        return c.reward(task.point)
    }

    private fun receiveBindWechatPoint(c: Call): ReceiveGoldData {
        val u = c.user
        if (u.openid == null) refuse("请先绑定微信")
        if (u.bindWechatRewarded) refuse("绑定微信奖励已领取")
        u.bindWechatRewarded = true
        return c.reward(BIND_WECHAT_POINTS)
    }

    private fun receiveBindMobilePoint(c: Call): ReceiveGoldData {
        val u = c.user
        if (u.mobile == null) refuse("请先绑定手机号")
        if (u.bindMobileRewarded) refuse("绑定手机号奖励已领取")
        u.bindMobileRewarded = true
        return c.reward(BIND_MOBILE_POINTS)
    }

    private fun receiveRedPacketPoint(c: Call): ReceiveGoldData {
        val u = c.user
        if (u.redPacketReceived) refuse("新人红包已领取")
        u.redPacketReceived = true
        return c.reward(RED_PACKET_POINTS)
    }

    // ---- turntable ----

    private fun turntableInfo(c: Call): LuckBean {
        val u = c.user
        val day = u.today(c.today)
        val left = TURNTABLE_DAILY - day.draws
        return LuckBean(
            todayLeftNumber = left,
            remainNumber = (TURNTABLE_FREE - day.freeDrawsUsed).coerceAtMost(left),
            timeSlot = ((day.drawCooldownUntil - c.millis + 999) / 1000).coerceAtLeast(0L).toInt(),
            mobileFragment = u.mobileFragment
        )
    }

    /**
     * A draw spends one of the day's chances. The first ones of the day are free; once they are
     * used, each further draw (earned by a video in the app) waits for the cooldown.
     */
    private fun turntableDraw(c: Call): GetLuckBean {
        val u = c.user
        val day = u.today(c.today)
        if (day.draws >= TURNTABLE_DAILY) refuse("今日次数用完")
        if (day.freeDrawsUsed < TURNTABLE_FREE) {
            day.freeDrawsUsed++
            if (day.freeDrawsUsed == TURNTABLE_FREE) day.drawCooldownUntil = c.millis + TURNTABLE_COOLDOWN_MILLIS
        } else {
            if (day.drawCooldownUntil > c.millis) refuse("稍后再来吧~")
            day.drawCooldownUntil = c.millis + TURNTABLE_COOLDOWN_MILLIS
        }
        day.draws++
        val random = Random(u.id.hashCode() * 31L + c.today.toEpochDay() * 97L + day.draws)
        var pick = random.nextInt(wheelWeights.sum())
        val index = wheelWeights.indices.first { i -> (pick - wheelWeights[i]).also { pick = it } < 0 }
        return if (index % 2 == 0) {
            val gold = c.credit(wheel[index])
            GetLuckBean(index, gold.point, gold.money, gold.receivePoint, u.mobileFragment, 0)
        } else {
            val before = u.mobileFragment
            u.mobileFragment = (before + wheel[index]).coerceAtMost(MOBILE_FRAGMENT_GOAL)
            GetLuckBean(index, u.point, money(u.point), 0, u.mobileFragment, u.mobileFragment - before)
        }
    }

    // ---- red-packet stages ----

    private fun barrierProgress(c: Call): StormBean = StormBean(c.user.today(c.today).barrierStages)

    private fun barrier(c: Call): ReceiveGoldData {
        val u = c.user
        val day = u.today(c.today)
        val stage = day.barrierStages
        if (stage >= barrierRewards.size) refuse("今日红包已全部领取，明天再来吧")
        day.barrierStages++
        if (stage < barrierRewards.size - 1 || u.mobileFragment >= MOBILE_FRAGMENT_GOAL) return c.reward(barrierRewards[stage])
        u.mobileFragment = (u.mobileFragment + BARRIER_FRAGMENTS).coerceAtMost(MOBILE_FRAGMENT_GOAL)
        return c.balance().apply { status = 1 }
    }

    // ---- idioms ----

    private class Idiom(val text: String, val desc: String, val source: String)

    /** A puzzle: two idioms crossing where idiomOne[posOne] == idiomTwo[posTwo], the hidden character. */
    private class Puzzle(val one: Idiom, val two: Idiom, val posOne: Int, val posTwo: Int) {
        val answer: String get() = one.text[posOne].toString()
    }

    private val idioms = listOf(
        Idiom("画蛇添足", "画蛇时给蛇添上脚。比喻做了多余的事，非但无益，反而不合适。", "《战国策·齐策二》"),
        Idiom("画龙点睛", "比喻写文章或讲话时，在关键处用几句话点明实质，使内容更加生动有力。", "唐·张彦远《历代名画记》"),
        Idiom("刻舟求剑", "比喻拘泥成例，不知道跟着情势的变化而改变看法或办法。", "《吕氏春秋·察今》"),
        Idiom("破釜沉舟", "比喻下定决心，不顾一切地干到底。", "《史记·项羽本纪》"),
        Idiom("杯弓蛇影", "比喻因疑神疑鬼而引起恐惧。", "汉·应劭《风俗通义·怪神》"),
        Idiom("叶公好龙", "比喻口头上说爱好某事物，实际上并不真爱好。", "汉·刘向《新序·杂事五》"),
        Idiom("完璧归赵", "比喻把原物完好地归还本人。", "《史记·廉颇蔺相如列传》"),
        Idiom("围魏救赵", "指袭击敌人后方的据点以迫使进攻之敌撤退的战术。", "《史记·孙子吴起列传》"),
        Idiom("愚公移山", "比喻做事有毅力，不怕困难。", "《列子·汤问》"),
        Idiom("塞翁失马", "比喻一时虽然受到损失，也许反而因此能得到好处。", "《淮南子·人间训》"),
        Idiom("指鹿为马", "比喻故意颠倒黑白，混淆是非。", "《史记·秦始皇本纪》"),
        Idiom("入木三分", "形容书法笔力强劲，也比喻分析问题很深刻。", "唐·张怀瓘《书断·王羲之》"),
        Idiom("草木皆兵", "形容人在惊慌时疑神疑鬼。", "《晋书·苻坚载记》"),
        Idiom("纸上谈兵", "比喻空谈理论，不能解决实际问题。", "《史记·廉颇蔺相如列传》"),
        Idiom("守株待兔", "比喻死守狭隘经验，不知变通，或妄想不劳而获。", "《韩非子·五蠹》"),
        Idiom("狡兔三窟", "比喻藏身的地方多，或设法避祸的准备周密。", "《战国策·齐策四》"),
        Idiom("亡羊补牢", "比喻出了问题以后想办法补救，可以防止继续受损失。", "《战国策·楚策四》"),
        Idiom("歧路亡羊", "比喻事理复杂多变，没有正确的方向就会误入歧途。", "《列子·说符》"),
        Idiom("对牛弹琴", "比喻对不懂道理的人讲道理，也用来讥笑说话的人不看对象。", "汉·牟融《理惑论》"),
        Idiom("九牛一毛", "比喻极大数量中极微小的数量，微不足道。", "汉·司马迁《报任少卿书》"),
        Idiom("狐假虎威", "比喻依仗别人的势力欺压人。", "《战国策·楚策一》"),
        Idiom("如虎添翼", "比喻强有力的人得到帮助变得更加强有力。", "三国蜀·诸葛亮《将苑·兵权》"),
        Idiom("闻鸡起舞", "比喻有志报国的人及时奋起。", "《晋书·祖逖传》"),
        Idiom("鸡犬不宁", "形容骚扰得厉害，连鸡狗都不得安宁。", "唐·柳宗元《捕蛇者说》"),
        Idiom("胸有成竹", "比喻做事之前已经有通盘的考虑。", "宋·苏轼《文与可画筼筜谷偃竹记》"),
        Idiom("势如破竹", "比喻节节胜利，毫无阻碍。", "《晋书·杜预传》"),
        Idiom("一鸣惊人", "比喻平时没有突出的表现，一下子做出惊人的成绩。", "《史记·滑稽列传》"),
        Idiom("惊弓之鸟", "比喻经过惊吓的人碰到一点动静就非常害怕。", "《战国策·楚策四》"),
        Idiom("精卫填海", "比喻意志坚决，不畏艰难。", "《山海经·北山经》"),
        Idiom("海市蜃楼", "比喻虚无缥缈的事物。", "宋·沈括《梦溪笔谈·异事》")
    ).associateBy { it.text }

    private val puzzles: List<Puzzle> = listOf(
        "画蛇添足" to "画龙点睛", "刻舟求剑" to "破釜沉舟", "杯弓蛇影" to "画蛇添足", "叶公好龙" to "画龙点睛",
        "完璧归赵" to "围魏救赵", "愚公移山" to "叶公好龙", "塞翁失马" to "指鹿为马", "入木三分" to "草木皆兵",
        "纸上谈兵" to "草木皆兵", "守株待兔" to "狡兔三窟", "亡羊补牢" to "歧路亡羊", "对牛弹琴" to "九牛一毛",
        "狐假虎威" to "如虎添翼", "闻鸡起舞" to "鸡犬不宁", "胸有成竹" to "势如破竹", "一鸣惊人" to "惊弓之鸟",
        "精卫填海" to "海市蜃楼"
    ).map { (a, b) ->
        val one = idioms.getValue(a)
        val two = idioms.getValue(b)
        // The crossing: the first character of idiomOne that idiomTwo also has.
        val posOne = one.text.indices.first { two.text.contains(one.text[it]) }
        Puzzle(one, two, posOne, two.text.indexOf(one.text[posOne]))
    }

    private fun idiomGuessDetail(c: Call): IdiomGuessDetail {
        val number = c.param("number").ifEmpty { "0" }.toIntOrNull()?.takeIf { it >= 0 } ?: refuse("参数number有误", 400)
        val index = number % puzzles.size
        val puzzle = puzzles[index]
        // Three other puzzles' hidden characters as the wrong options, shuffled with the answer.
        val options = linkedSetOf(puzzle.answer)
        var k = index
        while (options.size < 4) {
            k = (k + 5) % puzzles.size
            options.add(puzzles[k].answer)
        }
        return IdiomGuessDetail(
            id = index + 1,
            idiomOne = puzzle.one.text,
            idiomTwo = puzzle.two.text,
            idiomOneAnswerPosition = puzzle.posOne,
            idiomTwoAnswerPosition = puzzle.posTwo,
            option = options.toList().shuffled(Random(number.toLong()))
        )
    }

    private fun submitAnswer(c: Call): SubmitAnswer {
        val puzzle = puzzles.getOrNull(c.intParam("idiomGuessId") - 1) ?: refuse("题目不存在", 404)
        val day = c.user.today(c.today)
        if (day.idiomAnswers >= IDIOM_DAILY_MAX) refuse("今日答题次数已用完，明天再来吧")
        day.idiomAnswers++
        val right = c.param("answer") == puzzle.answer
        if (right) day.idiomCorrect++
        return SubmitAnswer(
            success = if (right) 1 else 0,
            idiomOneDesc = puzzle.one.desc,
            idiomOneSource = puzzle.one.source,
            idiomTwoDesc = puzzle.two.desc,
            idiomTwoSource = puzzle.two.source,
            pointInfo = if (right) c.reward(IDIOM_POINTS) else c.balance()
        )
    }

    private fun idiomExtraRewardStatus(c: Call): IdiomExtraRewardBean {
        val claimed = c.user.today(c.today).idiomExtraClaimed
        return IdiomExtraRewardBean(idiomExtraRewards.indices.joinToString("") { if (it + 1 in claimed) "1" else "0" })
    }

    private fun receiveExtraRewardPoint(c: Call): ReceiveGoldData {
        val tier = c.intParam("number")
        if (tier !in 1..idiomExtraRewards.size) refuse("奖励不存在", 404)
        val day = c.user.today(c.today)
        if (tier in day.idiomExtraClaimed) refuse("该奖励已领取")
        val needed = idiomExtraRewards.take(tier).sumOf { it.successGuessNum }
        if (day.idiomCorrect < needed) refuse("今日答对${needed}题后可领取")
        day.idiomExtraClaimed.add(tier)
        return c.reward(idiomExtraRewards[tier - 1].rewardPoint)
    }

    // ---- prize draws ----

    private fun lotteryId(day: LocalDate, index: Int): String = day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-" + index

    /** The draw of [id] ("yyyyMMdd-n"): its day and prize. */
    private fun parseLottery(id: String): Pair<LocalDate, Int> {
        val day = runCatching { LocalDate.parse(id.substringBefore('-'), DateTimeFormatter.BASIC_ISO_DATE) }.getOrNull()
        val index = id.substringAfter('-', "").toIntOrNull()
        if (day == null || day.isBefore(FIRST_PHASE) || index == null || index !in prizes.indices) refuse("活动不存在", 404)
        return day to index
    }

    private fun drawTime(c: Call, day: LocalDate): Long =
        day.atTime(LOTTERY_DRAW_TIME).atZone(c.now.zone).toInstant().toEpochMilli()

    private fun phase(day: LocalDate): Int = (day.toEpochDay() - FIRST_PHASE.toEpochDay() + 1).toInt()

    /** 0 not open yet, 1 open and not joined, 2 joined. */
    private fun joined(c: Call, day: LocalDate, id: String): Int = when {
        day.isAfter(c.today) -> 0
        c.user.lotteryTickets[id].isNullOrEmpty() -> 1
        else -> 2
    }

    /** Today's draws until they are drawn at 20:00, and tomorrow's, which open at midnight. */
    private fun getWelfareData(c: Call): LotteryData {
        val days = listOf(c.today, c.today.plusDays(1)).filter { drawTime(c, it) > c.millis }
        return LotteryData(days.flatMap { day ->
            prizes.mapIndexed { i, prize ->
                val id = lotteryId(day, i)
                LotteryData.LotteryItem(id, phase(day), prize.title, "", prize.price, prize.winners, drawTime(c, day), joined(c, day, id))
            }
        })
    }

    private fun lotteryDetail(c: Call): LotteryDetailBean {
        val id = c.required("id")
        val (day, index) = parseLottery(id)
        val prize = prizes[index]
        val tickets = c.user.lotteryTickets[id].orEmpty()
        return LotteryDetailBean(
            id = id,
            phaseNumber = phase(day),
            lotteryTitle = prize.title,
            lotteryPrice = prize.price,
            lotteryTimeDesc = "${day.monthValue}月${day.dayOfMonth}日 20:00开奖",
            lotteryTime = drawTime(c, day),
            winnerNumber = prize.winners,
            joined = joined(c, day, id),
            videoCounts = tickets.size,
            maxVideoCounts = LOTTERY_MAX_TICKETS,
            ticketList = tickets.map { LotteryDetailBean.LotteryTicket(it) }
        )
    }

    /** Each video gives a ticket in an open draw, up to its limit, and a few points. */
    private fun joinLottery(c: Call): ReceiveGoldData {
        val id = c.required("id")
        val (day, _) = parseLottery(id)
        if (day.isAfter(c.today)) refuse("活动未开始")
        if (drawTime(c, day) <= c.millis) refuse("本期已开奖")
        val tickets = c.user.lotteryTickets.getOrPut(id) { ArrayList() }
        if (tickets.size >= LOTTERY_MAX_TICKETS) refuse("观看数已经到达上限")
        tickets.add(c.state.digits(8))
        return c.credit(LOTTERY_JOIN_POINTS)
    }

    // ---- withdrawals ----

    /** Every tier, the new user's first (access 1). */
    fun allWithdrawItems(): ArrayList<WithDrawItem> = tiers.mapTo(ArrayList()) { (point, money, code) ->
        WithDrawItem(point, money, if (code == NEW_USER_TIER) 1 else 0, code)
    }

    /** The tiers the user may take, three of them: the new user's tier only before any withdrawal. */
    fun withdrawItems(user: User): ArrayList<WithDrawItem> = allWithdrawItems()
        .filter { it.access == 0 || user.withdrawals.isEmpty() }
        .take(TIERS_SHOWN).toCollection(ArrayList())

    private fun withDraw(c: Call): ReceiveGoldData {
        applyWithdrawal(c, c.required("uniqueCode"), null)
        return c.balance()
    }

    private class RealName(val mobile: String, val realName: String, val idCardNo: String)

    /** Records a withdrawal under review and deducts its points; no money moves. */
    private fun applyWithdrawal(c: Call, uniqueCode: String, form: RealName?): Withdrawal {
        val u = c.user
        if (u.openid == null) refuse("请先绑定微信")
        if (uniqueCode == NEW_USER_TIER && u.withdrawals.isNotEmpty()) refuse("该档位仅限首次提现")
        val item = withdrawItems(u).firstOrNull { it.uniqueCode == uniqueCode } ?: refuse("提现档位不存在", 400)
        if (u.point < item.point) refuse("金币不足")
        if (u.withdrawals.any { millisDay(c, it.createdAt) == c.today }) refuse("每天只能提现一次，明天再来吧")
        u.point -= item.point
        val withdrawal = Withdrawal(c.state.newWithdrawalId(), uniqueCode, item.point, item.money, createdAt = c.millis)
        form?.let { withdrawal.mobile = it.mobile; withdrawal.realName = it.realName; withdrawal.idCardNo = it.idCardNo }
        u.withdrawals.add(withdrawal)
        return withdrawal
    }

    private fun millisDay(c: Call, millis: Long): LocalDate =
        Instant.ofEpochMilli(millis).atZone(c.now.zone).toLocalDate()

    private fun withdrawSubmit(c: Call): WithdrawSubmitBean {
        val form = realName(c)
        val withdrawal = applyWithdrawal(c, c.required("uniqueCode"), form)
        return WithdrawSubmitBean("提现${withdrawal.money}元申请已提交，身份信息审核通过后将打款至您的微信零钱")
    }

    private fun withdrawEdit(c: Call): Any {
        val form = realName(c)
        val id = c.param("withdrawApplyId").toLongOrNull()
        val withdrawal = c.user.withdrawals.firstOrNull { it.id == id } ?: refuse("提现申请不存在", 404)
        if (withdrawal.status == 1) refuse("该笔提现已完成，无需修改")
        if (withdrawal.status == 2 && withdrawal.retryStatus != 2) refuse("该笔提现不可重新提交")
        withdrawal.mobile = form.mobile
        withdrawal.realName = form.realName
        withdrawal.idCardNo = form.idCardNo
        withdrawal.status = 0
        withdrawal.retryStatus = 0
        withdrawal.failReason = ""
        return JsonObject()
    }

    /** The user's latest withdrawal, or no data when there is none. */
    private fun withdrawQueryResult(c: Call): JsonElement {
        val w = c.user.withdrawals.lastOrNull() ?: return JsonNull.INSTANCE
        // The certification form also reads back the real-name fields of a failed application.
        return ApiServer.gson.toJsonTree(
            WithdrawLogBean(w.id, w.money, w.status, w.retryStatus, w.failReason, w.failReason, w.realName, w.mobile, w.idCardNo)
        )
    }

    /** 3: paid to WeChat change (a first withdrawal); 4: through the employment partner, whose agreement the user accepts. */
    private fun getWithdrawMethod(c: Call): WithdrawMethodBean =
        WithdrawMethodBean(if (c.user.withdrawals.isEmpty()) 3 else 4)

    private val MOBILE = Regex("1[3-9]\\d{9}")
    private val NAME = Regex("[\\u4e00-\\u9fa5·]{2,20}")
    private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val ID_CHECK = "10X98765432"

    private fun realName(c: Call): RealName {
        val mobile = c.param("mobile")
        val name = c.param("realName")
        val id = c.param("idCardNo").uppercase()
        if (!MOBILE.matches(mobile)) refuse("请输入正确的手机号", 400)
        if (!NAME.matches(name)) refuse("请输入正确的姓名", 400)
        if (!validIdCard(id, c.today)) refuse("请输入正确的身份证号", 400)
        return RealName(mobile, name, id)
    }

    /** An 18-character resident ID: a real birth date, not in the future, and the right check character. */
    private fun validIdCard(id: String, today: LocalDate): Boolean {
        if (!Regex("\\d{17}[\\dX]").matches(id)) return false
        val birth = runCatching {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT))
        }.getOrNull() ?: return false
        if (birth.isAfter(today) || birth.year < 1900) return false
        val sum = (0 until 17).sumOf { (id[it] - '0') * ID_WEIGHTS[it] }
        return ID_CHECK[sum % 11] == id[17]
    }
}
