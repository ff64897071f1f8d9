/*
 * Runs the withdrawal screen: it shows the coin balance and cash value, lets the user pick one of
 * up to three withdrawal tiers, and gates the withdraw button. The view model's LiveData feeds
 * showItem and refreshWithDrawButton. A java.util.Timer counts down the wait before a first
 * withdrawal. A withdraw click passes several guards, then a notice dialog and a reward video, and
 * ends in CertificationDialog. currentIndex and totalSeconds are shared by the listeners, the
 * timer task and the dialogs. onResume reloads the items and restarts the countdown, and onPause
 * and onDestroy cancel it.
 */
package com.jallenia.weather.ui.earn.activity

import android.app.Dialog
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.WithDrawItem
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.getWithdrawUrl
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.MMKVUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.UserTimeUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityWithdrawBinding
import com.jallenia.weather.event.BackHomeEvent
import com.jallenia.weather.event.LoginSuccessEvent
import com.jallenia.weather.manager.WithdrawalManager
import com.jallenia.weather.ui.earn.activity.dialog.CertificationDialog
import com.jallenia.weather.ui.earn.viewmodel.WithDrawViewModel
import com.jallenia.weather.ui.login.activity.LoginActivity
import com.jallenia.weather.ui.web.WebViewActivity
import com.jallenia.weather.util.PhoneUtil
import com.jallenia.weather.util.TimeUtil
import com.gyf.immersionbar.ktx.immersionBar
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jallenia.base.util.Logger

/**
 * 提现页面
 */
class WithDrawActivity : AdBaseActivity<WithDrawViewModel, ActivityWithdrawBinding>() {

    /**
     * HTML ticker text; stays empty until loadData calls initLuckPeopleData.
     */
    private var luckPeople: String = ""
    /**
     * Filled in initView with item1, item2, item3 in that order; showItem maps item index i to
     * views[i].
     */
    private var views = ArrayList<View>()
    /**
     * Selected tier index; every read of withDrawItemData.value in this class, including the
     * dialog lambdas, goes through it.
     */
    private var currentIndex = 0
    /**
     * Mirrors the NEW_PERSON preference; refreshWithDrawButton reloads it on every call.
     */
    var showOneCount: Boolean = false


    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun initDataObserver() {
        mViewModel.pointInfo.observe(this) {
            mDataBinding.tvTodayIncome.text = "${it.point}金币"
            mDataBinding.tvTotalIncome.text = "￥${it.money}"
        }

        // Clamps the selection when a reloaded list is shorter, e.g. index 2 with a new two-item
        // list becomes 0, so get(currentIndex) stays in range.
        mViewModel.withDrawItemData.observe(this) {
            if (currentIndex >= it.size) {
                currentIndex = 0
            }
            showItem(it)
            WithdrawalManager.showGuideWithdrawal(this) {
                    // runOnUiThread keeps refreshWithDrawButton's view updates on the main thread,
                    // whatever thread the guide callback runs on.
                    runOnUiThread {
                        refreshWithDrawButton()
                    }
            }
        }
    }

    override fun initView() {

        immersionBar {
            statusBarDarkFont(true)
        }

        // Needed for onEventMainThread to receive LoginSuccessEvent; it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
        views.add(mDataBinding.item1)
        views.add(mDataBinding.item2)
        views.add(mDataBinding.item3)

        adStartFeed(mDataBinding.llAdContent)
        initListener()
        // Registers the withdraw-method and query-result callbacks with no fallback block.
        withdrawQueryResult()
    }

    override fun loadData() {
        mViewModel.getPointInfo()
        // Must run before the next line, which reads luckPeople.
        initLuckPeopleData()
        mDataBinding.tvWithdrawNotify.text = Html.fromHtml(luckPeople)
    }

    private fun initListener() {
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        // Guards run in order: no WeChat binding opens login, a running countdown shows a toast,
        // an empty item list does nothing, and too few coins shows a toast. Only after all of them
        // does the notice dialog lead to the reward video and startWithdraw.
        mDataBinding.clCountDown.setOnClickListener {
            if (!LoginManager.isBindWeChat()) {
                startActivity(Intent(this, LoginActivity::class.java))
                return@setOnClickListener
            }
            // Positive only while the countdown is still running; zero or negative lets the click
            // through.
            if (totalSeconds > 0) {
                ToastUtil.showShort("倒计时结束后可以领取")
                return@setOnClickListener
            }
            if (mViewModel.withDrawItemData.value.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Example: the selected tier needs 3000 points and the balance is 2500, so the toast
            // below shows and nothing else happens.
            val needGold = mViewModel.withDrawItemData.value?.get(currentIndex)?.point ?: 0
            if (PointInfoHelper.pointInfo.point < needGold) {
                ToastUtil.showShort("金币不足")
                return@setOnClickListener
            }

            showWithdrawNoticeDialog {
                // startWithdraw runs only when the selected item has a non-null uniqueCode; it
                // reads the item again itself through currentIndex.
                mViewModel.withDrawItemData.value?.get(currentIndex)?.uniqueCode?.let { uniqueCode ->
                    startWithdraw()
                }
            }
        }


        mDataBinding.clVideo.setOnClickListener {
            // Only swaps which button is shown; nothing here changes the stored video count.
            mDataBinding.clCountDown.visibility = View.VISIBLE
            mDataBinding.clVideo.visibility = View.GONE
        }

        mDataBinding.guideWithdrawalTime.clGuideWithdrawal.setOnClickListener {
            mDataBinding.guideWithdrawalTime.clGuideWithdrawal.visibility = View.GONE
        }
        mDataBinding.guideWithdrawalTime.ivGuideWithdrawalBack.setOnClickListener {
            mDataBinding.guideWithdrawalTime.clGuideWithdrawal.visibility = View.GONE
            EventBus.getDefault().post(BackHomeEvent())
            finish()
        }
        mDataBinding.guideWithdrawalTime.clWithdrawal.setOnClickListener {
            mDataBinding.guideWithdrawalTime.clGuideWithdrawal.visibility = View.GONE
            // Reuses the withdraw button's click, so the same login, countdown and coin checks
            // apply.
            mDataBinding.clCountDown.performClick()
        }

        mDataBinding.tvGz.setOnClickListener {
            val intent = Intent(this, WebViewActivity::class.java)
            // Opens the rules page in WebViewActivity under the "url" extra.
            intent.putExtra("url", getWithdrawUrl())
            startActivity(intent)
        }
    }

    /**
     * Builds 21 entries (indexes 0 to 20), each with a random 1 to 12 hours. Entries are separated
     * by twelve &nbsp; each, with none after the last. loadData renders the font colour through
     * Html.fromHtml.
     */
    private fun initLuckPeopleData() {
        val sb = StringBuffer()
        for (index in 0..20) {
            val time = Random().nextInt(12) + 1
            sb.append("$time" + "小时前" + "用户" + PhoneUtil.tel + "成功提现<font color='#578FE6'>100元</font>至微信")
            if (index != 20) {
                sb.append("&nbsp;".repeat(12)) // 创建间隔
            }
        }
        luckPeople = sb.toString()
    }


    /**
     * 刷新提现的规则
     */
    private fun refreshWithDrawButton() {

        // Picks one of three button states from the cached video date and count. The withdraw
        // button shows only after three videos today, and the guide overlay appears at most once,
        // guarded by NEW_PERSON.
        showOneCount = CacheUtil.getSharedPreferencesBoolean(NEW_PERSON, false)
        val videoTime: String? = CacheUtil.getSharedPreferences("video_time")
        // A stored date other than today counts as zero videos, without writing anything back.
        if (TimeUtil.curDate == videoTime) {
            val videoCount = CacheUtil.getSharedPreferencesInt("video_count", 0)
            if (videoCount >= 3) {
                mDataBinding.clCountDown.visibility = View.VISIBLE
                mDataBinding.clVideo.visibility = View.GONE
                if (!showOneCount) {
                    mDataBinding.guideWithdrawalTime.clGuideWithdrawal.visibility = View.VISIBLE
                    CacheUtil.updateSharedPreferencesBoolean(NEW_PERSON, true)
                    showOneCount = true
                }
            } else {
                mDataBinding.clCountDown.visibility = View.GONE
                mDataBinding.clVideo.visibility = View.VISIBLE
                mDataBinding.guideWithdrawalTime.clGuideWithdrawal.visibility = View.GONE
                // Example: two videos today gives "今日已看视频2/3" with the video button visible.
                mDataBinding.tvVideoCount.text = "今日已看视频" + videoCount + "/3"
            }
        } else {
            // 重置次数
            mDataBinding.clCountDown.visibility = View.GONE
            mDataBinding.clVideo.visibility = View.VISIBLE
            mDataBinding.tvVideoCount.text = "今日已看视频" + 0 + "/3"
            mDataBinding.guideWithdrawalTime.clGuideWithdrawal.visibility = View.GONE
        }
    }


    /**
     * Seconds left before withdrawal. setCountDown sets it, the timer task decrements it once per
     * tick on the UI thread, and the withdraw click reads it.
     */
    private var totalSeconds: Long = 0

    /**
     * Both start as live objects so onPause and onDestroy can cancel them before setCountDown has
     * run. setCountDown makes new ones each time because a cancelled Timer cannot schedule again.
     */
    private var countdownTimerTask = CountDownTask()
    private var countdownTimer = Timer()//线程
    private fun setCountDown() {
        //通过定时器来实现倒计时
        countdownTimer = Timer()//线程
        countdownTimerTask = CountDownTask()//任务
        // A null user info compares unequal to 0, so it takes the else branch and shows "立即提现".
        if (LoginManager.getUserInfo()?.hasWithdraw == 0) {
            if (!UserTimeUtil.canWithDraw()) {
                // Converts milliseconds to seconds, e.g. 5,400,000 ms becomes 5400 s. The task is
                // scheduled with no delay and then repeats every second.
                totalSeconds = UserTimeUtil.getLeftTime() / 1000
                countdownTimer.schedule(countdownTimerTask, 0, 1000)//每一秒执行一次run()
            } else {
                mDataBinding.tvGuideWithdrawal.text = "立即提现"
                mDataBinding.guideWithdrawalTime.tvGuideWithdrawal.text = "立即提现"
            }
        } else {
            mDataBinding.tvGuideWithdrawal.text = "立即提现"
            mDataBinding.guideWithdrawalTime.tvGuideWithdrawal.text = "立即提现"
        }

    }

    /**
     * 任务
     */
    inner class CountDownTask : TimerTask() {
        /**
         * Runs on the Timer thread and posts all work to the UI thread, so totalSeconds and the
         * views are only touched on the main thread.
         */
        override fun run() {
            runOnUiThread {
                if (totalSeconds > 0) {
                    // Example: 5400 s gives 1 hour, 30 minutes and 0 seconds, shown as
                    // "01:30:00后可提现". Hours wrap at 24, so 90000 s shows "01:00:00".
                    val totalMinuteWhole = (totalSeconds / 60) % 60
                    val totalSecondWhole = (totalSeconds % 60)
                    val totalHourWhole = (totalSeconds / 60 / 60) % 24
                    var hourString = totalHourWhole.toString()
                    if (hourString.length == 1) {
                        hourString = "0$hourString"
                    }
                    var minuteString = totalMinuteWhole.toString()
                    if (minuteString.length == 1) {
                        minuteString = "0$minuteString"
                    }
                    var secondString = totalSecondWhole.toString()
                    if (secondString.length == 1) {
                        secondString = "0$secondString"
                    }
                    val timeStr: String = "$hourString:$minuteString:$secondString" + "后可提现"

                    mDataBinding.tvGuideWithdrawal.text = timeStr
                    mDataBinding.guideWithdrawalTime.tvGuideWithdrawal.text = timeStr
                } else {
                    // At zero the button turns to immediate withdrawal and both the task and the
                    // timer stop. The decrement below still runs once, leaving totalSeconds at -1,
                    // which the click guard treats as done.
                    mDataBinding.tvGuideWithdrawal.text = "立即提现"
                    mDataBinding.guideWithdrawalTime.tvGuideWithdrawal.text = "立即提现"
                    this@CountDownTask.cancel()
                    countdownTimer.cancel()
                }
                totalSeconds--
            }
        }
    }

    /**
     * Stops event delivery and the countdown so neither touches the views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        countdownTimer.cancel()
        countdownTimerTask.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginSuccessEvent) {
        // After login, reloads the balance and tiers so the guards work with the logged-in
        // account.
        mViewModel.getPointInfo()
        mViewModel.getWithDrawItems()
    }

    override fun onPause() {
        super.onPause()
        // The countdown stops while paused; onResume rebuilds it from UserTimeUtil through
        // setCountDown.
        countdownTimer.cancel()
        countdownTimerTask.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Requests fresh tiers, restarts the countdown from the remaining time, records today's
        // date, and then sets the button state from the cached video count.
        mViewModel.getWithDrawItems()
        setCountDown()
        setLastResumeDate(TimeUtil.currDayString)
        refreshWithDrawButton()
    }

    /**
     * Assumes at most three items, one per view in views. All views are hidden first, so unused
     * slots stay INVISIBLE and keep their space. Clicking an item stores its index and redraws the
     * whole list, so exactly one item shows the check. currentIndex is reset only when a reloaded
     * list no longer has that index.
     */
    private fun showItem(items: ArrayList<WithDrawItem>) {
        // Hiding first makes slots left over from a longer earlier list disappear.
        for (view in views) {
            view.visibility = View.INVISIBLE
        }
        for (index in 0 until items.size) {
            val it = items[index]
            val item = views[index]
            item.visibility = View.VISIBLE
            val clRoot = item.findViewById<RelativeLayout>(R.id.cl_root)
            val ivCheck = item.findViewById<ImageView>(R.id.iv_check)
            val tvMoney = item.findViewById<TextView>(R.id.tv_money)
            tvMoney.text = "￥${it.money}"

            if (currentIndex == index) {
                ivCheck.visibility = View.VISIBLE
                tvMoney.isSelected = true
                clRoot.isSelected = true
                // 新人档位使用不同的选中图标
                ivCheck.setImageResource(
                    if ((it.point == 3000 && it.access == 1)) {
                        R.drawable.icon_withdraw_xinren_red
                    } else {
                        R.drawable.icom_withdraw_check
                    }
                )
                if (it.point == 10000 && it.access == 1 && items[0].point != 3000) {
                    ivCheck.setImageResource(R.drawable.icon_withdraw_xinren_red)
                }
                // Example: 10000 points shows as "10,000".
                mDataBinding.tvNeedGold.text = DecimalFormat("#,###").format(it.point)
            } else {
                tvMoney.isSelected = false
                clRoot.isSelected = false
                ivCheck.visibility = View.GONE
            }

            // Set again on every redraw; each listener captures its own index.
            item.setOnClickListener {
                currentIndex = index
                showItem(items)
            }
        }
    }

    /**
     * 弹窗--提现提示，看完激励视频后执行提现
     */
    private fun showWithdrawNoticeDialog(block: () -> Unit) {
        // Full-screen dialog that cannot be cancelled. Only the allow button starts the reward
        // video, and block runs only in the video's onSuccess callback.
        val noticeDialog = Dialog(this, R.style.NewADDialogStyle)
        noticeDialog.let {
            val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_notice, null)
            val tvNotAllow = inflate.findViewById<TextView>(R.id.tv_not_allow)
            inflate.findViewById<TextView>(R.id.tv_allow).setOnClickListener {
                startRewardVideoAD(true,
                    onSuccess = {
                        block()
                    }
                )
                // Dismisses right after the video is started, before it has a result.
                noticeDialog.dismiss()
            }
            tvNotAllow.setOnClickListener {
                noticeDialog.dismiss()
            }
            noticeDialog.setContentView(inflate)
        }
        noticeDialog.setOnShowListener {
            // The full-screen size is applied in the show listener, once the dialog window exists.
            noticeDialog.window?.apply {
                setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            }
        }
        noticeDialog.setCanceledOnTouchOutside(false)
        noticeDialog.setCancelable(false)
        noticeDialog.show()
    }

    /**
     * 提现
     */
    private fun startWithdraw() {
        // The lambdas read currentIndex when the dialog calls them, not now. orEmpty gives an
        // empty string when the list or the item is missing.
        val dialog = CertificationDialog(
            this,
            R.layout.dialog_certification_layout
        )
        dialog.setUniqueCode { mViewModel.withDrawItemData.value?.get(currentIndex)?.uniqueCode.orEmpty() }

        dialog.setMoney { mViewModel.withDrawItemData.value?.get(currentIndex)?.money.orEmpty() }

        // After the dialog's withdraw flow, the balance and tiers are reloaded.
        dialog.setWithdrawRefresh {
            mViewModel.getPointInfo()
            mViewModel.getWithDrawItems()
        }

        dialog.setWithdrawMethod {
            // Supplies the method stored by the callback in withdrawQueryResult.
            mViewModel.withdrawMethod
        }
        dialog.show(supportFragmentManager, "certification")
    }

    /**
     * 查询提现的结果-这里需要重复弹出已提现失败授权弹窗时使用
     */
    private fun withdrawQueryResult(block: (() -> Unit)? = null) {
        // A successful method lookup is kept in the view model for later certification dialogs; a
        // failure is only logged.
        CertificationDialog.withdrawMethod { isSuccess, error, withdrawMethod ->
            if (isSuccess) {
                mViewModel.withdrawMethod = withdrawMethod
            } else {
                Logger.log(error)
            }
        }
        // Status 1 with a new id records that id, so the success log appears once per withdrawal.
        // Status 2 with retry 2 reopens certification for that record. Status 2 with retry 3, or
        // status 0, logs that the withdrawal is being processed. A failure or a null record runs
        // block, which does nothing when no block is given, as in initView.
        CertificationDialog.withdrawQueryResult { success, error, it ->
            LogUtil.e("查询提现-》$it")
            if (success && it != null) {
                MMKVUtil.let { mmkv ->
                    // 最后一次成功Id
                    val withdrawLastId = mmkv.get("WITHDRAW_LAST_ID", -1L) as Long
                    // 如果上次id不相同且成功状态则更新最新id并通知
                    if (it.id != withdrawLastId && it.withdrawStatus == 1) {
                        mmkv.save("WITHDRAW_LAST_ID", it.id)
                        Logger.log("提现成功，已打款至微信账户")
                    } else if (it.withdrawStatus == 2 && it.retryStatus == 2) {
                        val dialog = CertificationDialog(
                            this,
                            R.layout.dialog_certification_layout
                        )
                        dialog.setUniqueCode { mViewModel.withDrawItemData.value?.get(currentIndex)?.uniqueCode.orEmpty() }

                        // Uses the amount from the returned record, not from the selected tier.
                        dialog.setMoney { it.withdrawMoney }
                        dialog.setWithdrawLogBean { it }

                        dialog.setWithdrawMethod {
                            mViewModel.withdrawMethod
                        }
                        dialog.show(supportFragmentManager, "certification")
                    } else if ((it.withdrawStatus == 2 && it.retryStatus == 3) || (it.withdrawStatus == 0)) {
                        Logger.log("你的提现${it.withdrawMoney}元正在受理中...")
                    }
                }
            } else {
                block?.invoke()
            }
        }
    }

    /**
     * NEW_PERSON is the preference key for the one-time withdrawal guide overlay.
     */
    companion object {
        // 关联新手引导的使用
        const val NEW_PERSON = "new_person"
    }
}
