/*
 * Loads every group, gives each group a short keyword list, and shortens long keyword text before
 * publishing the groups to mJiemengGroupList. The keyword requests and the shortening run inside
 * withContext on Dispatchers.IO. The group objects are changed in place, and the list is published
 * only after all of them are done.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.JiemengGroup
import com.jallenia.weather.ui.calendar.repository.JiemengRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 解梦模型
 */
class JiemengViewModel : BaseViewModel<JiemengRepository>() {
    val mJiemengGroupList:MutableLiveData<List<JiemengGroup>> = MutableLiveData()   // 1级分类列表

    fun jiemengGroupGetAll() {
        launch({
            mRepository.jiemengGroupGetAll()
        },{

            // 处理数据
            withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                // 处理关键词(每个条目的关键词数量，截取字符末尾加...)
                for (jiemengGroup in it) {
                    // The two named groups get at most 6 keywords, and every other group gets 9.
                    val keywordMaxSize = if (jiemengGroup.name=="孕妇解梦"||jiemengGroup.name=="梦的百科") 6 else 9

                    // 获取关联关键词
                    val list = if (jiemengGroup.name == "人物")
                        // The group named "人物" takes its keywords from class id 1 instead of from
                        // its own group id.
                        mRepository.jiemengKeywordGetListByClassId(1,keywordMaxSize)
                    else
                        mRepository.jiemengKeywordGetListByGroupId(jiemengGroup.id,keywordMaxSize)

                    jiemengGroup.keywordList = list
                    for (keyword in jiemengGroup.keywordList) {
                        if (jiemengGroup.name == "孕妇解梦"||jiemengGroup.name == "梦的百科") {
                            // The two named groups keep 10 characters and the others keep 4, so a
                            // 6-character keyword in another group becomes its first 4 characters
                            // plus "...".
                            if (keyword.keyword?.length!! > 10) {
                                keyword.keyword = keyword.keyword?.substring(0,10) + "..."  // 截取字符串
                            }
                        } else {
                            if (keyword.keyword?.length!! > 4) {
                                keyword.keyword = keyword.keyword?.substring(0,4) + "..."  // 截取字符串
                            }
                        }
                    }
                }
            }
            // This runs after withContext returns, so observers see only groups that are fully
            // processed.
            mJiemengGroupList.value = it
        })
    }

}
