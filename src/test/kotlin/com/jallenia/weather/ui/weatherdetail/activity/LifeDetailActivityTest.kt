/*
 * Robolectric test of LifeDetailActivity for the dressing index. It fetches the city's index
 * detail through api.lifeIndexDetailV2, then opens the screen with the city, code, coordinates,
 * index type and a temperature in the intent. It checks the texts and the figure grid against that
 * fetch. Here the code travels as a String extra.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.jallenia.base.data.net.api
import com.jallenia.weather.R
import com.jallenia.weather.testing.TestApp
import com.jallenia.weather.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifeDetailActivityTest {

    @Before
    fun setUp() {
        TestApp.start()
    }

    @After
    fun tearDown() {
        TestApp.stop()
    }

    /**
     * Builds the screen for one index type. The "tem" extra is shown as given, which is why "26"
     * is expected on tv_tem rather than a fetched value.
     */
    private fun open(type: String) = Robolectric.buildActivity(
        LifeDetailActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), LifeDetailActivity::class.java)
            .putExtra("areaName", "广州").putExtra("code", "440100").putExtra("lon", "113.26").putExtra("lat", "23.13")
            .putExtra("lifeIndexType", type).putExtra("tem", "26")
    ).setup().get()

    @Test
    fun showsTheIndexOfTheCity() {
        val detail = runBlocking {
            api.lifeIndexDetailV2(hashMapOf("cityId" to "440100", "lon" to "113.26", "lat" to "23.13", "lifeIndexType" to "dressing"))
        }.data
        val activity = open("dressing")
        val text = { id: Int -> activity.findViewById<TextView>(id).text.toString() }

        waitFor { text(R.id.tv_title).isNotEmpty() }
        // The title is built from the intent's city name and the index type, not from the fetch.
        assertEquals("广州今天穿衣指数", text(R.id.tv_title))
        assertEquals(detail.brief, text(R.id.tv_tem_des))
        assertEquals(detail.detail, text(R.id.tv_detail))
        assertEquals(detail.tips, text(R.id.tv_des_des))
        assertEquals("26", text(R.id.tv_tem))
        // tTemp comes from the fetch and is a separate field from the "tem" extra shown on tv_tem.
        assertEquals(detail.tTemp, text(R.id.tv_t_weather))
        val figures = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(detail.indexList.size, figures.adapter!!.itemCount)
        // The figures list holds one item per fetched index entry, laid out two per row.
        assertEquals(2, (figures.layoutManager as GridLayoutManager).spanCount)
    }
}
