package com.jallenia.weather.ui.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel

/** The feedback form (NewFeedBackActivity): what the user typed, and the submit signal. */
class FeedBackViewModel : BaseViewModel<BaseRepository<*>>() {

    /** The description typed so far. */
    var mDescString = ""

    /** The contact (phone) typed so far. */
    var mPhoneString = ""

    /** Set when a feedback has been submitted; the screen then thanks the user and closes. */
    val mSubmitAction = MutableLiveData<Boolean>()

    /** Starts an empty form. */
    fun initQuestionData() {
        mDescString = ""
        mPhoneString = ""
    }
}
