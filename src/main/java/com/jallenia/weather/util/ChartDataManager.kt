/*
 * Draws the stored AQI history as a white line chart. setupChartStyle sets the fixed axes and look
 * once. set7DaysData and set30DaysData both go through setData and differ only in whether dots,
 * point values and one label per day are shown. setData reverses the records, plots each one at
 * its index and builds the x labels from their dates.
 */
package com.jallenia.weather.util

import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.jallenia.weather.database.AirQualityBean

/** The air quality history chart: one AQI point per recorded day, oldest on the left. */
class ChartDataManager {

    fun setupChartStyle(chart: LineChart) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        // Touch is turned off, so the chart cannot be dragged or zoomed.
        chart.setTouchEnabled(false)
        chart.setNoDataText("暂无空气质量记录")
        chart.axisRight.isEnabled = false
        chart.axisLeft.apply {
            // The AQI axis always starts at 0.
            setAxisMinimum(0f)
            textColor = Color.WHITE
            setDrawGridLines(false)
        }
        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            textColor = Color.WHITE
            setDrawGridLines(false)
        }
    }

    fun set7DaysData(chart: LineChart, data: List<AirQualityBean>) = setData(chart, data, true)

    /** A month of points: no dots, fewer labels. */
    fun set30DaysData(chart: LineChart, data: List<AirQualityBean>) = setData(chart, data, false)

    private fun setData(chart: LineChart, data: List<AirQualityBean>, showDots: Boolean) {
        // The history comes newest first.
        val days = data.reversed()
        // x is the index after reversal, so 7 records give points 0 through 6, with the oldest at
        // 0.
        val entries = days.mapIndexed { i, bean -> Entry(i.toFloat(), bean.airQuality.toFloat()) }
        val dataSet = LineDataSet(entries, "AQI").apply {
            color = Color.WHITE
            lineWidth = 2f
            setDrawCircles(showDots)
            setCircleColor(Color.WHITE)
            setDrawValues(showDots)
            valueTextColor = Color.WHITE
        }
        // Each label is the part of the date after its first '-'. A yyyy-MM-dd date keeps MM-dd,
        // and a date with no '-' is kept whole.
        val labels = days.map { it.date.substringAfter('-') }
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            // "MM-dd" of the point at this x, none between points.
            override fun getAxisLabel(value: Float, axis: AxisBase?): String =
                labels.getOrNull(value.toInt())?.takeIf { value == value.toInt().toFloat() }.orEmpty()
        }
        // The 7-day view labels every point, while the 30-day view asks for 6 labels.
        chart.xAxis.labelCount = if (showDots) days.size else 6
        chart.data = LineData(dataSet)
        chart.invalidate()
    }
}
