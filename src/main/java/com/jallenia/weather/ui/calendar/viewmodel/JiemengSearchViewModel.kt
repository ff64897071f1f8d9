/*
 * Searches keywords by text and publishes the results in mJiemengKeywordList. Empty input skips
 * the repository and publishes an empty list, which clears the earlier results.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.repository.JiemengRepository

/**
 * 解梦搜索模型
 */
class JiemengSearchViewModel : BaseViewModel<JiemengRepository>() {
    val mJiemengKeywordList:MutableLiveData<List<JiemengKeyword>> = MutableLiveData()   // 关键词列表

    fun jiemengKeywordGetListByKeyword(keyword: String) {

        if (keyword.length > 0) {
            launch({
                mRepository.jiemengKeywordGetListByKeyword(keyword)
            },{
                mJiemengKeywordList.value = it
            })
        } else {
            // The empty list replaces the last results, so clearing the search text empties the
            // list.
            val list = ArrayList<JiemengKeyword>()
            mJiemengKeywordList.value = list
        }

    }

}
