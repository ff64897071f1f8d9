package com.jallenia.weather.ui.calendar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.nlf.calendar.Lunar
import java.util.Date

/**
 * The almanac's pages, one day each: the solar day, the lunar date with its ganzhi, what the day
 * suits and what to avoid, its officer (建除十二神) and the zodiac it clashes with.
 */
class OldAlmanacAdapter : BaseQuickAdapter<Date, BaseViewHolder>(R.layout.item_old_almanac) {

    override fun convert(holder: BaseViewHolder, item: Date) {
        val lunar = Lunar.fromDate(item)
        val solar = lunar.solar
        val clash = (ZHI.indexOf(lunar.dayZhi) + 6) % 12
        holder.setText(R.id.tv_almanac_day, solar.day.toString())
            .setText(R.id.tv_almanac_lunar, "农历${lunar.monthInChinese}月${lunar.dayInChinese}")
            .setText(R.id.tv_almanac_ganzhi,
                "${lunar.yearGan}${lunar.yearZhi}年 ${lunar.monthGan}${lunar.monthZhi}月 ${lunar.dayGan}${lunar.dayZhi}日")
            .setText(R.id.tv_almanac_yi, lunar.dayYi.joinToString(" ").ifEmpty { "诸事不宜" })
            .setText(R.id.tv_almanac_ji, lunar.dayJi.joinToString(" ").ifEmpty { "百无禁忌" })
            .setText(R.id.tv_almanac_officer, "${lunar.zhiXing}日")
            .setText(R.id.tv_almanac_clash, "冲${SHENG_XIAO[clash]}（${ZHI[clash]}） 煞${SHA[ZHI.indexOf(lunar.dayZhi) % 4]}")
    }

    private companion object {
        const val ZHI = "子丑寅卯辰巳午未申酉戌亥"
        const val SHENG_XIAO = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
        // 申子辰煞南，亥卯未煞西，寅午戌煞北，巳酉丑煞东; by the branch's place in its triad (index % 4).
        val SHA = arrayOf("南", "东", "北", "西")
    }
}
