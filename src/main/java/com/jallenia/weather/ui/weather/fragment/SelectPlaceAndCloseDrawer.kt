/*
 * Handles picking an address from the drawer: it stores the pick as the selected place, posts a
 * weather refresh event, then closes the drawer.
 */
package com.jallenia.weather.ui.weather.fragment

import androidx.drawerlayout.widget.DrawerLayout
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.weather.R
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.weather.AddressStatus
import org.greenrobot.eventbus.EventBus

internal class SelectPlaceAndCloseDrawer(
    private val bean: MyAddressBean.ItemAddressBean,
    private val fragment: HomeContainerFragment,
) : Function0<Unit> {
    override fun invoke() {
        // The selection is saved before the event is posted, so refresh handlers read the new area
        // id.
        LocalPlaceManager.setSelectPlace(bean.areaId)
        // Broadcast a refresh request for the newly selected place
        EventBus.getDefault().post(WeatherDataRefreshEvent(null, status = AddressStatus.REFRESH))
        // The ?. call skips closing when the root has no drawer with this id.
        fragment.mDataBinding.root.findViewById<DrawerLayout>(R.id.must_main_dl)?.closeDrawers()
    }
}
