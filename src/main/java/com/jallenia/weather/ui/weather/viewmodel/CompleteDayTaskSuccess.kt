package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData

//监听任务
 private var dayTaskSuccess = {
     taskCenterDataData: ReceiveGoldData -> Unit
 }
