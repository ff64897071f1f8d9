/*
 * Fetches life index detail from the v2 endpoint. It builds the query map from city id,
 * coordinates and index type, then passes the request through execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

//生活指数详情v2
suspend fun requestLifeIndexDetail(params: HashMap<String, String>) = getApi().lifeIndexDetailV2(params)


suspend fun fetchLifeIndexDetail(cityId:String, lon:String, lat:String, lifeIndexType:String) : Result<LifeIndexDetailBean> {
    // A new map is built on each call, so calls never share params.
    val params = HashMap<String, String>()
    params["cityId"] = cityId
    params["lon"] = lon
    params["lat"] = lat
    params["lifeIndexType"] = lifeIndexType
    return execute {
        requestLifeIndexDetail(params)
    }
}
