/*
 * Drives an idiom-guessing screen: each method builds a string map, passes it through execute to
 * one api call inside launch, and sends the result to LiveData fields or to caller callbacks. The
 * puzzle loop runs as follows: idiomGuessDetail loads a puzzle into idiomGuessDetailData, then
 * submitAnswer posts an answer against that puzzle's id, raises the local counters in IdiomUtil
 * and loads the next puzzle. Quota checks read today's completion count for the current user id
 * and compare it with idiomDailyLimit from AppConfigManager. Reward methods either publish to
 * mGetGoldData and update PointInfoHelper, or report only to callbacks.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.IdiomExtraRewardBean
import com.jallenia.base.data.bean.IdiomGuessDetail
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.SubmitAnswer
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.manager.LoginManager
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.ui.earn.repository.IdiomRepository
import com.jallenia.weather.util.IdiomUtil
import java.util.HashMap

class IdiomViewModel : BaseViewModel<IdiomRepository>() {
    var idiomGuessDetailData = MutableLiveData<IdiomGuessDetail>()
    var submitAnswerData = MutableLiveData<SubmitAnswer>()
    var idiomExtraRewardBeanData = MutableLiveData<IdiomExtraRewardBean>()
    /**
     * These two failure flags are only ever set to true here, so observers see each failure as a
     * fresh true value.
     */
    var answerFail = MutableLiveData<Boolean>()
    var idiomExtraRewardStatusFail = MutableLiveData<Boolean>()

    val mGetGoldData = MutableLiveData<ReceiveGoldData>()

    /**
     * 双倍领取
     */
    fun doublePoint(doublePointSecret: String ,adPoint: Int) {
        launch({
            val hashMap = HashMap<String, String>()
            hashMap["doublePointSecret"] = doublePointSecret
            val data = execute {
                api.receiveDoublePoint(hashMap)
            }
            data

        }, { result ->
            if (result is Result.Success) {
                mGetGoldData.value = result.data

                // The server's money and point replace the local balance, but todayPoint is
                // accumulated from receivePoint, so today's total only counts grants that pass
                // through here.
                PointInfoHelper.getPointInfo().apply {
                    money = result.data.money
                    point = result.data.point

                    todayPoint += result.data.receivePoint
                }
            }
        })
    }

    /**
     * 是否继续猜成成语
     */
    fun idiomExtraRewardStatus() {
        launch({
            val hashMap = HashMap<String, String>()
            val data = execute {
                api.idiomExtraRewardStatus(hashMap)
            }
            data

        }, { result ->
            if (result is Result.Success) {
                idiomExtraRewardBeanData.value = result.data
            }

            // Failure, Error and the block passed as the third argument all raise the same flag,
            // so the screen cannot tell a server rejection from an exception.
            if (result is Result.Failure) {
                idiomExtraRewardStatusFail.value = true
            }
            if (result is Result.Error) {
                idiomExtraRewardStatusFail.value = true
            }
        }, {
            idiomExtraRewardStatusFail.value = true
        })
    }


    /**
     * 是否可以继续答题
     */
    fun canAnswer(): Boolean {
        val uuid = LoginManager.getUserInfo()?.id ?: ""
        val date = IdiomUtil.getTodayCompleteNum(uuid)
        // Examples: 0 gives true, 25 gives true and 40 gives false, so answering stops at each
        // multiple of 20 until the count moves past it.
        return date % 20 != 0 || date == 0
    }

    /**
     * 判断今日完成数是否已超过每日上限的3倍
     */
    fun completeNumThanEighty(): Boolean {
        val uuid = LoginManager.getUserInfo()?.id ?: ""
        val date = IdiomUtil.getTodayCompleteNum(uuid)
        // This uses integer division: with a limit of 20, 79 completions gives 3 (false) and 80
        // gives 4 (true).
        return (date / AppConfigManager.INSTANCE.idiomDailyLimit) > 3
    }

    /**
     * 获取剩余的答题次数
     */
    fun remainingAnswerNum(): String {
        val uuid = LoginManager.getUserInfo()?.id ?: ""
        val completeNum = IdiomUtil.getTodayCompleteNum(uuid)

        // This is checked before the modulo, because 0 % limit is 0 and would otherwise report no
        // answers left.
        if (completeNum == 0) return AppConfigManager.INSTANCE.idiomDailyLimit.toString()

        val mod = completeNum % AppConfigManager.INSTANCE.idiomDailyLimit
        if (mod == 0) return "0"

        // Examples with a limit of 20: 27 completions gives mod 7 and "13" remaining, and 40 gives
        // "0". With 85, mod is 5 but completeNumThanEighty is true, so the result is "0".
        if (completeNumThanEighty()) return "0"

        return (AppConfigManager.INSTANCE.idiomDailyLimit - mod).toString()
    }

    fun idiomGuessDetail() {
        launch({
            val hashMap = HashMap<String, String>()
            // The puzzle requested is keyed by the lifetime completion count, so submitAnswer must
            // raise that count before reloading.
            hashMap["number"] = IdiomUtil.getTotalCompleteNum().toString()
            val data = execute {
                api.idiomGuessDetail(hashMap)
            }
            data

        }, { result ->
            if (result is Result.Success) {
                idiomGuessDetailData.value = result.data
            }
        })
    }


    /**
     * This sends the same request as doublePoint but reports only to the caller. PointInfoHelper
     * and mGetGoldData are left untouched, and a failed request triggers no callback.
     */
    fun receiveDoublePoint(doublePointSecret: String,onSuccess: (ReceiveGoldData) -> Unit) {
        launch(
            {
                val hashMap = HashMap<String, String>()
                hashMap["doublePointSecret"] = doublePointSecret
                execute { api.receiveDoublePoint(hashMap) }
            },
            { result ->
                if (result is Result.Success) {
                    onSuccess(result.data)
                }
            }
        )
    }


    /**
     * onFail is called for Failure, for Error and from the third-argument block, so callers learn
     * of every failure path that launch reports.
     */
    fun receiveExtraRewardPoint(num: Int, onSuccess: (ReceiveGoldData) -> Unit, onFail: () -> Unit) {
        launch(
            {
                val hashMap = HashMap<String, String>()
                hashMap["number"] = num.toString()
                execute {
                    api.receiveExtraRewardPoint(hashMap)
                }
            },
            { result ->
                if (result is Result.Success) {
                    onSuccess(result.data)
                }
                if (result is Result.Failure) {
                    onFail()
                }
                if (result is Result.Error) {
                    onFail()
                }
            },
            {
                onFail()
            }
        )
    }



    fun submitAnswer(world: String) {
        launch({
            val hashMap = HashMap<String, String>()
            // This uses the puzzle currently held in idiomGuessDetailData; if none has loaded, the
            // id is sent as the text "null".
            hashMap["idiomGuessId"] = idiomGuessDetailData.value?.id.toString()
            hashMap["answer"] = world
            execute {
                api.submitAnswer(hashMap)
            }
        }, { result ->
            if (result is Result.Success) {
                // success == 1 marks a correct answer. Only then does the correct count rise,
                // while the completion counts rise for every accepted submission.
                if (result.data.success == 1) {
                    //正确
                    IdiomUtil.addTodayCorrectNum(LoginManager.getUserInfo()?.id?:"")
                }

                IdiomUtil.addTodayCompleteNum(LoginManager.getUserInfo()?.id?:"")
                // Both counters are raised before idiomGuessDetail runs, so its request carries
                // the new total and fetches the next puzzle. submitAnswerData is posted after
                // that.
                IdiomUtil.addTotalCompleteNum()
                idiomGuessDetail()
                submitAnswerData.value = result.data
            }

            if (result is Result.Failure) {
                answerFail.value = true
            }
            if (result is Result.Error) {
                answerFail.value = true
            }
        }, {
            answerFail.value = true
        })

    }

}
