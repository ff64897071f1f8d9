/*
 * Shows three tips for a weather text passed in the weatherStatus extra. startActivity puts the
 * text in, and initView reads it back and shows it, or "--" when it is missing or empty. The
 * text's going-out, dressing and health tips then come from tipsOf. tipsOf checks keywords in a
 * fixed order and always returns a three-element list whose positions the views depend on.
 */
package com.jallenia.weather.ui.tool.activity

import android.content.Context
import android.content.Intent
import com.jallenia.base.base.BaseViewModel
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityPromptDetailsBinding
import com.jallenia.weather.util.clickDelay

/**
 * The home page's weather tip in full: for the current weather ("晴", "小雨" …) what to look out for
 * when going out, dressing and for health.
 */
class PromptDetailsActivity : AdBaseActivity<BaseViewModel<*>, ActivityPromptDetailsBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_prompt_details

    override fun initView() {
        mDataBinding.ivBack.clickDelay { finish() }
        // A missing extra becomes an empty string, which matches no keyword and gets the general
        // tips.
        val weather = intent.getStringExtra(WEATHER_STATUS) ?: ""
        mDataBinding.tvWeather.text = weather.ifEmpty { "--" }
        val tips = tipsOf(weather)
        // Positions 0, 1 and 2 are going out, dressing and health. Every branch of tipsOf returns
        // exactly three entries.
        mDataBinding.tvTravel.text = tips[0]
        mDataBinding.tvDressing.text = tips[1]
        mDataBinding.tvHealth.text = tips[2]
    }

    override fun initDataObserver() {
    }

    companion object {
        private const val WEATHER_STATUS = "weatherStatus"

        fun startActivity(context: Context, weatherStatus: String) {
            context.startActivity(Intent(context, PromptDetailsActivity::class.java).putExtra(WEATHER_STATUS, weatherStatus))
        }

        /** Going out, dressing, health: the first keyword found in [weather] decides. */
        fun tipsOf(weather: String): List<String> = when {
            // The order of checks decides mixed texts. "雷阵雨" contains both 雷 and 雨 and gets the
            // thunder tips; "雨夹雪" gets the snow tips because 雪 is tested before 雨.
            weather.contains("雷") -> listOf("雷电天气尽量减少外出，避免在空旷处或大树下停留。", "穿防水外套，备好雨具。", "雷雨时远离电器与金属物体，注意用电安全。")
            weather.contains("雪") -> listOf("雪天路面容易结冰，请小心行走，驾车减速慢行。", "穿厚羽绒服、防滑鞋，戴帽子和手套。", "注意防寒保暖，预防冻伤和感冒。")
            weather.contains("雨") -> listOf("出门记得带伞，雨天路面湿滑，注意交通安全。", "穿防水鞋和外套，避免淋湿。", "雨天湿气重，注意关节保暖。")
            weather.contains("雾") || weather.contains("霾") -> listOf("能见度低，请减少外出，驾车打开雾灯。", "外出佩戴口罩。", "关闭门窗，减少户外运动。")
            weather.contains("阴") -> listOf("天气阴沉，适合短途出行。", "早晚稍凉，备一件薄外套。", "心情可能会受到影响，注意调节情绪。")
            // "多云" is tested before "晴", so "多云转晴" and "晴转多云" both get the cloudy tips.
            weather.contains("多云") -> listOf("天气多云，适宜出行。", "气温可能会下降，注意保暖。", "适度户外活动，保持好心情。")
            weather.contains("晴") -> listOf("天气晴朗，适宜出行。", "紫外线强，注意防晒，穿浅色透气衣物。", "多喝水，避免长时间在烈日下活动。")
            else -> listOf("出行前请关注天气变化。", "根据气温适当增减衣物。", "注意作息，保持健康。")
        }
    }
}
