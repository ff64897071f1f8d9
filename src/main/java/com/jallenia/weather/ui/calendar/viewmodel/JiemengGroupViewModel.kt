/*
 * Loads the first-level classes of a group, marks one of them as selected, and then loads the
 * keywords of the selected class. A group request stores the class list and calls
 * updateJiemengClassList, which sets each item's select flag from mJiemengClassSelectIndex and
 * starts the keyword request for the chosen class id. To change the selection, set
 * mJiemengClassSelectIndex before calling updateJiemengClassList again.
 */
package com.jallenia.weather.ui.calendar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.model.JiemengClass
import com.jallenia.base.data.model.JiemengKeyword
import com.jallenia.weather.ui.calendar.repository.JiemengRepository

/**
 * 分类详情
 */
class JiemengGroupViewModel : BaseViewModel<JiemengRepository>() {
    val mJiemengClassList:MutableLiveData<List<JiemengClass>> = MutableLiveData()   // 1级分类列表
    val mJiemengKeywordList:MutableLiveData<List<JiemengKeyword>> = MutableLiveData()   // 2级关键词列表
    /**
     * Position in mJiemengClassList; a negative value skips the whole update, and an index past
     * the end leaves every item unselected.
     */
    var mJiemengClassSelectIndex:Int = 0 // 当前选中的类型索引

    fun jiemengClassGetListByGroupId(groupId: Int) {
        launch({
            mRepository.jiemengClassGetListByGroupId(groupId)
        },{
            mJiemengClassList.value = it
            updateJiemengClassList()
        })
    }

    fun jiemengKeywordGetListByClassId(classId: Int) {
        launch({
            mRepository.jiemengKeywordGetListByClassId(classId)
        },{
            mJiemengKeywordList.value = it
        })
    }

    /**
     * With ids [3,7,9] and index 1, only the second item gets select=true and keywords for class 7
     * are requested.
     */
    fun updateJiemengClassList() {
        var selectClassId = 0
        val jiemengClassList = mJiemengClassList.value
        if (jiemengClassList != null && mJiemengClassSelectIndex >= 0) {
            for ((index, jiemengClass) in jiemengClassList.withIndex()) {
                if (index == mJiemengClassSelectIndex) {
                    jiemengClassList[index].select = true
                    selectClassId = jiemengClass.id
                } else {
                    jiemengClassList[index].select = false
                }
            }
            // The items were changed in place, so the same list is set again to notify observers.
            mJiemengClassList.value = jiemengClassList

            // Zero means no item matched, so a class whose id is 0 also loads no keywords.
            if (selectClassId != 0) {
                jiemengKeywordGetListByClassId(selectClassId)
            }
        }
    }

}
