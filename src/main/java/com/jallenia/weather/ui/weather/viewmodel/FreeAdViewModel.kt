/*
 * Wraps three network calls for the ad-free offer: fetching offer info, creating an order, and
 * submitting payment for an order. Each method builds a string map of request parameters and runs
 * the matching api call through execute inside launch. Its outcome is turned into one of two
 * callbacks: a Result.Success passes its data to onSuccess, while any other result, or the third
 * lambda given to launch, calls onFail. No state is kept between calls.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.CreateTcBean
import com.jallenia.base.data.bean.PaymentTcBean
import com.jallenia.base.data.bean.ShowTcInfoBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class FreeAdViewModel: BaseViewModel<BaseRepository<*>>(){

    /**
     * 领取免广告活动信息
     */
    fun showTcInfo(onSuccess: (ShowTcInfoBean) -> Unit = {}, onFail: () -> Unit = {}){
        launch({
            execute {
                // The map stays empty, so this request carries no parameters.
                val hashMap = HashMap<String, String>()
                api.showTcInfo(hashMap)
            }
        }, { result ->
            if (result is Result.Success) {
                onSuccess.invoke(result.data)
            } else {
                // A non-success result and the third launch lambda both end here with no argument,
                // so callers cannot tell these failures apart.
                onFail.invoke()
            }
        }, {
            onFail.invoke()
        })

    }

    /**
     * 创建订单
     */
    fun createTc(productId: String, payType: String,onSuccess: (CreateTcBean) -> Unit = {}, onFail: () -> Unit = {}) {
        launch({
            execute {
                val hashMap = HashMap<String, String>()
                // The values are sent exactly as given, so an empty productId or payType is not
                // rejected here.
                hashMap["productId"] = productId
                hashMap["payType"] = payType
                api.createTc(hashMap)
            }
        }, { result ->
            if (result is Result.Success) {
                onSuccess.invoke(result.data)
            } else {
                onFail.invoke()
            }
        }, {
            onFail.invoke()
        })
    }

    /**
     * 验证订单及完成支付
     */
    fun paymentTc(productId: String, payType: String, orderNo: String, onSuccess: (PaymentTcBean) -> Unit = {}, onFail: () -> Unit = {}){
        launch({
            execute {
                val hashMap = HashMap<String, String>()
                hashMap["productId"] = productId
                hashMap["payType"] = payType
                // The same two fields as createTc are sent, plus orderNo.
                hashMap["orderNo"] = orderNo
                api.paymentTc(hashMap)
            }
        }, { result ->
            if (result is Result.Success) {
                onSuccess.invoke(result.data)
            } else {
                onFail.invoke()
            }
        }, {
            onFail.invoke()
        })
    }
}
