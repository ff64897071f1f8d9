package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.bean.LotteryDetailBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.ToastUtil

/**
 * The prize draws: the list of open ones, one draw's detail and joining it by video; and the
 * welfare centre's daily task.
 */
class LotteryDetailViewModel : BaseViewModel<BaseRepository<*>>() {

    val welfareData = MutableLiveData<LotteryData>()
    val mDetailInfo = MutableLiveData<LotteryDetailBean>()

    /** The reward of the last join. */
    val mGetGoldData = MutableLiveData<ReceiveGoldData>()

    /** Tickets got by videos in the shown draw, and how many videos it allows. */
    var currentCount = 0
    var totalCount = 0

    fun getWelfareData_2() {
        launch({ execute { getApi().getWelfareData(HashMap()) } }, { result ->
            if (result is Result.Success) welfareData.value = result.data
        })
    }

    /** Loads the detail of draw [id], then hands [onSuccess] the reward of the last join. */
    fun getLotteryDetail(id: String, onSuccess: (ReceiveGoldData) -> Unit = {}) {
        if (id.isEmpty()) return
        launch({ execute { getApi().lotteryDetail(hashMapOf("id" to id)) } }, { result ->
            if (result is Result.Success) {
                currentCount = result.data.videoCounts
                totalCount = result.data.maxVideoCounts
                mDetailInfo.value = result.data
                mGetGoldData.value?.let(onSuccess)
            }
        })
    }

    fun joinLottery(id: String) {
        launch({ execute { getApi().joinLottery(hashMapOf("id" to id)) } }, { result ->
            when (result) {
                is Result.Success -> {
                    updatePoints(result.data)
                    mGetGoldData.value = result.data
                }
                is Result.Failure -> ToastUtil.showShort(result.errorMsg)
                is Result.Error -> ToastUtil.showShort("网络连接失败，请检查网络")
            }
        })
    }

    /** Completes the daily task of [type] (the welfare centre's visit). */
    fun completeDailyTask(type: Int, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ execute { getApi().receiveDailyTaskPoint(hashMapOf("dailyType" to type.toString())) } }, { result ->
            if (result is Result.Success) {
                updatePoints(result.data)
                onSuccess(result.data)
            }
        })
    }

    /** Doubles a reward by the secret that came with it. */
    fun doublePoint(doublePointSecret: String, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ execute { getApi().receiveDoublePoint(hashMapOf("doublePointSecret" to doublePointSecret)) } }, { result ->
            if (result is Result.Success) {
                updatePoints(result.data)
                onSuccess(result.data)
            }
        })
    }

    private fun updatePoints(data: ReceiveGoldData) {
        PointInfoHelper.pointInfo.apply {
            point = data.point
            money = data.money
            todayPoint += data.receivePoint
        }
    }
}
