/*
 * Keeps one NewWeatherFragment page for each place, with the located place first. The top bar
 * mirrors the shown page with its name, location marker, street and page dots. Selecting a page
 * stores the place as selected and current, caches it as JSON and sends it to the shared view
 * model. Location and city-list changes arrive as WeatherDataRefreshEvent and rebuild the pages
 * through loadPlaceData. Each page reports its feed through onWeatherLoaded, which forwards only
 * the selected city's feed as a sticky event.
 */
package com.jallenia.weather.ui.weather.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.location.AMapLocation
import com.jallenia.base.data.bean.HomeWeatherTotalData
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.base.util.AppUtil
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseLazyFragment
import com.jallenia.weather.databinding.FragmentHomeContainerBinding
import com.jallenia.weather.dialog.RefreshGapSettingDialog
import com.jallenia.weather.entity.CurrentCityEntity
import com.jallenia.weather.event.HomeWeatherTotalDataEvent
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.extension.dp
import com.jallenia.weather.extension.setGone
import com.jallenia.weather.extension.setVisibility
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.viewmodel.AddCityViewModel
import com.jallenia.weather.ui.city.viewmodel.EditCityViewModel
import com.jallenia.weather.ui.main.MainActivity
import com.jallenia.weather.ui.main.MainShareViewModel
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.ui.weather.adapter.HomeFragmentPageAdapter
import com.jallenia.weather.ui.weather.viewmodel.WeatherViewModel
import com.jallenia.weather.ui.weather.viewmodel.gson
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.NotificationUtil
import com.jallenia.weather.util.clickDelay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 天气 tab：定位城市和已添加城市各一页（[NewWeatherFragment]），顶部栏显示所选城市、定位状态和页码，
 * “更多”菜单，以及从任务中心转来的日常任务和签到翻倍。
 */
class HomeContainerFragment : AdBaseLazyFragment<WeatherViewModel, FragmentHomeContainerBinding>() {

    internal val mEditCityViewModel: EditCityViewModel by viewModels()
    private val mAddCityViewModel: AddCityViewModel by viewModels()
    private val mainShareVM: MainShareViewModel by activityViewModels()

    /** Asks once, for the city first shown, to allow notifications; a swipe to another city drops it. */
    var isFirstNotification = true
    /**
     * Name of the shown city; null while there is no page.
     */
    var currentSelectCityName: String? = null

    /**
     * Last location fix, which supplies the street shown for the located city; it is cleared when
     * the located place is deleted.
     */
    private var mLocation: AMapLocation? = null
    /**
     * Places in page order: index i is page i, which selectPage and showPoints rely on.
     */
    private val places = arrayListOf<MyAddressBean.ItemAddressBean>()
    private var pageAdapter: HomeFragmentPageAdapter? = null
    /**
     * Index of the shown page; it is -1 before the first selection and after a rebuild, so the
     * page-change reset is skipped then.
     */
    private var selectedPosition = -1

    override fun getLayoutId() = R.layout.fragment_home_container

    override fun regEvent() = true

    override fun initVar() {
        // The fix passed in through newInstance, or null when none was given.
        mLocation = arguments?.getParcelable(MainActivity.AMAP_LOCATION)
    }

    override fun initView() {
        pageAdapter = HomeFragmentPageAdapter(childFragmentManager, lifecycle, arrayListOf())
        mDataBinding.homeContainerVp.adapter = pageAdapter
        mDataBinding.homeContainerVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // PageSelectedReset runs only when moving from one shown page to a different one,
                // not on the first selection.
                if (selectedPosition != -1 && selectedPosition != position) PageSelectedReset(this@HomeContainerFragment)()
                selectPage(position)
            }
        })
        mDataBinding.ivAdd.clickDelay { MorePopupAction(mDataBinding.ivAdd, this)() }
        // Pages are built as soon as the view exists, from the places LocalPlaceManager already
        // holds.
        loadPlaceData()
    }

    override fun initDataObserver() {
        lifecycleScope.launch {
            // collect handles tasks one at a time, in the order they arrive.
            mainShareVM.doDailyTaskFlow.collect { handleDailyTask(it) }
        }
    }

    /**
     * Builds one page per city: the located city first, then the added ones, and shows the chosen
     * one. The place [dropped] gets no page.
     */
    fun loadPlaceData(dropped: Int? = null) {
        val list = arrayListOf<MyAddressBean.ItemAddressBean>()
        val located = LocalPlaceManager.getLocationPlaceId()
        // The located place is added only when it has a nonzero area code and has not been
        // deleted; it is marked isLocation so selectPage treats it as located.
        if (located.areaId != 0 && !LocalPlaceManager.isDelLocationPlace()) {
            located.isLocation = true
            list.add(located)
        }
        // Added places follow, skipping any area already in the list, so the located city and any
        // repeated entry appear once.
        LocalPlaceManager.getAddressList().filterTo(list) { city -> list.none { it.areaId == city.areaId } }
        // With dropped null nothing matches, since every areaId is an Int.
        list.removeAll { it.areaId == dropped }
        places.clear()
        places.addAll(list)

        // Before initView sets the adapter, only places is updated.
        val adapter = pageAdapter ?: return
        adapter.clear()
        // Every rebuild creates new fragments for all places, including unchanged ones.
        adapter.setFragmentList(list.mapTo(arrayListOf<Fragment>()) { NewWeatherFragment.newInstance(it) })
        showPoints()
        if (list.isEmpty()) {
            selectedPosition = -1
            currentSelectCityName = null
            mDataBinding.tvPosition.text = ""
            return
        }
        val selectId = LocalPlaceManager.getSelectPlace()
        // The stored selection picks the page, and a selection of 0 means the located city; when
        // nothing matches, for example after the selected city is deleted, index 0 is shown.
        val index = list.indexOfFirst { it.areaId == selectId || (selectId == 0 && it.isLocation) }.coerceAtLeast(0)
        // The reset makes the page callback treat this as a first selection; if the pager already
        // sits on index no callback fires, so the page is selected directly.
        selectedPosition = -1
        if (mDataBinding.homeContainerVp.currentItem == index) {
            selectPage(index)
        } else {
            mDataBinding.homeContainerVp.setCurrentItem(index, false)
        }
    }

    /** The city of page [position] becomes the home page's city, for this tab and the others. */
    private fun selectPage(position: Int) {
        // A position outside places does nothing.
        val place = places.getOrNull(position) ?: return
        selectedPosition = position
        currentSelectCityName = place.areaName
        mDataBinding.tvPosition.text = place.areaName
        if (place.isLocation) mDataBinding.ivPosition.setVisibility() else mDataBinding.ivPosition.setGone()
        // Uses the street from the last fix, or the district when the street is empty; it is empty
        // when there is no fix.
        val street = mLocation?.let { it.street.orEmpty().ifEmpty { it.district.orEmpty() } }.orEmpty()
        if (place.isLocation && street.isNotEmpty()) {
            mDataBinding.tvLocationStatus.text = street
            mDataBinding.tvLocationStatus.setVisibility()
        } else {
            mDataBinding.tvLocationStatus.setGone()
        }
        showPoints()

        // From here the choice is saved and published: the stored selection, the current place,
        // the cached city_bean JSON, the shared city and the weather-line sync.
        LocalPlaceManager.setSelectPlace(place.areaId)
        LocalPlaceManager.currentPlace = place
        CacheUtil.updateSharedPreferences("city_bean", gson.toJson(place))
        mainShareVM.setCurrentCity(CurrentCityEntity(place.areaName, place.areaId, place.lon, place.lat))
        syncWeatherLine(place)
    }

    private fun showPoints() {
        val container = mDataBinding.llPoint
        container.removeAllViews()
        // One city needs no page dots.
        if (places.size < 2) return
        // The dot at selectedPosition is highlighted; each dot is 6dp square with 3dp margins on
        // each side.
        places.indices.forEach { i ->
            container.addView(ImageView(requireContext()).apply {
                setImageResource(if (i == selectedPosition) R.drawable.ic_home_point_select else R.drawable.ic_home_point_normal)
                layoutParams = LinearLayout.LayoutParams(6.dp, 6.dp).apply { setMargins(3.dp, 0, 3.dp, 0) }
            })
        }
    }

    /** A page's feed arrived; the chosen city's is handed to the other tabs. */
    fun onWeatherLoaded(page: NewWeatherFragment, data: HomeWeatherTotalData) {
        // Feeds from pages other than the selected one are ignored, for example a neighbouring
        // page loading in the background.
        if (page.cityCode != places.getOrNull(selectedPosition)?.areaId) return
        // The event is sticky, so subscribers that register later still receive the latest feed.
        EventBus.getDefault().postSticky(HomeWeatherTotalDataEvent(data))
        // The notification check runs once per fragment instance, on the first feed from the
        // selected city.
        if (isFirstNotification) {
            isFirstNotification = false
            if (!NotificationUtil.isNotifyEnabled(requireContext())) {
                DialogHelper.showOpenNotificationDialog(adActivity) { AppUtil.toSelfSettingActivity(adActivity) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeatherDataRefreshEvent(event: WeatherDataRefreshEvent) {
        // A fix in the event replaces the stored one, even when the event is a delete.
        val fix = event.mLocation
        fix?.let { mLocation = it }
        if (event.status == AddressStatus.DELETE) {
            // Deleting the located place also drops its fix, so no street is shown afterwards.
            if (event.areaId == LocalPlaceManager.getLocationPlaceId().areaId) mLocation = null
            // the city manager forgets the place only after telling us
            loadPlaceData(dropped = event.areaId)
        } else if (fix != null) {
            // a new fix: its nearest place becomes the located city, then the pages are rebuilt
            mAddCityViewModel.getLocalPlaceByLocation(
                fix.longitude.toString(), fix.latitude.toString(), fix.district.ifEmpty { fix.city }, 0, ReloadPlaceData(this)
            )
        } else {
            // Other events without a fix rebuild the pages from the stored places.
            ReloadPlaceData(this)()
        }
    }

    /** 执行任务中心转来的日常任务 */
    fun doDailyTask(task: TaskCenterData.PointDailyTask) {
        // The reward dialog opens from the callback with the gold received.
        mViewModel.completeDayTask(task) { showGetGoldDialog(it) }
    }

    /** 看完视频后领取签到翻倍奖励 */
    fun onDoubleSign() {
        // DoubleSignAction runs only after the video rewards; it gets the stored secret, or an
        // empty string when the value is missing or not a String.
        adActivity.startRewardVideoAD(onReward = {
            DoubleSignAction(MMKVUtil.get("double_point_secret", "") as? String ?: "", this)()
        })
    }

    fun showGetGoldDialog(data: ReceiveGoldData) {
        // Watching a reward video from the dialog passes the dialog and the data to
        // GoldDialogAction; the other callback does nothing.
        DialogHelper.showSuccessDialogInternal(adActivity, data, "恭喜您，获得任务奖励", { dialog ->
            adActivity.startRewardVideoAD(onReward = { GoldDialogAction(dialog, this, data)() })
        }, {})
    }

    fun showRefreshGapDialog() {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        RefreshGapSettingDialog().show(childFragmentManager)
    }

    companion object {
        /**
         * Both values go under MainActivity's keys, but initVar reads back only the location.
         */
        fun newInstance(location: AMapLocation?, firstIntoAddCity: Boolean): HomeContainerFragment =
            HomeContainerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MainActivity.AMAP_LOCATION, location)
                    putBoolean(MainActivity.FIRST_INTO_ADD_CITY, firstIntoAddCity)
                }
            }
    }
}
