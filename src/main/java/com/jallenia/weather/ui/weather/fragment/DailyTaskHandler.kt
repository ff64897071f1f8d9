/*
 * Extension on HomeContainerFragment that hands a daily point task straight to its doDailyTask.
 */
package com.jallenia.weather.ui.weather.fragment

import com.jallenia.base.data.bean.TaskCenterData

internal fun HomeContainerFragment.handleDailyTask(task: TaskCenterData.PointDailyTask) {
    doDailyTask(task)
}
