/*
 * Shows the detail screen for one life index, such as dressing, airing or uv, for the place given
 * in the launching intent. `initVar` reads the place and index type from the intent extras, and
 * `loadData` asks the view model for the index detail. The view model's LiveData results come back
 * through `initDataObserver`: the detail is drawn by `showData`, the current sky condition is
 * turned into a verdict by `getLife2String`, and sunrise and sunset go into the uv panel. Which
 * buttons, fetches and ads appear depends on the `isXxx` checks.
 */
package com.jallenia.weather.ui.weatherdetail.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityLifeDetailBinding
import com.jallenia.weather.extension.isCloud
import com.jallenia.weather.extension.isCsszdweather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isSafe
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.ui.share.ShareActivity
import com.jallenia.weather.ui.weatherdetail.adapter.LifeItemAdapter
import com.jallenia.weather.ui.weatherdetail.viewmodel.LifeDetailViewModel
import com.jallenia.weather.util.ScreenCaptureUtil
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.WeatherStatusUtil
import com.gyf.immersionbar.ImmersionBar

class LifeDetailActivity : AdBaseActivity<LifeDetailViewModel, ActivityLifeDetailBinding>(){

    /**
     * Rebuilt on every detail emission in `showData`, so it only ever holds the list from the
     * latest result.
     */
    private var adapter: LifeItemAdapter? = null
    /**
     * Latest detail from `lifeDetailData`. `showData` does nothing while this is null.
     */
    private var lifeDetail:LifeIndexDetailBean?=null
    private var areaName = ""
    private var code = ""//城市id
    private var lon = ""//经度
    private var lat = ""//纬度
    /**
     * Picks both the `getLife2String` rules and the icon and title branch in `showData`. Any value
     * not listed there leaves those views untouched.
     */
    private var lifeIndexType = ""//请求参数
    private var tem = ""//温度
    override fun getLayoutId() = R.layout.activity_life_detail
    /**
     * Whether an interstitial loads on entering follows `isSafe()`. None is loaded on leaving.
     */
    override fun enterLoadInterstitialAd() = isSafe()
    override fun outLoadInterstitialAd() = false
    override fun initVar() {
        // `toString()` on a missing extra gives the text "null", not an empty string, so the
        // `isNotEmpty` checks later treat a missing value as present.
        areaName = intent.getStringExtra("areaName").toString()
        code = intent.getStringExtra("code").toString()
        lon = intent.getStringExtra("lon").toString()
        lat = intent.getStringExtra("lat").toString()
        lifeIndexType = intent.getStringExtra("lifeIndexType").toString()
        tem = intent.getStringExtra("tem").toString()
    }
    override fun initView() {
        // The status bar is styled only when `isCloud()` is false. Dark icons are used only under
        // `isTheForecaster()`.
        if(!isCloud())
            ImmersionBar.with(this).statusBarDarkFont(isTheForecaster()).titleBar(mDataBinding.llRoot).init()

        mDataBinding.llAdContent.visibility = View.VISIBLE
        // Share stays hidden in the three variants checked here, so its click handler can't fire
        // there.
        if(!isWhxmweather() && !isCsszdweather() && !isHnszmFrecast()) {
            mDataBinding.ivShare.visibility = View.VISIBLE
        }
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
        // The ad container is hidden before the capture so the screenshot leaves it out, and it is
        // shown again once the share screen has been started.
        mDataBinding.ivShare.setOnClickListener {
            mDataBinding.llAdContent.visibility = View.INVISIBLE
            ScreenCaptureUtil.screenCapture(this@LifeDetailActivity)
            startActivity(Intent(this@LifeDetailActivity, ShareActivity::class.java))
            mDataBinding.llAdContent.visibility = View.VISIBLE
        }
    }
    /**
     * Fills `tvTemDes` from the sky text given by the home weather observer. Branches are tried in
     * order, so "多云" wins over "阴" when both appear. An empty string falls to "不宜" (or "不带伞" or
     * "易发"). "dressing" has no branch here, so its text is left as it was.
     */
    private fun getLife2String(weather:String){
        when(lifeIndexType) {
            "airing"-> { //天气晾晒指数
                mDataBinding.tvTemDes.text = when {
                    weather.contains("晴") ->  // 晴
                        "适宜"
                    weather.contains("多云") ->  // 多云
                        "较适宜"
                    weather.contains("阴") ->  // 阴
                        "不太适宜"
                    else -> "不宜"
                }
            }
            "morningSport"-> {
                mDataBinding.tvTemDes.text = when {
                    weather.contains("晴") ->  // 晴
                        "适宜"
                    weather.contains("多云") ->  // 多云
                        "较适宜"
                    weather.contains("阴") ->  // 阴
                        "不太适宜"
                    else -> "不宜"
                }
            }
            "uv"-> {
                // For uv, "多云" and "阴" both give "较适宜", with no "不太适宜" tier.
                mDataBinding.tvTemDes.text = when {
                    weather.contains("晴") ->  // 晴
                        "适宜"
                    weather.contains("多云") ||weather.contains("阴") ->  // 多云
                        "较适宜"
                    else -> "不宜"
                }
            }
            "travel"-> {//旅行指数
                mDataBinding.tvTemDes.text = when {
                    weather.contains("晴") ->  // 晴
                        "适宜"
                    weather.contains("多云") ->  // 多云
                        "较适宜"
                    weather.contains("阴") ->  // 阴
                        "不太适宜"
                    else -> "不宜"
                }
            }
            "fishing"-> {
                mDataBinding.tvTemDes.text = when {
                    weather.contains("晴") ->  // 晴
                        "适宜"
                    weather.contains("多云") ->  // 多云
                        "较适宜"
                    weather.contains("阴") ->  // 阴
                        "不太适宜"
                    else -> "不宜"
                }
            }
            "umbrella"-> {//雨伞指数
                mDataBinding.tvTemDes.text = when {
                    weather.contains("雨") ->  // 有雨
                        "带伞"
                    else -> "不带伞"
                }
            }
            "flu"-> {//感冒指数
                mDataBinding.tvTemDes.text = when {
                    weather.contains("晴") ->  // 晴
                        "少发"
                    weather.contains("多云") ->  // 多云
                        "较易发"
                    else -> "易发"
                }
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun showData(){
        lifeDetail?.let {
            // `tvDetail` is shown only when `detail` has text.
            mDataBinding.tvDetail.visibility = if(it.detail.isNotEmpty()) View.VISIBLE else View.GONE
            mDataBinding.tvDetail.text = it.detail
            mDataBinding.tvDesDes.text = it.tips
            mDataBinding.tvTem.text = tem
            // The yesterday and today comparison row appears only when `showYtWeather` is exactly
            // 1. Any other value hides it.
            if(it.showYtWeather == 1){
                mDataBinding.llYtWeather.visibility = View.VISIBLE
                mDataBinding.tvYWeatherDes.text = it.ySkyconDesc
                mDataBinding.tvYWeather.text = it.yTemp
                mDataBinding.tvTWeatherDes.text = it.tSkyconDesc
                mDataBinding.tvTWeather.text = it.tTemp
                WeatherStatusUtil.setIconImageByStatus(mDataBinding.ivYDes, it.ySkycon)
                WeatherStatusUtil.setIconImageByStatus(mDataBinding.ivTDes, it.tSkycon)
            }else
                mDataBinding.llYtWeather.visibility = View.GONE
            adapter = LifeItemAdapter(R.layout.item_life,it.indexList)
            mDataBinding.recyclerView.visibility = if(it.indexList.isNotEmpty()) View.VISIBLE else View.GONE
            if(it.showYtWeather != 1 && it.detail.isEmpty() && it.indexList.isEmpty()){
                //没有任何内容时隐藏信息区域
                (mDataBinding.root.findViewById<View>(R.id.sl_info))?.visibility= View.GONE
            }
            // Column count follows the item count: 4 items give a 2×2 grid, 1 item a single
            // column, and every other count, 0 included, uses 3 columns.
            if(it.indexList.size == 4)
                mDataBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
            else if(it.indexList.size == 1)
                mDataBinding.recyclerView.layoutManager = GridLayoutManager(this, 1)
            else
                mDataBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
            mDataBinding.recyclerView.adapter = adapter
            // A non-empty `brief` is shown as is. Otherwise only the Csszd and Hnszm variants
            // fetch home weather, and its observer fills `tvTemDes` later. In other variants the
            // text is left unset here. `code.toInt()` throws if the code extra is not numeric,
            // including the "null" text from a missing extra.
            if(it.brief.isNotEmpty())
                mDataBinding.tvTemDes.text = it.brief
            else if(isCsszdweather() || isHnszmFrecast())
                mViewModel.getHomeWeatherInfo(code.toInt(),lon, lat)

            // Stays empty when `lifeIndexType` matches no branch below, so the titles then read
            // without an index name.
            var title = ""
            when(lifeIndexType) {
                "dressing"-> {//穿衣指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_dressing)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_cy)
                    title = "穿衣"
                }
                "airing"-> {//天气晾晒指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_airing)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_ls)
                    title = "晾晒"
                }
                "morningSport"-> {//晨练指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_morning_sport)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_cl)
                    title = "晨练"
                }
                "uv"-> {//紫外线指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_uv)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_zwx)
                    title = "紫外线"
                    // The "实时紫外线：" prefix goes only onto text already in `tvTemDes` at this point.
                    // A later `getLife2String` result replaces the whole text without it.
                    if (isHnszmFrecast()){
                        if(mDataBinding.tvTemDes.text.toString() != "")
                            mDataBinding.tvTemDes.text = "实时紫外线：${mDataBinding.tvTemDes.text}"
                        // Requests the data whose observer fills the sunrise and sunset fields of
                        // the uv panel.
                        mViewModel.getHearWeather(code.toInt(),lon, lat)
                        findViewById<View>(R.id.ll_life_detail_uv).setVisibility()
                        // The first two index values fill the two uv slots. With fewer than two
                        // items, those slots keep their layout defaults.
                        if(it.indexList.size>=2){
                            (findViewById<TextView>(R.id.tv_life_detail_uv1))?.text=it.indexList[0].value
                            (findViewById<TextView>(R.id.tv_life_detail_uv2))?.text=it.indexList[1].value
                        }
                    }

                }
                "travel"-> { //旅行指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_travel)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_ly)
                    title = "旅游"
                }
                "fishing"-> {//钓鱼指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_fishing)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_dy)
                    title = "钓鱼"
                }
                "umbrella"-> {//雨伞指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_umbrella)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_san)
                    title = "带伞"
                }
                "flu"-> {//感冒指数
                    mDataBinding.ivDes.setImageResource(R.drawable.icon_life_flu)
                    (mDataBinding.root.findViewById<ImageView>(R.id.iv_des2))?.setImageResource(R.drawable.icon_gm)
                    title = "感冒"
                }
            }
            // A server `title` takes priority over the name picked from the index type.
            if(it.title.isEmpty())
                mDataBinding.tvDesTitle.text = title
            else
                mDataBinding.tvDesTitle.text = it.title

            // Example: areaName "X" with type "dressing" gives "X今天穿衣指数". If areaName is empty,
            // `cityName` is used. Hnszm drops the place and shows "今日穿衣指数".
            mDataBinding.tvTitle.text = if (isHnszmFrecast()) "今日${title}指数" else "${if(areaName.isNotEmpty()) areaName else it.cityName}今天${title}指数"
        }
    }
    override fun initDataObserver() {
        // Each emission replaces `lifeDetail` and redraws the whole screen.
        mViewModel.lifeDetailData.observe(this) {
            lifeDetail = it
            showData()
        }
        mViewModel.mHomeWeatherLiveData.observe(this) {
            // A null result, or missing realtime data or skycon, becomes an empty string, which
            // `getLife2String` maps to its fallback verdict.
            val  weather = it?.let { it1 ->
                it1.realtimeData?.let { it2 ->
                    it2.skycon?.let { it3->
                        WeatherStatusUtil.getWeatherByStatus(it3)
                    }
                }
            }?:""
            getLife2String(weather)
        }
        mViewModel.mListenerWeatherBeanLiveData.observe(this) {
            // Sunrise and sunset are written only in the Hnszm variant, which is also the only one
            // that requests this data.
            if(it != null && isHnszmFrecast()){
                (findViewById<TextView>(R.id.tv_life_detail_uv3))?.text = it.astroVo.sunrise
                (findViewById<TextView>(R.id.tv_life_detail_uv4))?.text = it.astroVo.sunset
            }
        }
    }

    /**
     * Runs the detail request with the extras read in `initVar`. Its result arrives through
     * `lifeDetailData`.
     */
    override fun loadData() {
        // 更新天气指数
        mViewModel.lifeIndexDetail(code, lon, lat, lifeIndexType)
        // The feed ad is loaded into `llAdContent` except in the Csszd and Hnszm variants.
        if(!isCsszdweather() && !isHnszmFrecast())
            adStartFeed(mDataBinding.llAdContent)
    }
    /**
     * Each resume records the current day string from `TimeUtil.getCurrDayString()` through
     * `setLastResumeDate`.
     */
    override fun onResume() {
        super.onResume()
        setLastResumeDate(TimeUtil.getCurrDayString())
    }
}
