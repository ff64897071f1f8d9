/*
 * When invoked, asks the fragment's view model to complete the given daily task and routes the
 * reward to DayTaskRewardHandler.
 */
package com.jallenia.weather.ui.earn.activity

import com.jallenia.base.data.bean.TaskCenterData

internal class DayTaskClickAction(private val fragment: TaskCenterFragment, private val item: TaskCenterData.PointDailyTask) :
    () -> Unit {
    override fun invoke() {
        fragment.mViewModel.completeDayTask(item, DayTaskRewardHandler(fragment))
    }

}
