/*
 * Opens the home "more" popup anchored to the given image view and routes the chosen position to a
 * screen. Position 0 opens city editing with a fade transition, positions 1 and 2 branch on
 * isWhhzmWeatherCalendar, and position 3 opens ContactServiceActivity.
 */
package com.jallenia.weather.ui.weather.fragment

import android.content.Intent
import android.widget.ImageView
import com.jallenia.weather.dialog.HomeMorePopupWindow
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.ui.StubActivity
import com.jallenia.weather.ui.city.activity.EditCityActivity
import com.jallenia.weather.ui.feedback.FeedbackWeatherFragment
import com.jallenia.weather.ui.mine.MineActivity
import com.jallenia.weather.ui.other.activity.ContactServiceActivity
import com.jallenia.weather.ui.tool.activity.NewFeedBackActivity

/** 弹出 “更多” 悬浮窗 */
internal class MorePopupAction(
    private val view: ImageView,
    private val fragment: HomeContainerFragment
) : () -> Unit {
    override fun invoke() {
        HomeMorePopupWindow(view) { position ->
            when(position){
                0->{
                    val intent = Intent(fragment.requireActivity(), EditCityActivity::class.java)
                    // The intent is built from the host Activity but started through
                    // fragment.adActivity; the fade pair right after replaces the default
                    // transition.
                    fragment.adActivity.startActivity(intent)
                    fragment.requireActivity().overridePendingTransition(
                        android.R.anim.fade_in, android.R.anim.fade_out
                    )
                }
                1->{
                    // When the check passes, position 1 opens MineActivity; otherwise it shows the
                    // refresh-gap dialog instead of navigating.
                    if (isWhhzmWeatherCalendar()){
                        val intent = Intent(fragment.activity, MineActivity::class.java)
                        fragment.startActivity(intent)
                    }else{
                        fragment.showRefreshGapDialog()
                    }
                }
                2->{
                    if (isWhhzmWeatherCalendar()) {
                        val intent = Intent(fragment.activity, NewFeedBackActivity::class.java)
                        fragment.startActivity(intent)
                    }else {
                        // 打开反馈页面，并带上当前城市
                        StubActivity.go(fragment.requireContext(),FeedbackWeatherFragment::class.java.name,true,true){
                            // The label text is read when the item is tapped, not when the popup
                            // opens.
                            putString("city", fragment.mDataBinding.tvPosition.text.toString())
                        }
                    }
                }
                // Any position other than 0 to 3 matches no branch and does nothing.
                3->{
                    val intent = Intent(fragment.activity, ContactServiceActivity::class.java)
                    fragment.startActivity(intent)
                }
            }
        }.show()
    }
}
