/*
 * Lets the user choose a city by searching, tapping a hot or listed city, or locating the device,
 * then opens MainActivity. The view model publishes hot, full and search results as LiveData, and
 * the observers push them into three grid adapters. When the view model reports that a place was
 * added, the activity navigates through goToMainActivity. Device location runs as a chain: the
 * system location switch check, the PermissionX request, then LocalPlaceManager.startAmapLocation,
 * whose result the view model resolves to a local place before navigating. When the activity is
 * opened from the splash screen, back picks the first hot city instead of closing, and handNewUser
 * starts the main flow once on the first full onResume.
 */
package com.jallenia.weather.ui.city.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jallenia.base.config.AppInfo
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.LocationUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.Utils
import com.jallenia.weather.R
import com.jallenia.weather.base.BaseTaskChainActivity
import com.jallenia.weather.databinding.ActivityAddCityBinding
import com.jallenia.weather.event.AgreementCompleteEvent
import com.jallenia.weather.event.FinishSecondEvent
import com.jallenia.weather.event.LocationClickBackHomeEvent
import com.jallenia.weather.event.MainCurrentEvent
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.extension.isHnsszyWeather
import com.jallenia.weather.extension.isHnszmFrecast
import com.jallenia.weather.extension.isHnszmWeather
import com.jallenia.weather.extension.isMelancholicWeather
import com.jallenia.weather.extension.isTheForecaster
import com.jallenia.weather.extension.isWhctweather
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.extension.isWhkmtjzweather
import com.jallenia.weather.extension.isWhqtqsWeather
import com.jallenia.weather.extension.isWhszmweather
import com.jallenia.weather.extension.isWhxmjsweather
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.extension.isWhymweather
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.manager.NewUserFlowManager
import com.jallenia.weather.ui.city.adapter.SelectHotPlaceAdapter
import com.jallenia.weather.ui.city.viewmodel.AddCityViewModel
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.MobclickAgentUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.decoration.GridSpacingItemDecoration
import com.gyf.immersionbar.ImmersionBar
import com.permissionx.guolindev.PermissionX
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.append
import unnamed.span

class AddCityActivity : BaseTaskChainActivity<AddCityViewModel, ActivityAddCityBinding>() {

    /**
     * Current city list passed in by the caller. It is forwarded to SecondaryCityActivity and,
     * when not from splash and non-empty, seeded into the view model.
     */
    private var listBean: ArrayList<MyAddressBean.ItemAddressBean>? = null
    /**
     * The caller's located entry. An areaId above 0 marks it as a real location, which shows
     * tvLocation and makes the location button return home instead of locating again.
     */
    private var positionBean: MyAddressBean.ItemAddressBean? = null
    private var isEditCity = false
    private var isFromSplash: Boolean = false
    /**
     * Holds at most one location guide dialog. showPermissionLocationDialog dismisses the old one
     * before storing the new one, and onDestroy dismisses the last one.
     */
    private var requestPermissionDialog: Dialog? = null
    /**
     * Assigned in initAdapter, which initView calls before initListener, so the click listeners
     * never see an uninitialised adapter.
     */
    private lateinit var mHotPlaceAdapter: SelectHotPlaceAdapter
    private lateinit var mSearchPlaceAdapter: SelectHotPlaceAdapter
    private lateinit var mPlaceAdapter: SelectHotPlaceAdapter

    var gmConfigComplete = false
    /**
     * When true, the next onResume re-checks the permission and tries to locate or ask again, then
     * resets it to false.
     */
    internal var isClickToSetting = false
    // 新用户流程是否已处理
    var isLoadComplete = false

    // 权限弹窗引用（用于onDestroy时关闭）
    private var permissionTipDialog: Dialog? = null
    /**
     * Set only when handNewUser starts the flow. It is forwarded to MainActivity as
     * "has_start_flow".
     */
    private var hasStartFlow: Boolean = false

    companion object {
        /**
         * Same key as the literal "is_from_splash" read in initVar and handNewUser.
         */
        const val IS_FROM_SPLASH = "is_from_splash"
    }

    /**
     * Re-reads the splash flag before the once-only guard, so the flag is current even on repeated
     * resumes. Only the splash entry starts the main flow.
     */
    private fun handNewUser() {
        isFromSplash = intent.getBooleanExtra("is_from_splash", false)

        if (isLoadComplete) {
            return
        }
        isLoadComplete = true

        if (isFromSplash) {
            startMainFlow()
            hasStartFlow = true
        }
    }

    /**
     * 处理权限和定位开关的检查和请求
     */
    private fun handlePermissionResult() {
        // 1. 检查系统定位开关
        if (!LocationUtil.isLocationEnabled()) {
            // 系统定位未开启
            showPermissionLocationDialog(1)
            return
        }

        // 2. 检查权限状态
        if (PermissionX.isGranted(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // 权限已授予，定位已开启，无需额外处理
            return
        }

        // 3. 权限未授予，检查是否需要解释
        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )


        // Android returns false here both before the first request and after "don't ask again",
        // and true when the user denied but can be asked again. The two cases get dialog types 2
        // and 3.
        if (!showRationale) {
            showPermissionLocationDialog(2)
        } else {
            showPermissionLocationDialog(3)
        }
    }

    /**
     * Each list starts empty, and the LiveData observers fill it later with setNewInstance. All
     * three grids share one span count and spacing.
     */
    private fun initAdapter() {
        mHotPlaceAdapter = SelectHotPlaceAdapter(ArrayList())
        mSearchPlaceAdapter = SelectHotPlaceAdapter(ArrayList())
        mPlaceAdapter = SelectHotPlaceAdapter(ArrayList())
        var spanCount = 4
        // These flavors use 3 columns; all others use 4.
        if (isHnszmWeather() || isHnszmFrecast() || isWhymweather() || isWhkmtjzweather() ||isWhhzmWeatherCalendar()) {
            spanCount = 3
        }
        mDataBinding.recycleHotPlace.layoutManager = GridLayoutManager(this, spanCount)
        mDataBinding.recycleSearchPlace.layoutManager = GridLayoutManager(this, spanCount)
        mDataBinding.recyclePlace.layoutManager = GridLayoutManager(this, spanCount)
        // Starts from R.dimen.dp10 in pixels and drops to 0 for the listed flavors.
        // addItemDecoration accumulates, so calling this twice on the same views would double the
        // spacing.
        var spacing = resources.getDimensionPixelSize(R.dimen.dp10)
        if (isWhxmjsweather() || isWhszmweather() || isWhymweather() || isWhkmtjzweather() || isWhhzmWeatherCalendar()) {
            spacing = 0
        }
        mDataBinding.recycleHotPlace.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))
        mDataBinding.recycleSearchPlace.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))
        mDataBinding.recyclePlace.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))
        mDataBinding.recycleHotPlace.adapter = mHotPlaceAdapter
        mDataBinding.recycleSearchPlace.adapter = mSearchPlaceAdapter
        mDataBinding.recyclePlace.adapter = mPlaceAdapter

    }

    private fun initListener() {
        // From splash, back cannot simply close the screen, because the user must leave with a
        // city. It selects hot city index 0 and records that the first location request is over.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            if (isFromSplash) {
                MMKVUtil.save("firstRequestLocation", false)
                MobclickAgentUtil.onEvent("permission_manual_back")
                // 从启动页进入时，默认选择第一个热门城市
                mViewModel.selectHotPlace(0)
            }else{
                finish()
            }
        }
        // If a valid located city already exists, no new location is taken. Outside splash the
        // button posts LocationClickBackHomeEvent with that areaId and finishes; from splash it
        // does nothing.
        mDataBinding.flReqLocation.setOnClickListener {
            val pos = positionBean
            if (pos != null && pos.areaId > 0) {
                if(!isFromSplash){
                    EventBus.getDefault().post(LocationClickBackHomeEvent(pos.areaId))
                    finish()
                }
                return@setOnClickListener
            }
            // 1. 检查系统定位开关
            if (!LocationUtil.isLocationEnabled()) {
                // 系统定位未开启
                showPermissionLocationDialog(1)
                return@setOnClickListener
            }

            // 2. 系统定位已开启，检查权限
            MobclickAgentUtil.onEvent("permission_manual_choose_location")
            // The system switch is already known to be on at this point, so only the fine location
            // permission decides between locating now and asking first.
            if (PermissionX.isGranted(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // 权限已授予，直接进行定位
                requestAMapLocation()
            } else {
                // 请求定位权限
                requestPermission()
            }
        }


        mDataBinding.etPlace.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Each edit picks one of two states. Empty text reloads the full list and shows the
            // hot and all-city sections. Any text runs findPlaceByName and shows only the search
            // section.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 0) {
                    mViewModel.getAllPlace()
                    mDataBinding.tvCity.visibility = View.VISIBLE
                    mDataBinding.tvHotCity.visibility = View.VISIBLE
                    mDataBinding.recyclePlace.visibility = View.VISIBLE
                    mDataBinding.recycleHotPlace.visibility = View.VISIBLE
                    mDataBinding.tvSearch.visibility = View.GONE
                    mDataBinding.recycleSearchPlace.visibility = View.GONE
                } else {
                    mViewModel.findPlaceByName(s.toString())
                    mDataBinding.tvCity.visibility = View.GONE
                    mDataBinding.tvHotCity.visibility = View.GONE
                    mDataBinding.recyclePlace.visibility = View.GONE
                    mDataBinding.recycleHotPlace.visibility = View.GONE
                    mDataBinding.tvSearch.visibility = View.VISIBLE
                    mDataBinding.recycleSearchPlace.visibility = View.VISIBLE
                }

                // The layout may lack iv_clear, hence the null-safe lookup. The clear icon is
                // shown only while there is text.
                findViewById<View>(R.id.iv_clear)?.visibility = if (s.toString().isNotEmpty()) View.VISIBLE else View.GONE

            }

        })
        // The position is an adapter index handed to the matching view-model selector, so it must
        // line up with the list the view model last posted to this adapter.
        mHotPlaceAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            MMKVUtil.save("firstRequestLocation", false)
            MobclickAgentUtil.onEvent("permission_manual_choose_city")
            mViewModel.selectHotPlace(position)
        }
        mSearchPlaceAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            MMKVUtil.save("firstRequestLocation", false)
            MobclickAgentUtil.onEvent("permission_manual_choose_city")
            mViewModel.selectSearchPlace(position)
        }
        mPlaceAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            MMKVUtil.save("firstRequestLocation", false)
            MobclickAgentUtil.onEvent("permission_manual_choose_city")
            mViewModel.selectCityPlace(position)
        }
        
        // 清除按钮
        findViewById<View>(R.id.iv_clear)?.clickDelay {
            // Setting empty text fires afterTextChanged, which restores the full and hot lists.
            mDataBinding.etPlace.setText("")
        }
    }

    /**
     * 使用高德定位进行定位
     */
    private fun requestAMapLocation() {
        // 1. 埋点：用户同意定位权限
        MobclickAgentUtil.onEvent("permission_location_agree")
        
        // This flavor uses the alternative loading dialog with an ellipsis label.
        if(isWhhzmWeatherCalendar()){
            LoadingUtils.showLoadingDialog4(this,"定位中…")
        }else{
            LoadingUtils.showLoadingDialog(this, "定位中")
        }

        // 2. 使用高德 SDK 定位
        LocalPlaceManager.startAmapLocation(applicationContext) { location ->
            if (location.errorCode != AMapLocation.LOCATION_SUCCESS) {
                // 定位失败：关闭 loading，弹出引导设置的弹窗
                LoadingUtils.closeDialog()
                showPermissionLocationDialog(1)
                return@startAmapLocation
            }

            // 3. 保存定位结果：取消删除标记，选中定位城市
            LocalPlaceManager.setDelLocationPlace(false)
            LocalPlaceManager.setSelectPlace(0)

            // 4. 优先使用区县名称，为空时使用城市名称
            val cityName = if (location.district.isNotEmpty()) {
                location.district
            } else {
                location.city
            }

            // 按经纬度和地区名称获取本地城市
            mViewModel.getLocalPlaceByLocation(
                location.longitude.toString(),
                location.latitude.toString(),
                cityName,
                0
            ) {
                // 5. 关闭 loading 并跳转
                LoadingUtils.closeDialog()
                // Passes the fix along, so MainActivity receives it as "amap_location" and the
                // refresh event carries it.
                goToMainActivity(location)
            }
        }
    }

    /**
     * 统一的权限请求方法
     */
    internal fun requestPermission() {
        // 显示权限说明弹窗
        permissionTipDialog = DialogHelper.showPermissionTipDialog(
            title = "定位权限使用说明：",
            content = "用于提供精准的天气信息",
            activity = this
        )

        // 直接发起系统权限申请，不等待弹窗按钮回调
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .request { granted, grantedList, deniedList ->
                if (granted) {
                    // Locating starts before the tip dismissal. Both run on the same callback, so
                    // the loading dialog and the dismissal do not race.
                    requestAMapLocation()
                    permissionTipDialog?.dismiss()
                    MMKVUtil.save("firstRequestLocation", false)
                } else {
                    permissionTipDialog?.dismiss()
                    MMKVUtil.save("firstRequestLocation", false)
                    // On denial, handlePermissionResult picks dialog type 1, 2 or 3 from the
                    // switch state and the rationale flag.
                    handlePermissionResult()
                }
            }
    }

    /**
     * 显示定位位置弹窗引导
     * @param type 弹窗类型，1 表示系统定位未开启
     */
    private fun showPermissionLocationDialog(type: Int) {
        // Sends an analytics event tagged with the app channel every time a guide dialog is shown,
        // including repeated shows on resume.
        MobclickAgent.onEvent(Utils.getApp(), "show_location_feed", AppInfo.channel)
        // Dismissing first keeps only one guide dialog on screen when several paths request it in
        // a row.
        requestPermissionDialog?.dismiss()
        requestPermissionDialog = DialogHelper.showPermissionLocationDialog(
            this,
            LocationDialogListener(type, this)
        )
    }


    /**
     * Loops until the coroutine scope is cancelled. It advances the bar by 1 every 100 ms and
     * wraps after 100: progress 57 becomes 58, and progress 100 becomes 0 + 1 = 1, about 10
     * seconds per cycle.
     */
    private fun showProgressLoading() {
        launch {
            while (true) {
                val progress = mDataBinding.loading.pbLoading.progress
                mDataBinding.loading.pbLoading.progress = (if (progress >= 100) 0 else progress) + 1
                withContext(Dispatchers.Main) {
                    delay(100)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_add_city

    /**
     * No interstitial ad is loaded when entering or leaving this screen.
     */
    override fun enterLoadInterstitialAd(): Boolean {
        return false
    }

    override fun outLoadInterstitialAd(): Boolean {
        return false
    }

    override fun regEvent() = true

    override fun initDataObserver() {
        // True opens a loading dialog and false closes it.
        mViewModel.mShowLoading.observe(this) {
            if (it) {
                if(isWhhzmWeatherCalendar()){
                    LoadingUtils.showLoadingDialog4(this)
                }else{
                    LoadingUtils.showLoadingDialog(this)
                }
            } else {
                LoadingUtils.closeDialog()
            }
        }
        // A false result means the view model refused the place; the toast tells the user the city
        // cannot be added twice.
        mViewModel.mAddSuccess.observe(this) {
            if (it) {
                goToMainActivity()
            } else {
                ToastUtil.showShort("无法重复添加")
            }
        }

        // A place with sub-areas opens SecondaryCityActivity with the place and the current list.
        // That screen can close this one through FinishSecondEvent.
        mViewModel.mSinglePlaceData.observe(this) {
            val intent = Intent(this, SecondaryCityActivity::class.java)
            intent.putExtra("place", it)
            intent.putExtra("listBean", listBean)
            startActivity(intent)

        }
        mViewModel.mHotPlaceData.observe(this) {
            mHotPlaceAdapter.setNewInstance(it)
        }
        // Only this flavor attaches an empty-state layout, and only when the result is null or
        // empty. Other flavors show a blank grid.
        mViewModel.mSearchPlaceData.observe(this) {
            if(isWhqtqsWeather()){
                mSearchPlaceAdapter.setNewInstance(it)
                if(it.isNullOrEmpty()){
                    mSearchPlaceAdapter.setEmptyView(R.layout.empty_search_city)
                }
            }else{
                mSearchPlaceAdapter.setNewInstance(it)
            }
        }
        mViewModel.mPlaceData.observe(this) {
            mPlaceAdapter.setNewInstance(it)
        }
    }

    override fun initVar() {
        isFromSplash = intent.getBooleanExtra("is_from_splash", false)
        // Unchecked casts from Serializable extras. Each field stays null when the caller omitted
        // the extra.
        listBean = intent.getSerializableExtra("listBean") as ArrayList<MyAddressBean.ItemAddressBean>?
        positionBean = intent.getSerializableExtra("positionBean") as MyAddressBean.ItemAddressBean?
        isEditCity = intent.getBooleanExtra("isEditCity", false)
    }

    override fun initView() {
        // This flavor keeps the default status bar background. The others make it transparent and
        // pad the title bar under it.
        if (isWhkmtjzweather()) {
            ImmersionBar.with(this).statusBarDarkFont(true).init()
        } else {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).titleBar(findViewById<View>(R.id.clTitleBar)).init()
        }

        if (isHnsszyWeather()) {
            findViewById<TextView>(R.id.tvTitle).text = "选择城市"
        } else if (isWhszmweather()) {
            fv<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.ic_close_add_city)
            findViewById<TextView>(R.id.tvTitle).text = "添加城市"
        }
        else if (isWhctweather()) {
            // This flavor wires its own iv_back with a debounced click, repeating the splash-aware
            // back logic from initListener.
            findViewById<View>(R.id.iv_back).clickDelay {
                if (isFromSplash) {
                    MMKVUtil.save("firstRequestLocation", false)
                    MobclickAgentUtil.onEvent("permission_manual_back")
                    // 从启动页进入时，默认选择第一个热门城市
                    mViewModel.selectHotPlace(0)
                }else{
                    finish()
                }
            }
        } else if (isHnszmFrecast()){
            findViewById<TextView>(R.id.tvTitle).text = "切换城市"
        } else {
            findViewById<TextView>(R.id.tvTitle).text = "添加城市"
        }

        // The title and back icon colours are overridden after the title text is set, so these two
        // flavors change colour but keep the text chosen above.
        if (isMelancholicWeather()) {
            fv<TextView>(R.id.tvTitle)?.setTextColor(Color.WHITE)
            fv<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.icon_back_white)
        }  else if (isWhxmweather()) {
            fv<TextView>(R.id.tvTitle)?.setTextColor(Color.BLACK)
            fv<ImageView>(R.id.ivBack)?.setImageResource(R.drawable.icon_back_black)
        }

        // The location label is filled only for a real areaId. Two flavors prefix it with a label
        // and tint the city name with colorPrimary, and the rest show the bare area name.
        positionBean?.let {
            if (it.areaId > 0) {
                mDataBinding.tvLocation.text = if (isHnszmWeather() || isHnsszyWeather()) span {
                    append("当前定位：")
                    span(positionBean?.areaName.toString()) {
                        color(getColor(R.color.colorPrimary))
                    }
                } else positionBean?.areaName
            }
        }

        // The order matters: initListener attaches click handlers to the adapters that initAdapter
        // creates.
        initAdapter()
        initListener()
    }

    /**
     * Outside splash, the caller's existing cities and located position are sent to the view model
     * first. The full list is then loaded in both cases.
     */
    override fun loadData() {
        if (!isFromSplash) {
            listBean?.let {
                if (it.isNotEmpty()) {
                    mViewModel.setCurrentPlace(it)
                }
            }

            positionBean?.let {
                if (it.areaId > 0) {
                    mViewModel.addressToPlace(positionBean)
                }
            }
        }

        mViewModel.getAllPlace()
    }


    /**
     * Raised when a city is chosen in SecondaryCityActivity, so this picker closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FinishSecondEvent) {
        finish()
    }


    /**
     * super is not called, so from splash the system back press never closes the screen. It
     * commits hot city index 0 instead.
     */
    override fun onBackPressed() {
        if (isFromSplash) {
            MMKVUtil.save("firstRequestLocation", false)
            MobclickAgentUtil.onEvent("permission_manual_back")
            // 从启动页进入时，默认选择第一个热门城市
            mViewModel.selectHotPlace(0)
        }else{
            finish()
        }
    }

    /**
     * Dismissing every dialog here keeps them from outliving the activity window, which Android
     * reports as a leaked window.
     */
    override fun onDestroy() {
        super.onDestroy()
        requestPermissionDialog?.dismiss()
        NewUserFlowManager.onDestroyDialog()
        LoadingUtils.closeDialog()
        permissionTipDialog?.dismiss()
        permissionTipDialog = null
    }


    override fun onResume() {
        super.onResume()

        if (isFromSplash ) {
            mDataBinding.splashAdContainer.visibility = View.GONE
            mDataBinding.llAddCity.visibility = View.VISIBLE
        } else{
            mDataBinding.splashAdContainer.visibility = View.GONE
            mDataBinding.llAddCity.visibility = View.VISIBLE
        }
        // 主动检查并更新定位开关状态
        if (!LocationUtil.isLocationEnabled()) {
            // 如果定位开关没开，再次弹跳引导窗
            showPermissionLocationDialog(1)
            return
        }

        // 开关已开，检查权限状态
        if (isClickToSetting) {
            // This runs after returning from settings. A granted permission locates at once, and a
            // permission that can still be asked triggers a new request.
            if (PermissionX.isGranted(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // 权限已授予且定位已开启，直接进行定位
                requestAMapLocation()
            } else {
                val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                                
                // With no rationale, such as after "don't ask again", nothing is requested here
                // and the screen stays on manual selection.
                if (showRationale) {
                    // 用户可以再次被询问，请求权限
                    requestPermission()
                }
            }
            
            // 重置标记
            isClickToSetting = false
        }

        handNewUser()
    }

    /**
     * Unlike the location button, this handler never requests permission. It locates only if the
     * switch is on and the permission is already granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AgreementCompleteEvent) {
        if (!LocationUtil.isLocationEnabled()) {
            // 系统定位未开启
            showPermissionLocationDialog(1)
            return
        }

        if (PermissionX.isGranted(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            requestAMapLocation()
        }
    }
    
    var mAd: View? = null

    /**
     * The location is null when the user picks a city by hand. The refresh event is posted before
     * MainActivity starts, so existing subscribers update first, and this screen finishes so back
     * does not return here.
     */
    private fun goToMainActivity(location: com.amap.api.location.AMapLocation? = null) {
        // 构造 Intent 跳转到 MainActivity
        val intent = Intent(this, MainActivity::class.java)
        
        if (location != null) {
            // 如果有定位结果，传递给 MainActivity
            intent.putExtra("amap_location", location)
        }
        
        // 传递是否从启动页进入的标识
        intent.putExtra("first_into_add_city", isFromSplash)
        // 传递任务流程是否已启动
        intent.putExtra("has_start_flow", hasStartFlow)
        
        // 发送数据变更通知
        val finalLocation = location
        // Status ADD and index 0 go with the possibly null location in the refresh event.
        val status = AddressStatus.ADD
        EventBus.getDefault().post(WeatherDataRefreshEvent(
            finalLocation, 
            0,
            status
        ))
        // Only this flavor also posts MainCurrentEvent.
        if(isTheForecaster()){
            EventBus.getDefault().post(MainCurrentEvent())
        }
        
        startActivity(intent)
        finish()
    }
}
