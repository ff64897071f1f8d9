package com.jallenia.weather.ui.weather.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.event.RefreshAddPunchCardEvent
import com.jallenia.weather.ui.weather.bean.AddPunchCardBean
import org.greenrobot.eventbus.EventBus

/**
 * Footprint (city check-in) records, kept on the device as a JSON array under "add_punch_card",
 * where the calendar tab reads their count. Each change posts RefreshAddPunchCardEvent.
 */
class AddPunchCardViewModel : BaseViewModel<BaseRepository<*>>() {

    private val _queryAllLiveData = MutableLiveData<List<AddPunchCardBean>>()
    val queryAllLiveData: LiveData<List<AddPunchCardBean>> = _queryAllLiveData

    private fun readAll(): MutableList<AddPunchCardBean> = try {
        val json = MMKVUtil.get(KEY_PUNCH_CARD, "[]").toString()
        Gson().fromJson(json, Array<AddPunchCardBean>::class.java)?.toMutableList() ?: ArrayList()
    } catch (e: Exception) {
        ArrayList()
    }

    private fun writeAll(list: List<AddPunchCardBean>) {
        MMKVUtil.save(KEY_PUNCH_CARD, Gson().toJson(list))
        EventBus.getDefault().post(RefreshAddPunchCardEvent())
    }

    /** Adds a record at the top of the list, newest first. */
    fun save(bean: AddPunchCardBean) {
        writeAll(listOf(bean) + readAll())
    }

    /** Removes one record equal to [bean]. */
    fun delete(bean: AddPunchCardBean) {
        val list = readAll()
        if (list.remove(bean)) {
            writeAll(list)
        }
    }

    fun getAllList() {
        _queryAllLiveData.value = readAll()
    }

    companion object {
        const val KEY_PUNCH_CARD = "add_punch_card"
    }
}
