/*
 * onResume reloads the draws each time the screen shows. The observer groups them by calendar day
 * into pages, sets the tab labels and visibility, and re-marks the current tab. The tabs and the
 * pager follow each other both ways. Opened for the daily task, the visit claims the points once,
 * and the reward dialog can double them by playing a rewarded video.
 */
package com.jallenia.weather.ui.earn.activity

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jallenia.base.data.bean.LotteryData.LotteryItem
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.config.TaskCenterDataHelper
import com.jallenia.weather.databinding.ActivityWelfareCenterBinding
import com.jallenia.weather.event.GetPointSuccessEvent
import com.jallenia.weather.ui.earn.adapter.WelfarePageAdapter
import com.jallenia.weather.ui.earn.viewmodel.LotteryDetailViewModel
import com.jallenia.weather.util.DialogHelper
import com.gyf.immersionbar.ktx.immersionBar
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

/**
 * 福利中心: the prize draws by day (today's, then tomorrow's), each opening its detail. Opened from
 * the task centre's daily task (intoType "dailyTask"), the visit completes that task.
 */
class WelfareActivity : AdBaseActivity<LotteryDetailViewModel, ActivityWelfareCenterBinding>() {

    private val pageAdapter = WelfarePageAdapter()
    /**
     * Lazy, because the binding does not exist yet when the activity is constructed.
     */
    private val tabs by lazy { listOf(mDataBinding.tvTabToday, mDataBinding.tvTabTomorrow) }

    override fun getLayoutId(): Int = R.layout.activity_welfare_center

    override fun initView() {
        immersionBar {
            statusBarDarkFont(true)
        }
        mDataBinding.ivBack.setOnClickListener { finish() }
        mDataBinding.viewPager.adapter = pageAdapter
        mDataBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // A tab click moves the pager, and the pager's page listener then highlights the tab.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { mDataBinding.viewPager.currentItem = index } }
    }

    override fun initDataObserver() {
        mViewModel.welfareData.observe(this) { data ->
            // One page per day, in the order the server lists the draws.
            val pages = data.ongoingLotteryVoList.groupBy { dayOf(it.lotteryTime) }.values
                .mapTo(ArrayList()) { ArrayList<LotteryItem>(it) }
            pageAdapter.cancel()
            pageAdapter.setList(pages)
            pageAdapter.notifyDataSetChanged()
            // The empty text shows only when no draws came back.
            mDataBinding.tvEmpty.visibility = if (pages.isEmpty()) View.VISIBLE else View.GONE
            // After the day's draw only tomorrow's page is left, and it is not open yet.
            val notOpen = pages.firstOrNull()?.all { it.joined == 0 } ?: false
            // Groups are never empty, so notOpen is true only when there is a first page and every
            // draw on it has joined == 0. With no pages it is false.
            mDataBinding.tvTabToday.text = if (notOpen) "明日预告" else "今日抽奖"
            mDataBinding.tvTabToday.visibility = if (pages.isNotEmpty()) View.VISIBLE else View.GONE
            mDataBinding.tvTabTomorrow.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
            // The pages and tabs changed without a page-change event, so the highlight is set
            // again by hand.
            selectTab(mDataBinding.viewPager.currentItem)
        }
    }

    override fun loadData() {
        if (intent.getStringExtra("intoType") == "dailyTask") completeWelfareTask()
    }

    override fun onResume() {
        super.onResume()
        // Joining happens in the detail screen, so the list is reloaded on every return.
        mViewModel.getWelfareData_2()
    }

    override fun onDestroy() {
        super.onDestroy()
        pageAdapter.cancel()
    }

    private fun selectTab(position: Int) {
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
    }

    /**
     * Gives one number per calendar day in the device's time zone, year × 1000 + day of year. Day
     * 45 of 2024 gives 2024045, and since the day of year is at most 366, different days never
     * collide.
     */
    private fun dayOf(millis: Long): Int = Calendar.getInstance().run {
        timeInMillis = millis
        get(Calendar.YEAR) * 1000 + get(Calendar.DAY_OF_YEAR)
    }

    /** The daily task "逛福利中心" (type 2) pays once a day for the visit. */
    private fun completeWelfareTask() {
        // The task is null when the task-centre data holds no type-2 task; the request is still
        // sent then.
        val task = TaskCenterDataHelper.getTaskCenterData()?.pointDailyTaskList?.firstOrNull { it.type == WELFARE_TASK }
        // A task that is already complete for today sends no request.
        if (task != null && task.completeNumber >= task.total) return
        mViewModel.completeDailyTask(WELFARE_TASK) { data ->
            task?.let { it.completeNumber += 1 }
            EventBus.getDefault().post(GetPointSuccessEvent())
            showGetGoldDialog(data)
        }
    }

    private fun showGetGoldDialog(data: ReceiveGoldData) {
        // The first callback plays a rewarded video. On reward it closes this dialog, doubles the
        // points with doublePointSecret and shows the dialog again with the doubled result. The
        // second callback does nothing.
        DialogHelper.showSuccessDialogInternal(this, data, "逛福利中心", { dialog ->
            startRewardVideoAD(onReward = {
                runOnUiThread {
                    dialog.dismiss()
                    mViewModel.doublePoint(data.doublePointSecret) { doubled ->
                        EventBus.getDefault().post(GetPointSuccessEvent())
                        showGetGoldDialog(doubled)
                    }
                }
            })
        }, {})
    }

    private companion object {
        const val WELFARE_TASK = 2
    }
}
