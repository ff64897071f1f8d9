/*
 * Fetches turntable data and performs turntable draws, publishing results through two LiveData
 * fields; each request runs its api call through execute inside launch, then branches on the
 * returned Result in the second lambda.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.GetLuckBean
import com.jallenia.base.data.bean.LuckBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.NetworkUtil
import com.jallenia.base.util.ToastUtil
import java.util.HashMap

class LuckyViewModel : BaseViewModel<BaseRepository<*>>() {
    val mLuckBean = MutableLiveData<LuckBean>()
    val mGetLuckBean = MutableLiveData<GetLuckBean>()


    /**
     * Any result other than Success runs the caller's onFail, which does nothing by default, and
     * leaves mGetLuckBean at its previous value.
     */
    fun getTurntableDraw(onFail: () -> Unit = {}) {
        launch({
            execute {
                // The request is sent with an empty HashMap argument.
                getApi().turntableDraw(HashMap())
            }
        }, {
            if (it is Result.Success) {
                mGetLuckBean.value = it.data
            } else {
                onFail()
            }
        })

    }

    fun getTurntableInfo() {
        launch({
            execute {
                getApi().turntableInfo(HashMap())
            }
        }, {
            if (it is Result.Success) {
                mLuckBean.value = it.data
            }

            // A failure shows a toast only when NetworkUtil reports no connection; otherwise
            // nothing is shown and mLuckBean stays unchanged.
            if (it is Result.Error) {
                if (!NetworkUtil.isConnected()) ToastUtil.showLong("当前网络不佳~")
            }
        })
    }
}
