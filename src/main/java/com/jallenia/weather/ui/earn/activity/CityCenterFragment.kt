/*
 * Shows the user's located city in a header row above a list of saved cities, and lets the user
 * open a city, add, delete, reorder or mark cities for push, and grant location access.
 * EditCityViewModel holds the data: its LiveData observers in initDataObserver redraw the header
 * and list, and the click and drag listeners send changes back to it. Two local flags shape the
 * UI: isSwitch picks whether the list is collapsed to two rows or shows every city, and isReload
 * makes onResume fetch the address list again after the user has gone to the main tab. Location
 * access runs through requestLocationPermission, requestAMapLocation and
 * showPermissionLocationDialog, which route the user to GPS settings, app settings or a new
 * request.
 */
package com.jallenia.weather.ui.earn.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.util.AppUtil
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.LocationUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentCityCenterBinding
import com.jallenia.weather.entity.ItemAddressEntity
import com.jallenia.weather.event.UpdateCityDataEvent
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.activity.AddCityActivity
import com.jallenia.weather.ui.city.adapter.SelectWeatherAdapter
import com.jallenia.weather.ui.city.viewmodel.EditCityViewModel
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.WeatherStatusUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX

/**
 *  城市页
 */
class CityCenterFragment :
    AdBaseLazyFragment<EditCityViewModel, FragmentCityCenterBinding>() {
    companion object {
        fun newInstance(): CityCenterFragment {
            return CityCenterFragment()
        }
    }

    /**
     * Assigned in initView before initListener runs; holds the header row plus one entry per
     * displayed city.
     */
    private lateinit var mPlaceAdapter: SelectWeatherAdapter
    private lateinit var headerView: View
    /**
     * True when the list shows every city, false when it shows only the first two; entering edit
     * mode forces it to true and leaving edit mode does not reset it.
     */
    private var isSwitch = false
    private var permissionTipDialog: Dialog? = null
    /**
     * Dismissed before a new one is shown, so at most one location dialog from this fragment is
     * open at a time.
     */
    private var requestPermissionDialog: Dialog? = null
    private val mainShareVM: MainShareViewModel by activityViewModels()
    /**
     * Starts true so the first onResume loads the list; goToMainActivity sets it back to true so
     * coming back to this page reloads it once.
     */
    private var isReload = true

    /**
     * Wraps each bean in an ItemAddressEntity with type 0; a null list gives an empty result, so
     * callers can pass LiveData values straight in. Example: three beans become three entities in
     * the same order.
     */
    private fun convertEntity(list: List<MyAddressBean.ItemAddressBean>?): MutableList<ItemAddressEntity> {
        val data: MutableList<ItemAddressEntity> = ArrayList()
        if (list != null) {
            data.addAll(list.map { ItemAddressEntity(0, it) })
        }
        return data
    }

    private fun goToAddCityActivity() {
        val intent = Intent(requireContext(), AddCityActivity::class.java)
        val listBean = mViewModel.mPlaceListData.value
        intent.putExtra("positionBean", mViewModel.mPositionPlaceData.value)
        intent.putExtra("listBean", ArrayList(listBean))
        startActivity(intent)
    }

    /**
     * 去首页
     */
    private fun goToMainActivity(placeId: Int, latLng: AMapLocation? = null) {
        // Closes any loading dialog, stores the chosen place, asks the weather page to refresh and
        // switches to tab 0; placeId is 0 when a fresh location fix is passed instead of a saved
        // area.
        LoadingUtils.closeDialog()
        LocalPlaceManager.setSelectPlace(placeId)
        EventBus.getDefault().post(WeatherDataRefreshEvent(latLng, 0, AddressStatus.REFRESH))
        mainShareVM.changeTab(0)
        isReload = true
    }

    /**
     * Runs after a permission request is not fully granted and picks the dialog type: 1 when
     * location services are off, 2 when Android will not show a rationale (the user must open app
     * settings), 3 when a rationale may be shown and the request can be retried.
     */
    private fun handlePermissionResult() {
        if (!LocationUtil.isLocationEnabled()) {
            showPermissionLocationDialog(1)
        } else if (PermissionX.isGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 已授权，无需处理
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            showPermissionLocationDialog(2)
        } else {
            showPermissionLocationDialog(3)
        }
    }

    /**
     * 初始化点击事件
     */
    private fun initListener() {
        // Toggles edit mode; a null edit value counts as not editing.
        mDataBinding.tvEditCity.setOnClickListener { //编辑
            if (!(mViewModel.isEditData().value ?: false)) {
                mViewModel.setEditStatus(true)
            } else {
                mViewModel.setEditStatus(false)
            }
        }
        // Adding a city is blocked while editing, here and in the search bar below.
        mDataBinding.tvAddCity.setOnClickListener { //添加城市
            if (mViewModel.isEditData().value ?: false) {
                ToastUtil.showShort("不能在编辑状态中操作")
                return@setOnClickListener
            }
            goToAddCityActivity()
        }
        mDataBinding.llToSearch.setOnClickListener { //添加城市
            if (mViewModel.isEditData().value ?: false) {
                ToastUtil.showShort("不能在编辑状态中操作")
                return@setOnClickListener
            }
            goToAddCityActivity()
        }
        // The switch row is only visible when there are more than two cities, so collapsing with
        // subList(0, 2) stays in range.
        mDataBinding.llSwitch.setOnClickListener {
            if (mViewModel.isEditData().value ?: false) {
                ToastUtil.showShort("不能在编辑状态中操作")
                return@setOnClickListener
            }
            if (!isSwitch) {
                isSwitch = true
                mDataBinding.tvDesc.text = "收起"
                mDataBinding.ivDesc.setImageResource(R.drawable.icon_city_shousuo)
                mPlaceAdapter.setList(convertEntity(mViewModel.mPlaceListData.value))
                mPlaceAdapter.notifyDataSetChanged()
            } else {
                isSwitch = false
                mDataBinding.tvDesc.text = "展开"
                mDataBinding.ivDesc.setImageResource(R.drawable.icon_city_zhankai)
                val datas: List<MyAddressBean.ItemAddressBean>? = mViewModel.mPlaceListData.value
                mPlaceAdapter.setList(convertEntity(datas?.subList(0, 2)))
                mPlaceAdapter.notifyDataSetChanged()
            }
        }
        // Tapping the located city does nothing while editing; otherwise it opens the saved area
        // if one exists, locates afresh when the area id is 0 or missing, or asks for permission
        // first.
        headerView.setOnClickListener { //顶部当前城市
            if (mViewModel.isEditData().value ?: false) {
                return@setOnClickListener
            }
            if (!LocationUtil.isLocationEnabled()) {
                showPermissionLocationDialog(1)
            } else if (PermissionX.isGranted(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                val areaId = mViewModel.mPositionPlaceData.value?.areaId
                if (areaId != null && areaId != 0) {
                    goToMainActivity(areaId)
                } else {
                    requestAMapLocation()
                }
            } else {
                requestLocationPermission()
            }
        }
        // Long press enters edit mode; returning true consumes the event so no click follows.
        headerView.setOnLongClickListener { //顶部长按当前城市
            mViewModel.setEditStatus(true)
            true
        }
        val delButton: ImageView = headerView.findViewById(R.id.iv_del_city)
        val noticeText: TextView = headerView.findViewById(R.id.tv_notice)
        // The loading dialog closes after a fixed 500 ms whether or not the delete has finished.
        delButton.setOnClickListener { //删除定位城市
            LoadingUtils.showLoadingDialog(requireActivity(), "删除中")
            launch {
                delay(500)
                LoadingUtils.closeDialog()
            }
            mViewModel.delCurrentPlace()
        }
        noticeText.setOnClickListener { //设置定位城市推送
            mViewModel.setPositionPush()
        }
        // Item taps only act outside edit mode, and the size check skips positions past the end of
        // the adapter data.
        mPlaceAdapter.setOnItemClickListener { _, _, position: Int ->
            if(!(mViewModel.isEditData().value ?: false)){
                if (mPlaceAdapter.data.size >= position + 1)
                    goToMainActivity(mPlaceAdapter.data[position].bean.areaId)
                return@setOnItemClickListener
            }
        }
        // Child clicks are only delivered for views whose ids are registered here.
        mPlaceAdapter.addChildClickViewIds(R.id.iv_del_city, R.id.tv_notice)
        mPlaceAdapter.setOnItemChildClickListener { _, view1, position ->
            if (view1.id == R.id.iv_del_city) { //删除
                LoadingUtils.showLoadingDialog(requireActivity(), "删除中")
                launch {
                    delay(500)
                    LoadingUtils.closeDialog()
                }
                // The entry is removed from the adapter first, then the remaining order is handed
                // to the view model before the removed bean is deleted, so the saved order already
                // lacks the deleted city.
                val list = mPlaceAdapter.data
                if (list.size >= position + 1) {
                    val bean = mPlaceAdapter.data[position].bean
                    mPlaceAdapter.data.removeAt(position)
                    mViewModel.setCurrentPlace(mPlaceAdapter.data.map { it.bean }.toMutableList())
                    mViewModel.delPlace(bean)
                }
            } else if (view1.id == R.id.tv_notice) { //设置城市特别提醒
                mViewModel.setPush(position)
            }
        }
        // Dragging a row switches on edit mode if it is off; when the drag ends the adapter's new
        // order is stored and then sent with editPlaceByNet.
        mPlaceAdapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                if (!(mViewModel.isEditData().value ?: false)) {
                    mViewModel.setEditStatus(true)
                }
            }

            override fun onItemDragMoving(source: RecyclerView.ViewHolder, from: Int, target: RecyclerView.ViewHolder, to: Int) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                mViewModel.setCurrentPlace(mPlaceAdapter.data.map { it.bean }.toMutableList())
                mViewModel.editPlaceByNet()
            }
        })
    }

    /**
     * Shows a loading dialog while locating; a non-zero error code closes it and offers GPS
     * settings, while success clears the deleted-location flag and opens the main tab with the
     * fix.
     */
    private fun requestAMapLocation(){
        LoadingUtils.showLoadingDialog(requireContext(), "定位中")
        LocalPlaceManager.startAmapLocation(requireContext()) { aMapLocation ->
            if (aMapLocation.errorCode != 0) {
                LoadingUtils.closeDialog()
                showPermissionLocationDialog(1)
                return@startAmapLocation
            }
            LocalPlaceManager.setDelLocationPlace(false)
            goToMainActivity(0,aMapLocation)
        }
    }

    /**
     * 请求定位权限
     */
     internal fun requestLocationPermission() {
        // Does nothing while location services are off; otherwise a tip dialog explains the
        // request and is dismissed in both outcomes of the system prompt.
        if (LocationUtil.isLocationEnabled()) {
            permissionTipDialog = DialogHelper.showPermissionTipDialog(
                "定位权限使用说明：",
                "用于提供精准的天气信息",
                requireActivity() as AdBaseActivity<*, *>
            )
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .request { allGranted: Boolean, _: List<String?>?, _: List<String?>? ->
                    if (allGranted) {
                        requestAMapLocation()
                        permissionTipDialog?.dismiss()
                    } else {
                        handlePermissionResult()
                        permissionTipDialog?.dismiss()
                    }
                }
        }
    }

    /**
     * 请求定位权限弹窗
     */
    private fun showPermissionLocationDialog(type: Int) {
        // The type chosen by the caller decides the left button: 1 opens GPS settings, 2 opens
        // this app's settings page, any other value requests the permission again; the right
        // button only shows a toast.
        requestPermissionDialog?.dismiss()
        requestPermissionDialog = DialogHelper.showPermissionLocationDialog(
            requireActivity(),
            object : DialogHelper.PermissionDialogListener {
                override fun onLeftClick() {
                    if (type == 1) {
                        LocationUtil.openGpsSettings(requireContext())
                    } else if (type == 2) {
                        AppUtil.toSelfSettingActivity(requireContext())
                    } else {
                        requestLocationPermission()
                    }
                }
                override fun onRightClick() {
                    ToastUtil.showShort("请手动选择城市")
                }
            })
    }

    /**
     * 更新顶部UI
     */
    private fun updateHeaderView() {
        // Redraws the header from the located place and the edit flag; with a null place only the
        // position icon is changed.
        val delButton = headerView.findViewById<ImageView>(R.id.iv_del_city)
        val currentPositionIcon = headerView.findViewById<ImageView>(R.id.iv_current_position)
        val cityText = headerView.findViewById<TextView>(R.id.tv_city)
        val temperatureText = headerView.findViewById<TextView>(R.id.tv_temperature)
        val noticeText = headerView.findViewById<TextView>(R.id.tv_notice)
        val temperatureLayout = headerView.findViewById<LinearLayout>(R.id.ll_temperature)
        val editBg = headerView.findViewById<ConstraintLayout>(R.id.cl_edit_bg)
        val statusIcon = headerView.findViewById<ImageView>(R.id.iv_status)
        val statusDesText = headerView.findViewById<TextView>(R.id.tv_status_des)
        val pushText = headerView.findViewById<TextView>(R.id.tv_push)
        val currentPlace : MyAddressBean.ItemAddressBean? = mViewModel.mPositionPlaceData.value
        val isEdit = mViewModel.isEditData().value ?: false
        currentPositionIcon.visibility = View.VISIBLE
        currentPlace?.let { data->
            if(data.defaultPush == 0){
                pushText.visibility = View.GONE
            }else{
                pushText.visibility = View.VISIBLE
            }
            // An area id above 0 means a real located city with weather to show; otherwise the row
            // becomes a prompt to locate, and it is hidden entirely while editing.
            if (data.areaId > 0) {
                cityText.text = data.areaName
                // Example: minTemp 3 and maxTemp 12 display as 3°~12°.
                temperatureText.text = "${data.minTemp}°~${data.maxTemp}°"
                WeatherStatusUtil.setIconImageByStatus(statusIcon, data.skycon)
                statusDesText.text = WeatherStatusUtil.getStringEntityByDescNew(data.skycon)
                noticeText.isSelected = data.defaultPush != 0
                if (noticeText.isSelected) {
                    noticeText.text = "已设为特别提醒"
                } else {
                    noticeText.text = "设为特别提醒"
                }
                // Edit mode swaps the weather views for the delete button and the push toggle.
                if (isEdit) {
                    delButton.visibility = View.VISIBLE
                    noticeText.visibility = View.VISIBLE
                    temperatureLayout.visibility = View.GONE
                    statusIcon.visibility = View.GONE
                    statusDesText.visibility = View.GONE
                }else{
                    delButton.visibility = View.GONE
                    noticeText.visibility = View.GONE
                    temperatureLayout.visibility = View.VISIBLE
                    statusIcon.visibility = View.VISIBLE
                    statusDesText.visibility = View.VISIBLE
                }
                if(data.isSelect){
                    editBg.setBackgroundResource(R.drawable.shape_city_item_select)
                }else{
                    editBg.setBackgroundResource(R.drawable.shape_city_item_default)
                }
            } else {
                cityText.text = "立即定位"
                delButton.visibility = View.GONE
                temperatureLayout.visibility = View.GONE
                noticeText.visibility = View.GONE
                if(isEdit){
                    headerView.visibility = View.GONE
                }else{
                    headerView.visibility = View.VISIBLE
                }
                editBg.setBackgroundResource(R.drawable.shape_city_item_default)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_city_center
    }

    override fun initDataObserver() {
        // After the merge succeeds with no saved cities and no located area, the add-city screen
        // opens with an empty list and a blank position bean so the user starts by picking a city.
        mViewModel.mergeDataSuccess.observe(this) {
            if (it) {
                val data = mViewModel.mPlaceListData.value
                val loacl = mViewModel.mPositionPlaceData.value
                if((data == null || data.size == 0) && (loacl == null || loacl.areaId == 0)){
                    val intent = Intent(requireContext(), AddCityActivity::class.java)
                    intent.putExtra("listBean", ArrayList<MyAddressBean.ItemAddressBean>())
                    intent.putExtra("positionBean", MyAddressBean.ItemAddressBean())
                    startActivity(intent)
                }
            }
        }
        // Any change to the located place closes a pending loading dialog, such as the one from
        // locating or deleting, and redraws the header.
        mViewModel.mPositionPlaceData.observe(this) {
            LoadingUtils.closeDialog()
            updateHeaderView()
        }
        // Ten or more cities hide the add button. Above two cities the switch row appears and
        // isSwitch picks the rows shown: with 5 cities collapsed only the first 2 show, expanded
        // all 5. Two or fewer show every city without the switch.
        mViewModel.mPlaceListData.observe(this) { places ->
            if (places.size >= 10) {
                mDataBinding.tvAddCity.visibility = View.GONE
            } else {
                mDataBinding.tvAddCity.visibility = View.VISIBLE
            }
            if (places.size > 2) {
                if (!isSwitch) {
                    mDataBinding.tvDesc.text = "展开"
                    mDataBinding.ivDesc.setImageResource(R.drawable.icon_city_zhankai)
                    mPlaceAdapter.setList(convertEntity(places.subList(0, 2)))
                    mDataBinding.llSwitch.visibility = View.VISIBLE
                } else {
                    mDataBinding.tvDesc.text = "收起"
                    mDataBinding.ivDesc.setImageResource(R.drawable.icon_city_shousuo)
                    mPlaceAdapter.setList(convertEntity(places))
                    mDataBinding.llSwitch.visibility = View.VISIBLE
                }
            } else {
                mPlaceAdapter.setList(convertEntity(places))
                mDataBinding.llSwitch.visibility = View.GONE
            }
        }
        // Entering edit mode also expands the list, so every city can be deleted or dragged;
        // leaving it keeps the list expanded.
        mViewModel.isEditData().observe(this) {
            if (it) { //完成
                mDataBinding.tvEditCity.text = "完成"
                mDataBinding.tvEditCity.setTextColor(Color.parseColor("#ffffff"))
                mDataBinding.tvEditCity.shapeBuilder?.setShapeSolidColor(Color.parseColor("#2765EF"))?.into(mDataBinding.tvEditCity)
                isSwitch = true
                mDataBinding.tvDesc.text = "收起"
                mDataBinding.ivDesc.setImageResource(R.drawable.icon_city_shousuo)
                mPlaceAdapter.setList(convertEntity(mViewModel.mPlaceListData.value))
            } else { //编辑
                mDataBinding.tvEditCity.text = "编辑"
                mDataBinding.tvEditCity.setTextColor(Color.parseColor("#666666"))
                mDataBinding.tvEditCity.shapeBuilder?.setShapeSolidColor(Color.parseColor("#ffffff"))?.into(mDataBinding.tvEditCity)
            }
            // The adapter is told the edit state and redrawn in both branches, then the header
            // follows the same state.
            mPlaceAdapter.changeEditStatus(it)
            mPlaceAdapter.notifyDataSetChanged()
            updateHeaderView()
        }
    }

    /**
     * Order matters: the adapter and header view must exist before initListener, which uses both;
     * the header is inflated without a parent and added to the adapter as its header row.
     */
    override fun initView() {
        mPlaceAdapter = SelectWeatherAdapter()
        mDataBinding.recycleList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mDataBinding.recycleList.addItemDecoration(
            HorizontalDividerItemDecoration
                .Builder(activity)
                .size(getDp(10))
                .color(0)
                .build()
        )
        val layoutInflater = LayoutInflater.from(requireContext())
        headerView = layoutInflater.inflate(R.layout.item_edit_weather, null)
        mPlaceAdapter.addHeaderView(headerView)
        // Dragging is always on; the drag listener turns on edit mode when a drag starts.
        mPlaceAdapter.draggableModule.isDragEnabled = true
        mDataBinding.recycleList.adapter = mPlaceAdapter
        initListener()
    }

    /**
     * Starts a feed ad in llAdContent; the hosting activity must be an AdBaseActivity or the cast
     * throws.
     */
    override fun lazyLoadData() {
        (requireActivity() as AdBaseActivity<*,*>).adStartFeed(mDataBinding.llAdContent)
    }

    /**
     * Reloads the address list on the main thread when another screen reports a change to the
     * saved cities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: UpdateCityDataEvent) {
        mViewModel.getAddressList()
    }

    override fun regEvent(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Fetches once after creation and once after each visit to the main tab, not on every
        // resume.
        if (isReload) {
            mViewModel.getAddressList()
            isReload = false
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes any loading dialog left open, for example one from a location request still
        // running when the fragment stops.
        LoadingUtils.closeDialog()
    }
}
