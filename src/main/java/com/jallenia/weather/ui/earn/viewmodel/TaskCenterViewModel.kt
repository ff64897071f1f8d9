package com.jallenia.weather.ui.earn.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

/**
 * The 个人中心 tab: the task centre's data (sign-in week, daily and newbie tasks), the user's points,
 * the life indexes of the cached city, and the rewards claimed from the tab.
 */
class TaskCenterViewModel : BaseViewModel<BaseRepository<*>>() {

    data class TaskCenterState(val mTaskCenterData: TaskCenterData? = null)

    /** Public: the fragment marks the double sign-in in it and sets it again to re-render. */
    val _viewState = MutableLiveData<TaskCenterState>()
    val viewState: LiveData<TaskCenterState> get() = _viewState
    val currentState: TaskCenterState get() = _viewState.value ?: TaskCenterState()

    val pointInfo = MutableLiveData<PointInfoBean>()
    val mShowLoading = MutableLiveData<Boolean>()

    val lifeDetailDressingData = MutableLiveData<LifeIndexDetailBean>()
    val lifeDetailUvData = MutableLiveData<LifeIndexDetailBean>()
    val lifeDetailUmbrellaData = MutableLiveData<LifeIndexDetailBean>()

    /**
     * Loads the task centre. The loading dialog shows only for the first load and only while the
     * fragment has a view; later loads refresh the tab quietly.
     */
    fun getTaskCenterData(view: View?) {
        val showLoading = view != null && _viewState.value?.mTaskCenterData == null
        if (showLoading) mShowLoading.value = true
        launch({
            execute { getApi().getTaskCenterData(HashMap()) }
        }, { result ->
            if (result is Result.Success) {
                _viewState.value = currentState.copy(mTaskCenterData = result.data)
            }
        }, complete = {
            if (showLoading) mShowLoading.value = false
        })
    }

    fun getPointInfo_2() {
        launch({ requestPointInfo() }, { response ->
            if (response.code == 200 && response.data != null) {
                PointInfoHelper.setPointInfo(response.data)
                pointInfo.value = response.data
            }
        })
    }

    fun lifeIndexDetail(cityId: String, lon: String, lat: String, lifeIndexType: String) {
        launch({
            val params = hashMapOf("cityId" to cityId, "lon" to lon, "lat" to lat, "lifeIndexType" to lifeIndexType)
            execute { getApi().lifeIndexDetailV2(params) }
        }, { result ->
            if (result is Result.Success) {
                when (lifeIndexType) {
                    "dressing" -> lifeDetailDressingData.value = result.data
                    "uv" -> lifeDetailUvData.value = result.data
                    "umbrella" -> lifeDetailUmbrellaData.value = result.data
                }
            }
        })
    }

    fun doSign(onSuccess: (ReceiveGoldData) -> Unit = {}) {
        launch({ requestSign() }, { handleSignSuccess(it, onSuccess) })
    }

    fun receiveDoubleSignPoint(doublePointSecret: String, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ receiveDoubleSignPoint(doublePointSecret) }, { handleDoubleSignPointResult(it, onSuccess) })
    }

    fun receiveBindMobilePoint(onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ receiveBindMobilePoint() }, { handleBindMobilePointResult(it, onSuccess) })
    }

    fun receiveBindWechatPoint(onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ receiveBindWechatPoint() }, { handleBindWechatPointResult(it, onSuccess) })
    }

    fun completeDayTask(task: TaskCenterData.PointDailyTask, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({
            execute { getApi().receiveDailyTaskPoint(hashMapOf("dailyType" to task.type.toString())) }
        }, { handleCompleteDayTask(it, onSuccess, task) })
    }

    /** Doubles a reward by its secret; [dialogType] tells a sign-in's double from the others. */
    fun doublePoint(doublePointSecret: String, dialogType: Int, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({ requestDoublePoint(doublePointSecret) }, { handleDoublePointSuccess(it, onSuccess, dialogType) })
    }
}
