// Stands in for the app's backend HTTP API, which can't be had: each user's city list, push city
// and the cities' weather of today.
package apiserver

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherShortBean

internal object CityEndpoints {

    val all: Map<String, (Call) -> Any?> = mapOf(
        "getMyAddressList" to ::getMyAddressList,
        "addAddressData" to ::addAddressData,
        "setChooseCity" to ::setChooseCity,
        "todaySkycon" to ::todaySkycon
    )

    private fun getMyAddressList(c: Call): MyAddressBean {
        val user = c.user
        val list = ArrayList<MyAddressBean.ItemAddressBean>()
        for (city in user.cities) {
            val today = WeatherGenerator.day(WeatherGenerator.spot(city.areaId, city.lon, city.lat), c.today)
            list.add(MyAddressBean.ItemAddressBean().apply {
                areaId = city.areaId
                areaName = city.areaName
                areaLevel = city.areaLevel
                parentName = WeatherGenerator.provinceName(city.areaId)
                    ?.takeIf { city.areaLevel > 1 && !city.areaName.startsWith(it) }.orEmpty()
                lat = city.lat
                lon = city.lon
                defaultPush = if (user.chosenCity?.cityId == city.areaId) 1 else 0
                skycon = WeatherGenerator.skycon(today.dayCode, false)
                maxTemp = today.max
                minTemp = today.min
            })
        }
        return MyAddressBean().apply { this.list = list }
    }

    /**
     * handleType "1" adds the cities of handleData (refused when one is already in the list);
     * "3" replaces the list with dataList less the cities of handleData (a delete, or with an
     * empty handleData a reorder).
     */
    private fun addAddressData(c: Call): Any {
        val user = c.user
        val dataList = parse(c.param("dataList"))
        val handled = parse(c.param("handleData"))
        val cities = when (c.required("handleType")) {
            "1" -> {
                if (handled.isEmpty()) refuse("请选择要添加的城市", 400)
                for (city in handled) {
                    if (user.cities.any { it.areaId == city.areaId }) refuse("该城市已添加，无法重复添加")
                }
                val handledIds = handled.map { it.areaId }.toSet()
                // Cities the app lists but this server has not kept are taken from dataList.
                val known = user.cities.map { it.areaId }.toSet()
                user.cities + dataList.filter { it.areaId !in known && it.areaId !in handledIds } + handled
            }
            "3" -> {
                val removed = handled.map { it.areaId }.toSet()
                (if (dataList.isEmpty()) user.cities else dataList).filter { it.areaId !in removed }
            }
            else -> refuse("不支持的操作类型", 400)
        }
        if (cities.map { it.areaId }.toSet().size != cities.size) refuse("城市列表中有重复的城市")
        user.cities.clear()
        user.cities.addAll(cities)
        return JsonObject()
    }

    private fun parse(json: String): List<City> {
        if (json.isEmpty()) return emptyList()
        val beans = try {
            ApiServer.gson.fromJson(json, Array<MyAddressBean.RequestAddressBean>::class.java)
        } catch (e: JsonParseException) {
            refuse("城市数据有误", 400)
        } ?: return emptyList()
        return beans.map {
            if (it.areaId <= 0) refuse("城市数据有误", 400)
            City(it.areaId, it.areaName.orEmpty(), it.areaLevel, it.lat.orEmpty(), it.lon.orEmpty())
        }
    }

    private fun setChooseCity(c: Call): Any {
        val id = c.intParam("chooseCityId").takeIf { it > 0 } ?: refuse("城市参数有误", 400)
        val name = listOf("chooseStreetName", "chooseAreaName", "chooseCityName", "chooseProvinceName")
            .map { c.param(it) }.firstOrNull { it.isNotEmpty() }.orEmpty()
        c.user.chosenCity = ChosenCity(id, c.param("chooseCityLevel").toIntOrNull() ?: 0, name,
            c.param("chooseLon"), c.param("chooseLat"))
        return JsonObject()
    }

    private fun todaySkycon(c: Call): WeatherShortBean {
        val today = WeatherGenerator.day(c.spot(), c.today)
        return WeatherShortBean(today.dayCode, today.max.toString(), today.min.toString())
    }

    /** A city's name: from the caller's cities or push city, else a major city's or its province's. */
    fun placeName(user: User?, cityId: Int): String =
        user?.cities?.firstOrNull { it.areaId == cityId }?.areaName
            ?: user?.chosenCity?.takeIf { it.cityId == cityId }?.name?.takeIf { it.isNotEmpty() }
            ?: WeatherGenerator.cityName(cityId).orEmpty()
}

/** The place a weather request names (cityId, lon, lat). */
internal fun Call.spot(): Spot = WeatherGenerator.spot(param("cityId").toIntOrNull() ?: 0, param("lon"), param("lat"))
