/*
 * Wraps four network calls, each sending an empty or one-entry string map, and acts only on
 * successful results. Three of them publish into LiveData fields that observers read, while
 * receiveDoublePoint hands its data straight to the caller's callback. Each call starts with
 * launch, whose second block sees the Result; anything other than Result.Success leaves the fields
 * unchanged and the callbacks uncalled.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LuckBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.StormBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

class RemoveRedViewModel : BaseViewModel<BaseRepository<*>>() {


    var stormBeanData = MutableLiveData<StormBean>()

    var receiveGoldData = MutableLiveData<ReceiveGoldData>()

    var mLuckBean = MutableLiveData<LuckBean>()

    /**
     * onSuccess runs only after receiveGoldData has been set, so the callback can already read the
     * new value.
     */
    fun barrier(onSuccess: () -> Unit = {}) {
        launch({
            execute {
                getApi().barrier(HashMap<String, String>())
            }
        }, {
            if (it is Result.Success) {
                receiveGoldData.value = it.data
                onSuccess()
            }
        })
    }

    fun barrierProgress() {
        launch({
            execute {
                getApi().barrierProgress(HashMap<String, String>())
            }
        }, {
            if (it is Result.Success) {
                stormBeanData.value = it.data
            }
        })
    }

    fun getTurntableInfo() {
        launch({
            execute {
                getApi().turntableInfo(HashMap<String, String>())
            }
        }, {
            if (it is Result.Success) {
                mLuckBean.value = it.data
            }
        })
    }

    /**
     * The secret is sent under the key doublePointSecret, and nothing is stored, so the returned
     * data reaches only onSuccess.
     */
    fun receiveDoublePoint(doublePointSecret : String, onSuccess: (ReceiveGoldData) -> Unit) {
        launch({
            val par = HashMap<String, String>().apply {
                put("doublePointSecret",doublePointSecret)
            }
            execute {
                getApi().receiveDoublePoint(par)
            }
        }, {
            if (it is Result.Success) {
                onSuccess(it.data)
            }
        })
    }


}
