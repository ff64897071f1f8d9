/*
 * Backs a withdrawal screen by fetching the withdrawable items, submitting a withdrawal and
 * fetching point info. Each call goes through the base class's launch, which takes an execute
 * network block and a success callback. Each callback acts only when the result is Result.Success.
 * A successful withdrawal updates point and money on the PointInfoHelper holder, then reloads the
 * items so withDrawItemData refreshes.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.PointInfoBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.WithDrawItem
import com.jallenia.base.data.bean.withdrawList
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.ui.earn.repository.WithDrawRepository

class WithDrawViewModel : BaseViewModel<WithDrawRepository>() {

    /**
     * Holds the latest item list. It is replaced on each successful load and left as it was when
     * the response's list is null.
     */
    val withDrawItemData = MutableLiveData<ArrayList<WithDrawItem>>()

    val pointInfo = MutableLiveData<PointInfoBean>()

    //当前的提现方式
    var withdrawMethod = -1

    fun getWithDrawItems() {
        launch(
            block = {
                execute {
                    com.jallenia.base.data.net.api.queryWithDrawItem(HashMap<String, String>())
                }
            }, success = { result: Result<withdrawList> ->
                if (result is Result.Success) {
                    // A null list skips the post, so observers keep the previous items.
                    result.data.withdrawList?.let {
                        withDrawItemData.postValue(ArrayList(it))
                    }
                }
            }
        )
    }

    /**
     * 提现
     * @param uniqueCode 唯一标识
     */
    fun withDraw(uniqueCode: String) {
        launch(
            block = {
                execute {
                    com.jallenia.base.data.net.api.withDraw(HashMap<String, String>().apply {
                        put("uniqueCode", uniqueCode)
                    })
                }
            }, success = { result: Result<ReceiveGoldData> ->
                if (result is Result.Success) {
                    //提现成功，同步金币，现金，更新列表数据
                    PointInfoHelper.getPointInfo().point = (result.data.point)
                    // Writes onto the object held by PointInfoHelper. The pointInfo LiveData in
                    // this class is not updated here.
                    PointInfoHelper.getPointInfo().money = (result.data.money)

                    ToastUtil.showShort("提现成功")
                    // Reloads the items so the list reflects the completed withdrawal.
                    getWithDrawItems()
                }
            }
        )
    }

    fun getPointInfo() {
        launch(
            block = {
                execute {
                    com.jallenia.base.data.net.api.pointInfo(HashMap<String, String>())
                }
            },
            success = { result: Result<PointInfoBean> ->
                if (result is Result.Success) {
                    pointInfo.value = (result.data)
                    // Stores the fresh bean in PointInfoHelper, the same holder that withDraw
                    // later changes.
                    PointInfoHelper.setPointInfo(result.data)
                }
            }
        )
    }
}
