/*
 * Handler that takes the ReceiveGoldData returned by a successful sign call.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData

private fun doSignOnSuccess(data: ReceiveGoldData){

}
