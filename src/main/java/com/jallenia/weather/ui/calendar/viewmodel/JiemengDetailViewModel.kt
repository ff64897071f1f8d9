/*
 * Loads dream-interpretation data (a group, a keyword, a detail record and a list of similar
 * keywords) and publishes each into its own LiveData for observers. The group, keyword and detail
 * loads each hand `launch` a loading block and a callback that stores the result. The
 * similar-keyword search is a suspend function that queries on the IO dispatcher, then trims and
 * shortens the results before publishing.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.JiemengDetailBean
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.ui.calendar.repository.JiemengRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Description:周公解梦详情Vm
 */
class JiemengDetailViewModel : BaseViewModel<JiemengRepository>() {
    val mJiemengDetail = MutableLiveData<JiemengDetailBean>()
    val mJiemengKeyword = MutableLiveData<JiemengKeyword>()
    val mJiemengGroup = MutableLiveData<JiemengGroup>()
    val mAlikeJiemengKeywordList = MutableLiveData<List<JiemengKeyword>>()
    var mIsRewardVideoUnlock = MutableLiveData(false)

    /**
     * 查询分组
     */
    fun findGroupById(id: Int) {
        launch({
            mRepository.findGroupById(id)
        }, { data ->
            mJiemengGroup.value = data
        })
    }

    /**
     * 根据id查询解梦释义
     */
    fun findKeywordById(id: Int) {
        launch({
            mRepository.findKeywordById(id)
        }, { data ->
            mJiemengKeyword.value = data
        })
    }

    /**
     * 获取相似度高的数据
     */
    suspend fun getAlikeKeyword(keywordList: List<String>) {

        var searchKeywordList = mutableListOf<JiemengKeyword>()
        withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            for (keyword in keywordList) {
                // Each query asks for up to 10 matches, and the loop stops once 10 have
                // accumulated. For example, results of 6 then 10 give 16, so later keywords are
                // never queried.
                val list = mRepository.jiemengKeywordGetListByKeyword(keyword,10)
                searchKeywordList.addAll(list)
                if (searchKeywordList.size>=10) break
            }
        }
        // This caps the list, so 16 entries become the first 10.
        if (searchKeywordList.size > 10) {
            searchKeywordList = searchKeywordList.subList(0, 10)
        }
        for (keyword in searchKeywordList) {
            val k = keyword.keyword
            // Names longer than 7 characters are shortened in place: a 9-character name keeps its
            // first 7 plus "...".
            if (k?.length!! > 7) {
                keyword.keyword = k?.substring(0, 7) + "..."
            }
        }
        // Assigning `value` must happen on the main thread, so callers should invoke this from the
        // main thread; only the queries run on IO.
        mAlikeJiemengKeywordList.value = searchKeywordList
    }

    /**
     * 周公解梦详情
     */
    fun jiemengDetail(id: Int) {

        launch({
            val hashMap = HashMap<String, String>()
            hashMap["id"]= id.toString()
            execute {
                getApi().jiemengDetail(hashMap)
            }
        }, { result ->
            if (result is Result.Success) {
                mJiemengDetail.value = result.data
            }
        })
    }
}
