/*
 * Runs the city-management screen: a header row for the located city sits above a list of saved
 * cities, and the user can edit, delete, pin, reorder, set reminders on, or open any of them.
 * State lives in EditCityViewModel LiveData, which the observers in initDataObserver render into
 * the adapter and updateHeaderView; user actions call back into the view model. The header click
 * runs a chain of checks: location service, then permission, then either the stored located city
 * or a fresh AMap fix, with failures routed to showPermissionLocationDialog. Every path to a
 * chosen city ends in goToMainActivity, which records the selection, posts a refresh event and
 * finishes. headerView and mPlaceAdapter are created in initView, and every listener and observer
 * that touches them needs that to have run first.
 */
package com.jallenia.weather.ui.city.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.LocationUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityEditCityBinding
import com.jallenia.weather.entity.ItemAddressEntity
import com.jallenia.weather.event.LocationClickBackHomeEvent
import com.jallenia.weather.event.MainCurrentEvent
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.extension.*
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.adapter.SelectWeatherAdapter
import com.jallenia.weather.ui.city.viewmodel.EditCityViewModel
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.WeatherStatusUtil
import com.jallenia.weather.util.clickDelay
import com.gyf.immersionbar.ImmersionBar
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import org.greenrobot.eventbus.ThreadMode

import org.greenrobot.eventbus.EventBus
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.Subscribe

/**
 * 天气城市编辑
 */
class EditCityActivity : AdBaseActivity<EditCityViewModel, ActivityEditCityBinding>() {

    /**
     * Single header row for the located city, inflated in initView from item_edit_weather or
     * item_edit_weather2; lateinit, so reading it before initView throws.
     */
    private lateinit var headerView: View
    /**
     * Rows are ItemAddressEntity objects; the code treats itemType 0 as a saved city and ignores
     * itemType 1 rows for clicks.
     */
    private lateinit var mPlaceAdapter: SelectWeatherAdapter
    /**
     * At most one settings or retry dialog at a time: showPermissionLocationDialog dismisses the
     * old one before replacing it, and onDestroy dismisses it.
     */
    private var requestPermissionDialog: Dialog? = null
    /**
     * Explanation shown while the system permission request is pending; dismissed on either result
     * and in onDestroy.
     */
    private var permissionTipDialog: Dialog? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_edit_city
    }

    /**
     * Sets up bars, title, list and header, then listeners, and starts in non-edit mode. The
     * loading dialog opened here stays up until the first mPositionPlaceData emission or onStop.
     */
    override fun initView() {
        // statusBarDarkFont(false) gives light status-bar icons; titleBar pads clTitleBar below
        // the status bar, which the isWhhzmWeatherCalendar branch skips.
        if (isHnszmFrecast()) {
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(findViewById(R.id.clTitleBar))
                .init()
        } else if (isWhhzmWeatherCalendar()) {
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
        } else {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(findViewById(R.id.clTitleBar))
                .init()
        }
        LoadingUtils.showLoadingDialog(this)

        mDataBinding.apply {
            // The button starts with the non-edit label; the isEditData observer switches it
            // between the two labels.
            tvRight.text = "编辑"
            ViewUtil.show(tvRight)
            // For these flavors the title from the layout is left untouched.
            if(isTheForecaster() || isHnszmWeather() || isHnsszyWeather()){
            }else if (isMelancholicWeather() || isWhxmweather()||isCsszdweather() || isCsctjyweather() || isWhxmjsweather() || isHnszmFrecast() || isWhymweather() || isWhctweather()|| isWhhzmWeatherCalendar()) {
                tvTitle.text = "管理城市"
            } else {
                if (isWhszmweather() || isWhqtqsWeather()) {
                    tvTitle.text = "城市管理"
                } else {
                    ViewUtil.hide(tvTitle)
                }
            }
            // The adapter must exist before initListener, which attaches click, child-click and
            // drag listeners to it.
            mPlaceAdapter = SelectWeatherAdapter()
            // isHnsszyWeather gets a two-column grid; isWhymweather and isWhctweather share its
            // header layout but use a vertical list; all others use item_edit_weather.
            if (isHnsszyWeather()) {
                recyclePlace.layoutManager = GridLayoutManager(this@EditCityActivity, 2)
                headerView = LayoutInflater.from(this@EditCityActivity)
                    .inflate(R.layout.item_edit_weather2, null)
            } else if (isWhymweather() || isWhctweather()) {
                recyclePlace.layoutManager = LinearLayoutManager(this@EditCityActivity, RecyclerView.VERTICAL, false)
                headerView = LayoutInflater.from(this@EditCityActivity)
                    .inflate(R.layout.item_edit_weather2, null)
            } else {
                recyclePlace.layoutManager = LinearLayoutManager(this@EditCityActivity, RecyclerView.VERTICAL, false)
                headerView = LayoutInflater.from(this@EditCityActivity)
                    .inflate(R.layout.item_edit_weather, null)
            }
            // This flavor deletes through a swipe menu instead of drag-and-drop.
            if (isHnszmFrecast()) {
                mPlaceAdapter.draggableModule.isDragEnabled = false
                // This is the same view as recyclePlace, looked up as SwipeRecyclerView to reach
                // the swipe-menu API.
                val recyclerView = findViewById<SwipeRecyclerView>(R.id.recycle_place)

                // A divider is only added when none is attached, so spacers never stack; color 0
                // makes it an invisible 18 dp gap.
                if (recyclerView.itemDecorationCount <= 0) {
                    val mDivider = HorizontalDividerItemDecoration.Builder(this@EditCityActivity)
                        .size(getDp(18))
                        .color(0).build()
                    recyclerView.addItemDecoration(mDivider)
                }
                // Only view types of 1 or more get a menu: a single delete item of 59×79 dp on the
                // right. Type 0 gets no menu.
                recyclerView.setSwipeMenuCreator { leftMenu, rightMenu, viewType ->
                    if (viewType >= 1) {
                        val addItem: SwipeMenuItem = SwipeMenuItem(this@EditCityActivity)
                        addItem.setWidth(getDp(59))
                        addItem.setHeight(getDp(79))
                        addItem.setImage(R.drawable.icon_del_weather)
                        rightMenu.addMenuItem(addItem)
                    }
                }
                // This handler treats adapter position 0 as the header, so data index is
                // adapterPosition - 1: position 3 removes data[2].
                recyclerView.setOnItemMenuClickListener { menuBridge, adapterPosition ->
                    val data = mPlaceAdapter.data
                    // Deleting is refused while only one city remains.
                    if (mViewModel.hasOnlyOneCity()) {
                        ToastUtil.showShort("至少保留一个城市")
                        return@setOnItemMenuClickListener
                    }
                    // With 3 rows, position 3 maps to index 2 and passes; position 4 fails size >=
                    // position, and position 0 (the header) fails the first test.
                    if (adapterPosition > 0 && data.size >= adapterPosition) {
                        val entity: ItemAddressEntity =
                            data[adapterPosition - 1] as ItemAddressEntity
                        // The row is removed first so the list passed to setCurrentPlace already
                        // excludes it; delPlace then receives the removed bean.
                        mPlaceAdapter.data.removeAt(adapterPosition - 1)

                        mViewModel.setCurrentPlace(mPlaceAdapter.data.filterIsInstance<ItemAddressEntity>() .filter { it.itemType == 0 } .map { it.bean }.toMutableList())
                        mViewModel.delPlace(entity.bean)
                        recyclerView.smoothCloseMenu()
                    }
                }

                // The adapter is attached 500 ms later; addHeaderView below runs at once, so the
                // header is in place before the list is shown.
                recyclerView.postDelayed({
                    mDataBinding.recyclePlace.adapter = mPlaceAdapter
                }, 500)

                mPlaceAdapter.addHeaderView(headerView)
            } else if (isWhymweather() || isWhctweather()) {
                // These flavors get neither drag nor swipe deletion; deletion goes through the
                // row's iv_del_city child.
                mPlaceAdapter.draggableModule.isDragEnabled = false
                mPlaceAdapter.addHeaderView(headerView)
                recyclePlace.adapter = mPlaceAdapter
            } else {
                // Drag is on here; onItemDragEnd in initListener saves the new order.
                mPlaceAdapter.draggableModule.isDragEnabled = true
                mPlaceAdapter.addHeaderView(headerView)
                recyclePlace.adapter = mPlaceAdapter
            }
        }
        // Needs headerView and mPlaceAdapter, both assigned above.
        initListener()
        // Forces the non-edit state, which drives label, adapter state and header through the
        // isEditData observer.
        mViewModel.setEditStatus(false)
    }

    override fun initDataObserver() {
        with(mViewModel) {
            // When loading reports success but there is no saved city (null or empty) and no
            // located city (null or areaId 0), the screen opens AddCityActivity with an empty list
            // and an empty position bean, then finishes itself.
            mergeDataSuccess.observe(this@EditCityActivity) {
                if (it) {
                    val mPlaceList = mPlaceListData.value
                    val mPositionPlace = mPositionPlaceData.value
                    if ((mPlaceList == null || mPlaceList.size == 0) && (mPositionPlace == null || mPositionPlace.areaId == 0)) {
                        val intent = Intent(this@EditCityActivity, AddCityActivity::class.java)
                        val list = ArrayList<ItemAddressBean>()
                        intent.putExtra("listBean", list)
                        intent.putExtra("positionBean", ItemAddressBean())
                        startActivity(intent)
                        finish()
                    }
                }

            }
            // The first emission ends the loading dialog from initView. For isWhqtqsWeather,
            // btn_position is hidden once a located city exists (areaId > 0) and shown otherwise;
            // a null value leaves it as it was.
            mPositionPlaceData.observe(this@EditCityActivity) {
                LoadingUtils.closeDialog()
                updateHeaderView()
                if (isWhqtqsWeather()) {
                    if (it != null) {
                        if (it.areaId > 0) {
                            findViewById<View>(R.id.btn_position)?.setGone()
                        } else {
                            findViewById<View>(R.id.btn_position)?.setVisibility()
                        }
                    }
                }
            }
            mPlaceListData.observe(this@EditCityActivity) {
                // convertEntity may drop the pinned city, so the adapter can hold fewer rows than
                // the list.
                mPlaceAdapter.setList((convertEntity(it)))
            }
            // Flavors outside the listed group restyle their controls. isWhqtqsWeather swaps
            // btn_edit and tvAddCity for btn_edit_finish; the others change both label and color
            // of tvRight. The listed group changes only the label.
            isEditData().observe(this@EditCityActivity) {
                if (!isMelancholicWeather() &&
                    !isTheForecaster() &&
                    !isWhxmweather() &&
                    !isHnsszyWeather() &&
                    !isHnszmWeather() &&
                    !isWhhmcWeather() &&
                    !isWhszmweather() && !isWhhzmWeatherCalendar()
                ) {
                    if (isWhqtqsWeather()) {
                        if (it) {
                            findViewById<View>(R.id.btn_edit)?.setGone()
                            mDataBinding.tvAddCity.setGone()
                            findViewById<View>(R.id.btn_edit_finish)?.setVisibility()
                        } else {
                            findViewById<View>(R.id.btn_edit)?.setVisibility()
                            mDataBinding.tvAddCity.setVisibility()
                            findViewById<View>(R.id.btn_edit_finish)?.setGone()
                        }
                    } else {
                        if (it) {
                            mDataBinding.tvRight.text = "完成"
                            mDataBinding.tvRight.setTextColor(resources.getColor(R.color.colorPrimary))
                        } else {
                            mDataBinding.tvRight.text = "编辑"
                            mDataBinding.tvRight.setTextColor(Color.parseColor("#303030"))
                        }
                    }
                } else {
                    if (it) {
                        mDataBinding.tvRight.text = "完成"
                    } else {
                        mDataBinding.tvRight.text = "编辑"
                    }
                }
                // A full rebind is needed so every row shows or hides its edit controls; the
                // header is outside the row data and is redrawn separately.
                mPlaceAdapter.changeEditStatus(it)
                mPlaceAdapter.notifyDataSetChanged()
                updateHeaderView()
            }
            // Only the two pin-capable flavors react. The header redraw may hide the header if the
            // located city is pinned, and the pinned card is filled from the new value.
            pinCityData.observe(this@EditCityActivity) {
                if (isWhszmweather() || isWhhzmWeatherCalendar()) {
                    updateHeaderView()
                    this@EditCityActivity.setPinCity(it)
                }
            }
        }
    }

    override fun loadData() {
        // Pin actions below call getAddressList again so the list is rebuilt around the new pin.
        mViewModel.getAddressList()
    }

    /**
     * Opts this screen in to event registration; onEventMainThread is its only subscriber.
     */
    override fun regEvent(): Boolean {
        return true
    }

    /**
     * Wraps each bean as an itemType 0 row. For isWhszmweather and isWhhzmWeatherCalendar the
     * pinned city is left out, since it has its own card: pinned areaId 101 with list [101, 202]
     * yields one row for 202. A null list yields an empty list, and a null pin keeps every city.
     */
    private fun convertEntity(mList: List<ItemAddressBean>?): List<ItemAddressEntity> {
        val listData = ArrayList<ItemAddressEntity>()
        var isRemoveLocation = isWhszmweather() || isWhhzmWeatherCalendar()


        mList?.forEach {
            if (mViewModel.pinCityData.value?.areaId != it.areaId || !isRemoveLocation) {
                listData.add(
                    ItemAddressEntity(0, it)
                )
            }
        }
        return listData
    }

    private fun initListener() {
        // Back goes through onBackPressed rather than finishing directly.
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        mDataBinding.tvRight.setOnClickListener {
            // A null edit state falls into the else branch, so a tap before any value exists sets
            // it to false.
            if (mViewModel.isEditData().value == false) {
                mViewModel.setEditStatus(true)
            } else {
                mViewModel.setEditStatus(false)
            }
        }
        mDataBinding.tvAddCity.clickDelay {
            goToAddCityActivity()
        }
       
        // Ignored in edit mode. Otherwise: location service off shows dialog type 1; permission
        // granted uses the stored located city if there is one, else requests a fix; permission
        // missing starts the request flow.
        headerView.setOnClickListener {
            if (mViewModel.isEditData().value == true) {
                return@setOnClickListener
            }
            // 先判断定位服务
            if (!LocationUtil.isLocationEnabled()) {
                showPermissionLocationDialog(1)
                return@setOnClickListener
            }
            
            // 再判断定位权限
            if (PermissionX.isGranted(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 当前城市存在
                val areaId = mViewModel.mPositionPlaceData.value?.areaId
                // Null or 0 means no located city is stored yet, so a fresh fix is needed.
                if (areaId != null && areaId != 0) {
                    goToMainActivity(areaId)
                    return@setOnClickListener
                }
                // 请求 高德地图定位
                requestAMapLocation()
            } else {
                // 没有定位权限
                requestLocationPermission()
            }
        }
        // Returning true consumes the long press, so no click fires after it.
        headerView.setOnLongClickListener {
            mViewModel.setEditStatus(true)
            return@setOnLongClickListener true
        }
        // ivDelCity and tvNotice are used without null checks, so both header layouts must contain
        // these ids; iv_pin may be absent and is handled with ?.
        val ivDelCity = headerView.findViewById<View>(R.id.iv_del_city)
        val tvNotice = headerView.findViewById<TextView>(R.id.tv_notice)
        val ivPin = headerView.findViewById<View>(R.id.iv_pin)

        // Removes the located city through delCurrentPlace; refused while only one city remains.
        ivDelCity.setOnClickListener {
            if (mViewModel.hasOnlyOneCity()) {
                ToastUtil.showShort("请至少保留一个城市")
                return@setOnClickListener
            }
            mViewModel.delCurrentPlace()
        }
        tvNotice.setOnClickListener {
            // Toggles the reminder for the located city; updateHeaderView shows the result through
            // defaultPush.
            mViewModel.setPositionPush()
        }
        ivPin?.clickDelay {
            // Pins the located city, then reloads so the list and pinned card are rebuilt.
            mViewModel.setPinCity(mViewModel.mPositionPlaceData.value)
            mViewModel.getAddressList()
        }
        mPlaceAdapter.setOnItemClickListener { adapter, view, position ->
            val item: ItemAddressEntity = mPlaceAdapter.data[position] as ItemAddressEntity
            if (item.itemType == 1) return@setOnItemClickListener
            if (mViewModel.isEditData().value == true) return@setOnItemClickListener
            if (mPlaceAdapter.data.size >= position + 1) {
                goToMainActivity(item.bean?.areaId ?: 0)
            }
        }
        // Child clicks only reach setOnItemChildClickListener for ids registered here.
        mPlaceAdapter.addChildClickViewIds(R.id.iv_del_city,R.id.tv_notice,R.id.iv_pin)

        mPlaceAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_del_city -> {
                    val data = mPlaceAdapter.data
                    // Only these flavors enforce the one-city minimum on row deletion; for the
                    // rest the row is removed without that check.
                    if (isWhxmweather() ||
                        isTheForecaster() ||
                        isCsszdweather() ||
                        isCsctjyweather() ||
                        isHnsszyWeather() ||
                        isWhszmweather() ||
                        isHnszmFrecast() ||
                        isWhymweather() ||
                        isWhqtqsWeather() ||
                        isWhctweather() || isWhhzmWeatherCalendar()) {
                        if (mViewModel.hasOnlyOneCity()) {
                            ToastUtil.showShort("至少保留一个城市")
                            return@setOnItemChildClickListener
                        }
                    }
                    // Same remove-then-push order as the swipe path, but with the data index taken
                    // directly from position.
                    if (data.size >= position + 1) {
                        val entity: ItemAddressEntity =
                            data[position] as ItemAddressEntity
                        mPlaceAdapter.data.removeAt(position)

                        mViewModel.setCurrentPlace(mPlaceAdapter.data.filterIsInstance<ItemAddressEntity>() .filter { it.itemType == 0 } .map { it.bean }.toMutableList())
                        mViewModel.delPlace(entity.bean)
                    }
                }
                R.id.tv_notice -> {
                    // The view model is handed the row's data position, not a bean.
                    mViewModel.setPush(position)
                }
                R.id.iv_pin -> {
                    // After pinning, the reload lets convertEntity drop this city from the list
                    // for the pin-capable flavors.
                    mViewModel.setPinCity((mPlaceAdapter.data[position] as ItemAddressEntity).bean)
                    mViewModel.getAddressList()
                }
            }
        }

        mPlaceAdapter.draggableModule.setOnItemDragListener(object: OnItemDragListener{
            // Starting a drag switches on edit mode so the edit controls appear.
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                if(mViewModel.isEditData().value != true){
                    mViewModel.setEditStatus(true)
                }
            }
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder,
                from: Int,
                target: RecyclerView.ViewHolder,
                to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // The reordered saved cities are handed to the view model first, then
                // editPlaceByNet is called.
                mViewModel.setCurrentPlace(mPlaceAdapter.data.filterIsInstance<ItemAddressEntity>().filter { it.itemType == 0 }.map { it.bean }.toMutableList())
                mViewModel.editPlaceByNet()
            }
        })

        // Extra controls that exist only in some layouts: the pinned card opens the pinned city
        // (areaId 0 when none), and the isWhqtqsWeather buttons toggle edit mode or replay the
        // header click.
        if (isWhszmweather() || isWhhzmWeatherCalendar()) {
            (fv(R.id.cl_pin) as View?)?.clickDelay {
                goToMainActivity(mViewModel.pinCityData.value?.areaId?:0)
            }
        } else if (isWhqtqsWeather()) {
            findViewById<View>(R.id.btn_edit)?.clickDelay {
                mViewModel.setEditStatus(true)
            }
            findViewById<View>(R.id.btn_edit_finish)?.clickDelay {
                mViewModel.setEditStatus(false)
            }
            findViewById<View>(R.id.btn_position)?.clickDelay {
                // Reuses the whole header flow: service check, permission check and location
                // request.
                headerView.performClick()
            }
        }
    }

    /**
     * 请求 高德地图定位
     */
    private fun requestAMapLocation() {
        // Closed here on failure. On success the activity finishes and onStop closes it.
        LoadingUtils.showLoadingDialog(this@EditCityActivity, "定位中")
        LocalPlaceManager.startAmapLocation(applicationContext) { locationAMap ->

            if (locationAMap.errorCode != AMapLocation.LOCATION_SUCCESS) {
                LoadingUtils.closeDialog()
                showPermissionLocationDialog(1)
                return@startAmapLocation
            }
            LocalPlaceManager.setDelLocationPlace(false)
            // Navigates with areaId 0 and passes the fix itself in the refresh event.
            goToMainActivity(0, locationAMap)
        }
    }

    /**
     * 显示请求定位权限的对话框
     */
    internal fun requestLocationPermission() {
        // 先判断定位服务
        if (!LocationUtil.isLocationEnabled()) {
            // Returns silently when the service is off; callers that need a dialog for that case
            // check the service themselves.
            return
        }
        // The explanation stays up while the system dialog is pending, and both result branches
        // dismiss it.
        permissionTipDialog = DialogHelper.showPermissionTipDialog(
            title = "定位权限使用说明：",
            content = "用于提供精准的天气信息",
            activity = this@EditCityActivity
        )

        // isAllGranted is true only if both fine and coarse location are granted.
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .request { isAllGranted, _, deniedPermissions ->
                if (isAllGranted) {
                    // 授权成功 高德地图定位
                    requestAMapLocation()
                    permissionTipDialog?.dismiss()
                } else {
                    // 权限未授权
                    handlePermissionResult()
                    
                    permissionTipDialog?.dismiss()
                }
            }
    }
    /**
     * 处理权限结果
     */
    private fun handlePermissionResult() {

        //  先判断定位服务
        if (!LocationUtil.isLocationEnabled()) {
           // Dialog type 1 sends the user to location-source settings.
           showPermissionLocationDialog(1)
           return
        }

        //  判断是否有定位权限
        if (PermissionX.isGranted(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Fine location granted, for example when only coarse was refused, needs no dialog.
            return
        }
        
        // After a denial, a false rationale means the system will no longer prompt, so type 2
        // opens the app's settings page; type 3 offers to ask again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 用户选择了"不再提醒"
            showPermissionLocationDialog(2)
        } else {
            showPermissionLocationDialog(3)
        }
    }

    /**
     * Fills the pinned card: areaName, "min°/max°" (3 and 12 give "3°/12°") and the weather icon.
     * A null bean leaves the card unchanged.
     */
    private fun setPinCity(itemAddressBean: ItemAddressBean?) {
        itemAddressBean?.run {
            (fv(R.id.tv_city) as TextView?)?.text = areaName
            (fv(R.id.tv_temperature) as TextView?)?.text = "${minTemp}°/${maxTemp}°"
            WeatherStatusUtil.setIconImageByStatus(fv(R.id.iv_status) as ImageView?,skycon)
        }

    }

    
    /**
     * The left button acts by type: 1 opens location-source settings, 2 opens this package's
     * app-details page, and any other value runs requestLocationPermission again.
     */
    private fun showPermissionLocationDialog(type: Int) {
        // 显示权限或定位服务对话框
        requestPermissionDialog?.dismiss()
        requestPermissionDialog = DialogHelper.showPermissionLocationDialog(
            this@EditCityActivity
        , object : DialogHelper.PermissionDialogListener { override fun onLeftClick() {
            when (type) {
                // 定位服务未开启
                1 -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                // 定位权限被拒绝且不再提醒
                2 -> startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                )
                else -> requestLocationPermission()
            }
        } })
    }

    /**
     * 跳转到主页面
     * @param areaId 地区ID
     * @param location 高德定位信息
     */
    private fun goToMainActivity(areaId: Int, location: AMapLocation? = null) {
        // Every exit toward a chosen city comes here: the selected areaId is stored, a REFRESH
        // event carries the optional location fix, isTheForecaster also gets MainCurrentEvent, and
        // this screen finishes.
        LocalPlaceManager.setSelectPlace(areaId)
        EventBus.getDefault().post(
            WeatherDataRefreshEvent(
                status = AddressStatus.REFRESH,
                mLocation = location
            )
        )
        if (isTheForecaster()) {
            EventBus.getDefault().post(MainCurrentEvent())
        }
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    

    /**
     * 去添加城市页面
     */
    private fun goToAddCityActivity() {
        // The list is copied into a new ArrayList so the extra does not share the view model's
        // list. mPlaceListData must already hold a value, because !! throws on null.
        val intent = Intent(this@EditCityActivity, AddCityActivity::class.java)
        val list = mViewModel.mPlaceListData.value
        val positionBean = mViewModel.mPositionPlaceData.value
        intent.putExtra("positionBean", positionBean)
        intent.putExtra("listBean", ArrayList<ItemAddressBean>(list!!))
        startActivity(intent)
    }

    /**
     * 页面销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        
        // Open dialogs are dismissed here so none outlives the activity window.
        requestPermissionDialog?.dismiss()
        permissionTipDialog?.dismiss()
        permissionTipDialog = null
    }
    

    /**
     * Delivered on the main thread, so navigation and finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocationClickBackHomeEvent) {
        goToMainActivity(event.areaId)
    }

    override fun onStop() {
        super.onStop()
        // Covers paths that finish while the loading dialog is open, such as a successful location
        // fix.
        LoadingUtils.closeDialog()
    }

    /**
     * Redraws the header from mPositionPlaceData and the edit state. It is called by the position,
     * edit and pin observers, so it must cope with any order of those updates.
     */
    private fun updateHeaderView() {

        val textViewCity = headerView.findViewById<TextView>(R.id.tv_city)
        val textViewAubTemperature = headerView.findViewById<TextView>(R.id.tv_temperature)
        val ivAdd = headerView.findViewById<ImageView>(R.id.iv_current_position)

        val ivDelCity = headerView.findViewById<View>(R.id.iv_del_city)
        val llTemperature = headerView.findViewById<LinearLayout>(R.id.ll_temperature)
        val tvNotice = headerView.findViewById<TextView>(R.id.tv_notice)
        val clEditBg = headerView.findViewById<View>(R.id.cl_edit_bg)
        val tvPush = headerView.findViewById<TextView>(R.id.tv_push)
        val ivType = headerView.findViewById<ImageView>(R.id.iv_status)
        val ivPin = headerView.findViewById<View>(R.id.iv_pin)
        val tvStatusDes = headerView.findViewById<TextView>(R.id.tv_status_des)

        val itemAddressBean = mViewModel.mPositionPlaceData.value
        // A null edit state is treated as not editing.
        var isEdit = mViewModel.isEditData().value ?: false
        // Icon visibility is reset on each call because branches below may hide it.
        ivType.setVisibility()
        ivAdd.setVisibility(View.VISIBLE)
        
        if (isWhszmweather() || isWhhzmWeatherCalendar()) {
            // The header is hidden entirely when the located city is the pinned one, since the
            // pinned card already shows it.
            headerView.setVisibility(if (mViewModel.isLocationCityPin()) View.GONE else View.VISIBLE)
        }
        
        // With no position value nothing below runs and the header keeps its previous state.
        itemAddressBean?.run {
            // The reminder tag is shown for any non-zero defaultPush.
            if (defaultPush == 0) {
                tvPush.setVisibility(View.GONE)
            } else {
                tvPush.setVisibility(View.VISIBLE)
            }
            // areaId > 0 means a located city exists; otherwise the header becomes a locate-now
            // prompt.
            if (areaId > 0) {
                textViewCity.text = areaName
                // Shows the range, for example min -2 and max 8 give "-2°~8°".
                textViewAubTemperature.text = "${minTemp}°~${maxTemp}°"
                WeatherStatusUtil.setIconImageByStatus(ivType,skycon)
                if (defaultPush == 0) {
                    tvNotice.isSelected = false
                    tvNotice.text = "设为特别提醒"
                    if(isHnsszyWeather()) tvNotice.setTextColor(Color.parseColor("#FF1C8DFF"))
                } else {
                    tvNotice.isSelected = true
                    tvNotice.text = "已设为特别提醒"
                    if(isHnsszyWeather()) tvNotice.setTextColor(Color.parseColor("#FF8B8B8B"))
                }

                // In edit mode the delete icon shows except for isHnsszyWeather, the reminder
                // toggle shows, and temperature stays only for isWeatherforecastking and
                // isWhqtqsWeather.
                if(isEdit){
                    if(isHnsszyWeather()) ivDelCity.setVisibility(View.GONE) else ivDelCity.setVisibility(View.VISIBLE)
                    tvNotice.setVisibility(View.VISIBLE)
                    llTemperature.setVisibility(if(isWeatherforecastking() || isWhqtqsWeather()) View.VISIBLE else View.GONE)
                    if (isWhszmweather() || isWhhzmWeatherCalendar()) {
                        ivPin?.setVisibility()
                    }
                }else{
                    ivDelCity.setVisibility(View.GONE)
                    tvNotice.setVisibility(View.GONE)
                    llTemperature.setVisibility(View.VISIBLE)
                    if (isWhszmweather() || isWhhzmWeatherCalendar()) {
                        ivPin?.setGone()
                    }
                }
                // Flavor styling; the first group keeps the layout's own styling.
                if(isTheForecaster() || isHnsszyWeather() || isWhxmjsweather()|| isWhszmweather()|| isWhhzmWeatherCalendar()){
                   
                }else  if(isMelancholicWeather()){
                    tvPush.setVisibility(View.GONE)
                    // isSelect comes from the position bean; a selected header gets the
                    // highlighted background and darker name.
                    if(isSelect()){
                        clEditBg.setBackgroundResource(R.drawable.shape_city_item_select)
                        textViewCity.setTextColor(Color.parseColor("#333333"))
                    }else{
                        clEditBg.setBackgroundResource(R.drawable.shape_city_item_default)
                        textViewCity.setTextColor(Color.parseColor("#666666"))
                    }
                } else if (isPrecisionWeather()) {
                    if(isSelect()){
                        clEditBg.setBackgroundResource(R.drawable.shape_city_item_select)
                        textViewCity.setTextColor(Color.parseColor("#ffffff"))
                        textViewAubTemperature.setTextColor(Color.parseColor("#ffffff"))
                        tvPush.setTextColor(Color.parseColor("#ffffff"))
                        ivAdd.setImageResource(R.drawable.icon_position_white)
                    }else{
                        clEditBg.setBackgroundResource(R.drawable.shape_city_item_default)
                        textViewCity.setTextColor(getColor(R.color.colorPrimary))
                        textViewAubTemperature.setTextColor(Color.parseColor("#303030"))
                        tvPush.setTextColor(Color.parseColor("#999999"))
                        ivAdd.setImageResource(R.drawable.icon_position)
                    }
                }  else if (isHnszmWeather() || isWhhmcWeather()) {

                    // The reminder text color follows the selected state set from defaultPush
                    // above.
                    if(tvNotice.isSelected ){
                        tvNotice.setTextColor(Color.parseColor("#8B8B8B"))
                    }else{
                        tvNotice.setTextColor(getColor(R.color.colorPrimary))
                    }
                }else if (isHnszmFrecast()){
                    textViewAubTemperature.setText("最高${maxTemp}° 最低${minTemp}°")

                }else if (isWhymweather()) {
                    // Shows the content block and hides the no-location block, the reverse of the
                    // else branch below.
                    headerView.findViewById<View>(R.id.layout_content)?.run {
                        visibility = View.VISIBLE
                    }
                    headerView.findViewById<View>(R.id.layout_no_location)?.run {
                        visibility = View.GONE
                    }
                    tvStatusDes?.text = WeatherStatusUtil.getStringEntityByDescNew(skycon)
                    ivDelCity.visibility = View.VISIBLE
                    textViewCity.setTextColor(Color.parseColor("#223160"))
                    textViewAubTemperature.setTextColor(Color.parseColor("#223160"))
                }else if(isWhctweather()){
                    ivDelCity.visibility = View.VISIBLE
                    tvStatusDes?.text = WeatherStatusUtil.getStringEntityByDescNew(skycon)
                    textViewCity.setTextColor(Color.parseColor("#FFFFFFFF"))
                    textViewAubTemperature.setTextColor(Color.parseColor("#FFFFFFFF"))
                    textViewAubTemperature.setVisibility(View.GONE)
                }else if(isWhqtqsWeather()){
                    // Shows the midpoint of max and min; with integer temperatures the division
                    // truncates, so 2 and 9 give "5°".
                    textViewAubTemperature.text = "${(maxTemp+minTemp)/2}°"
                    // tv_temperature2 is used without a null check, so this flavor's header layout
                    // must contain it.
                    headerView.findViewById<TextView>(R.id.tv_temperature2).text = "${minTemp}°~${maxTemp}°C"
                    headerView.findViewById<TextView>(R.id.tv_status_des).text = WeatherStatusUtil.getStringEntityByDescNew(skycon)
                }else{
                    if(isSelect()){
                        clEditBg.setBackgroundResource(R.drawable.shape_city_item_select)
                        textViewCity.setTextColor(Color.parseColor("#ffffff"))
                        textViewAubTemperature.setTextColor(Color.parseColor("#ffffff"))
                        tvPush.setTextColor(Color.parseColor("#ffffff"))
                        ivAdd.setImageResource(R.drawable.icon_position_white)
                    }else{
                        clEditBg.setBackgroundResource(R.drawable.shape_city_item_default)
                        textViewCity.setTextColor(Color.parseColor("#303030"))
                        textViewAubTemperature.setTextColor(Color.parseColor("#303030"))
                        tvPush.setTextColor(Color.parseColor("#999999"))
                        ivAdd.setImageResource(R.drawable.icon_position)
                    }
                }

            } else {
                // No located city: the header becomes a prompt with delete, temperature, reminder
                // and push hidden, and it is hidden in edit mode, where it offers nothing to edit.
                textViewCity.text = "立即定位"
                textViewCity.setTextColor(Color.parseColor("#303030"))
                ivAdd.setImageResource(R.drawable.icon_position)
                ivDelCity.visibility = View.GONE

                llTemperature.visibility = View.GONE
                tvNotice.visibility = View.GONE
                tvPush.setGone()
                if (isEdit) {
                    headerView.visibility = View.GONE
                } else {
                    headerView.visibility = View.VISIBLE
                }
                if(isWhctweather()){
                    textViewCity.setTextColor(Color.parseColor("#ffffff"))
                    ivType.setGone()
                }else  if(isHnszmFrecast()){
                    textViewCity.setTextColor(Color.parseColor("#ffffff"))
                    textViewAubTemperature.setGone()
                }else if(isMelancholicWeather()||isPrecisionWeather()||isTheForecaster()||isHnszmWeather()||isWhhmcWeather()||isWhxmjsweather()){
                    clEditBg.setBackgroundResource(R.drawable.shape_city_item_default)
                }else if(isWhqtqsWeather()){
                    // This flavor always hides the prompt; the position observer shows
                    // btn_position in its place.
                    headerView.setVisibility(View.GONE)
                }else if(isWhszmweather() || isWhhzmWeatherCalendar()){
                    // Clears any temperature left from an earlier located state, since the header
                    // view is reused.
                    textViewAubTemperature.setText("")
                    if (ivPin != null) {
                        ivPin.setGone()
                    }
                    ivType.setGone()
                }else if(isWhymweather()){
                    // Swaps to the no-location block, the reverse of the located branch above.
                    headerView.findViewById<View>(R.id.layout_content)?.run {
                        visibility = View.GONE
                    }
                    headerView.findViewById<View>(R.id.layout_no_location)?.run {
                        visibility = View.VISIBLE
                    }
                    textViewCity.setTextColor(Color.parseColor("#223160"))
                    textViewAubTemperature.setTextColor(Color.parseColor("#223160"))
                }else{
                    clEditBg.setBackgroundResource(R.color.color_white)
                }
            }
        }
    }
}
