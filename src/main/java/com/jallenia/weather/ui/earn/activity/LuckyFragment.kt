/*
 * Drives a prize wheel of eight cells around a center button, plus a scrolling ticker of random
 * winner lines and a progress bar toward a phone-fragment goal. loadData builds the ticker, asks
 * the view model for wheel info and paints the cells. The mLuckBean observer sets the center label
 * and the ad icon from the daily quota, the server's remaining draws, a cooldown and a cached
 * LUCK_NUM flag that is earned by watching a reward video. A tap either requests a draw or starts
 * that video. A draw result from mGetLuckBean spins the highlight to the winning cell and plays an
 * interstitial, and the result dialog opens only after that ad closes.
 */
package com.jallenia.weather.ui.earn.activity

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.LoadingUtils
import com.jallenia.base.util.NetworkUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.AdBaseFragment
import com.jallenia.weather.databinding.FragmentLuckyBinding
import com.jallenia.weather.ui.earn.viewmodel.LuckyViewModel
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.MyAnimationUtils
import com.jallenia.weather.util.PhoneUtil
import com.jallenia.weather.util.PointUtils
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.util.helper.MobileFragmentHelper

import java.util.ArrayList
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class LuckyFragment : AdBaseFragment<LuckyViewModel, FragmentLuckyBinding>() {
    /**
     * Either field being non-null makes showCountdown return early, so only one countdown runs at
     * a time; clearTimer nulls both so a later cooldown can start a new one.
     */
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    private fun clearTimer() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }

    //转盘控件
    lateinit var luckButton: View
    private lateinit var luckNum: TextView
    private lateinit var iconLeft: ImageView

    /**
     * The order of luckViews (rl_item0 to rl_item7) is the index used by listData, luckIndex and
     * the animator's modulo 8. Clearing the list first keeps it at eight entries if initView runs
     * again.
     */
    private fun findViews() {
        val viewLottery = mDataBinding.viewLottery
        luckViews.clear()
        luckViews.add(viewLottery.findViewById(R.id.rl_item0))
        luckViews.add(viewLottery.findViewById(R.id.rl_item1))
        luckViews.add(viewLottery.findViewById(R.id.rl_item2))
        luckViews.add(viewLottery.findViewById(R.id.rl_item3))
        luckViews.add(viewLottery.findViewById(R.id.rl_item4))
        luckViews.add(viewLottery.findViewById(R.id.rl_item5))
        luckViews.add(viewLottery.findViewById(R.id.rl_item6))
        luckViews.add(viewLottery.findViewById(R.id.rl_item7))
        // The center cell rl_item8 is the button and is kept out of luckViews, so the spin never
        // lands on it.
        luckButton = viewLottery.findViewById(R.id.rl_item8)
        luckNum = viewLottery.findViewById(R.id.tv_des_item8)
        iconLeft = viewLottery.findViewById(R.id.iv_icon_left)
        MyAnimationUtils.scaleAnimationLuck(luckButton)
    }

    /**
     * nextInt(8) yields 0 to 7. Odd values give the phone-fragment line, and even values give a
     * coin line with that listData amount, so 2 gives 2000.
     */
    private fun getLuckPeople(): String {
        val nextInt = Random().nextInt(8)
        return if (arrayOf(1, 3, 5, 7).contains(nextInt)) {
            "恭喜用户${PhoneUtil.getTel()}集齐手机碎片成功兑换华为P40一台"
        } else {
            "恭喜${PhoneUtil.getTel()}获得${listData[nextInt]}金币"
        }
    }


    private fun initListener() {
        // Checks run in order: network, then the daily quota (a null bean counts as none left),
        // then the cooldown, then whether a draw exists from the server count or the cached flag.
        luckButton.clickDelay {
            if (!NetworkUtil.isConnected()) {
                ToastUtil.showLong("当前网络不佳~")
                return@clickDelay
            }

            val turntableInfo = mViewModel.mLuckBean.value
            if (turntableInfo == null || turntableInfo.todayLeftNumber <= 0) {
                ToastUtil.showLong("今日次数用完")
                return@clickDelay
            }
            if (turntableInfo.timeSlot > 0) {
                ToastUtil.showLong("稍后再来吧~")
                return@clickDelay
            }
            val luckNum = CacheUtil.getSharedPreferencesInt(LUCK_NUM)
            if (turntableInfo.remainNumber > 0 || luckNum > 0) {
                // The button stays unclickable until the draw callback or the animation end turns
                // it back on, which blocks repeated draws while a spin is pending.
                luckButton.isClickable = false
                mViewModel.getTurntableDraw {
                    luckButton.isClickable = true
                }
            } else {
                // After the reward, LUCK_NUM becomes 1 and the info is fetched again, so the
                // observer can show one remaining draw when the server has none.
                adActivity.startRewardVideoAD(onReward = {
                    CacheUtil.updateSharedPreferencesInt(LUCK_NUM, 1)
                    mViewModel.getTurntableInfo()
                })
            }
        }

        mDataBinding.ivRule.setOnClickListener {
            showRuleDialog()
        }

        mDataBinding.tvDuihuan.setOnClickListener {
            ToastUtil.showLong("碎片不足")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lucky
    }


    override fun initDataObserver() {
        // The fragment progress is taken from the info only on the first delivery; after that it
        // changes only through draw results that carry mobileFragment > 0.
        mViewModel.mLuckBean.observe(this) { turntableInfo ->
            if (isFirstLoad) {
                setMobileFragment(turntableInfo?.mobileFragment)
            }
            isFirstLoad = false
            if (turntableInfo.todayLeftNumber <= 0) {
                luckNum.text = "今日次数用完"
                iconLeft.visibility = View.GONE
                return@observe
            }

            // When the server reports draws, they replace the cached flag, so it is reset to 0.
            // Otherwise a running cooldown shows the countdown, and without one the cached flag
            // picks the label.
            if (turntableInfo.remainNumber <= 0) {

                if (turntableInfo.timeSlot > 0) {
                    iconLeft.visibility = View.GONE
                    showCountdown(luckNum)
                } else {
                    val luckNum = CacheUtil.getSharedPreferencesInt(LUCK_NUM)
                    if (luckNum > 0) {
                        this.luckNum.text = "剩余1次"
                        iconLeft.visibility = View.GONE
                    } else {
                        this.luckNum.text = "获取次数"
                        iconLeft.visibility = View.VISIBLE
                    }
                }

            } else {
                CacheUtil.updateSharedPreferencesInt(LUCK_NUM, 0)
                luckNum.text = "剩余${turntableInfo.remainNumber}次"
                iconLeft.visibility = View.GONE
            }
        }

        mViewModel.mGetLuckBean.observe(this) { turntableInfo ->
            luckIndex = turntableInfo.index
            // luckIndex is set before startAnim, because the animator's end value is computed from
            // it when the spin starts.
            startAnim(end = {
                DialogHelper.showLuckySuccessDialog(requireActivity(), turntableInfo) {
                    if (turntableInfo.mobileFragment > 0) {
                        setMobileFragment(turntableInfo.mobileFragment)
                    }
                }
            })
            // These run right after the spin starts and do not wait for the animation or the
            // dialog, so the flag is spent and the label refreshes during the spin.
            CacheUtil.updateSharedPreferencesInt(LUCK_NUM, 0)
            mViewModel.getTurntableInfo()
        }
    }

    override fun initView() {
        findViews()
        initListener()
    }

    /**
     * showTurnTable highlights the cell at luckIndex, which is still 0 on the first load.
     */
    override fun loadData() {
        initLuckPeopleData()
        mViewModel.getTurntableInfo()
        showTurnTable()
        initFeedAd()
    }

    private var isFirstLoad = true


    private var luckPeople = ""
    /**
     * Builds 21 entries (0..20) with seven spaces between them and no trailing separator.
     */
    private fun initLuckPeopleData() {
        val buffer = StringBuffer()
        for (i in 0..20) {
            buffer.append(getLuckPeople())
            if (i != 20) {
                buffer.append("       ")
            }
        }
        luckPeople = buffer.toString()
        mDataBinding.tvLuckPeople.text = luckPeople
    }


    /**
     * Cached draw flag: it is set to 1 by a reward video and reset to 0 after a draw result or
     * when the server reports draws.
     */
    private val LUCK_NUM = "luck_num"

    private fun seeInsertAd(onAdFinished: () -> Unit) {
        // The loading dialog closes once the interstitial's load has ended, and again when it
        // closes. onAdFinished runs only after a close.
        LoadingUtils.showLoadingDialog(requireContext())
        adStartInterstitial(
            onLoaded = {
                adActivity.runOnUiThread {
                    LoadingUtils.closeDialog()
                }
            },
            onClose = {
                adActivity.runOnUiThread {
                    LoadingUtils.closeDialog()
                    onAdFinished()
                }
            }
        )
    }

    //转盘数据区域
    private val luckViews = ArrayList<View>()
    private var luckIndex = 0
    /**
     * Even indices hold coin amounts and odd indices hold fragment counts, lined up with luckViews
     * and with the odd check in getLuckPeople.
     */
    private val listData = intArrayOf(1000, 1, 2000, 2, 3000, 5, 4000, 10)
    private fun showTurnTable() {

        // Each cell reuses the same child ids, so the lookups are scoped to that cell's view.
        luckViews.forEachIndexed { index, view ->
            val tvTitle: TextView = view.findViewById(R.id.tv_des_item0)
            val imgIcon: ImageView = view.findViewById(R.id.iv_icon_item0)
            val selectIcon: ImageView = view.findViewById(R.id.iv_luck)
            if (arrayOf(1, 3, 5, 7).contains(index)) {
                tvTitle.text = "手机碎片X${listData[index]}"
                imgIcon.setImageResource(R.drawable.icon_luck_huawei)
            } else {
                // The amount goes through PointUtils.filterPoint with the current point info
                // before it is shown.
                tvTitle.text = "金币" + PointUtils.filterPoint(
                    PointInfoHelper.getPointInfo().point,
                    0,
                    listData[index]
                )
                imgIcon.setImageResource(R.drawable.icon_luck_gold)
            }

            if (index == luckIndex) {
                selectIcon.visibility = View.VISIBLE
            } else {
                selectIcon.visibility = View.GONE
            }
        }
    }


    //下次旋转的起始位置
    private var mStartLuckPosition = 0

    //旋转的次数
    private val mRepeatCount = 3
    private var mValueAnimator: ValueAnimator? = null

    interface OnLuckPanAnimEndListener {
        fun onAnimEnd()
    }

    /**
     * Example: start 5 and luckIndex 2 give ofInt(5, 26) over 2000 ms, about 21 steps, and 26 % 8
     * lands on cell 2. Because the start is always 0 to 7, the target 24 + index is always above
     * it.
     */
    private fun startAnim(end: () -> Unit) {
        mValueAnimator =
            ValueAnimator.ofInt(mStartLuckPosition, 8 * mRepeatCount + luckIndex).setDuration(2000)
        mValueAnimator?.addUpdateListener {
            val currentIndex = it.animatedValue as Int
            //先把之前的取消,再显示当前的
            luckViews[luckIndex].findViewById<ImageView>(R.id.iv_luck).visibility =
                View.GONE
            luckIndex = currentIndex % 8
            luckViews[luckIndex].findViewById<ImageView>(R.id.iv_luck).visibility =
                View.VISIBLE
        }
        mValueAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                //全局记录位置, 方便下次在该位置开始旋转
                mStartLuckPosition = luckIndex

                // Only the result dialog waits for the interstitial to close; the button is
                // re-enabled right away.
                seeInsertAd {
                    end()
                }
                luckButton.isClickable = true
            }
        })
        mValueAnimator?.start()
    }

    /**
     * The window is stretched to match parent once the dialog shows. A touch outside does not
     * cancel it, and tv_button dismisses it.
     */
    private fun showRuleDialog() {
        val ruleDialog = Dialog(requireContext(), R.style.ADDialogStyle)
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_luck_rule, null)
        val tvButton = inflate.findViewById<TextView>(R.id.tv_button)
        tvButton.setOnClickListener {
            ruleDialog.dismiss()
        }
        ruleDialog.setContentView(inflate)
        ruleDialog.setOnShowListener {
            val window = ruleDialog.window
            if (null != window) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        ruleDialog.setCanceledOnTouchOutside(false)
        ruleDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showCountdown(showTime: TextView) {
        // The bean is captured once, and the ticks decrement its timeSlot in place, so the click
        // handler's cooldown check sees the same shrinking value.
        val luckyBean = mViewModel.mLuckBean.value
        if (timer != null || timerTask != null) return
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                if (context == null) return
                // timeSlot is read on the timer thread and zero-padded, so 125 becomes "02:05" and
                // 5 becomes "00:05". The decrement happens afterwards on the UI thread.
                val timeSlot = luckyBean?.timeSlot ?: 0
                var minutes = (timeSlot / 60).toString()
                var seconds = (timeSlot % 60).toString()

                if (minutes.length == 1) {
                    minutes = "0$minutes"
                }
                if (seconds.length == 1) {
                    seconds = "0$seconds"
                }
                val diff = "$minutes:$seconds"
                activity?.runOnUiThread {
                    if (luckyBean == null) return@runOnUiThread
                    // At zero the ad icon returns and the info is fetched again (or a short toast
                    // shows when offline), and the timer is cleared so a new cooldown can start.
                    if (timeSlot > 0) {
                        luckyBean.timeSlot--
                        showTime.text = diff
                    } else {
                        iconLeft.visibility = View.VISIBLE
                        if (!NetworkUtil.isConnected()) {
                            ToastUtil.showShort("当前网络不佳~")
                        } else {
                            mViewModel.getTurntableInfo()
                        }
                        clearTimer()
                    }
                }
            }
        }
        timerTask = task
        // Delay 0 and period 1000 ms make the first tick run at once and later ticks run each
        // second.
        timer?.schedule(task, 0, 1000)
    }

    @SuppressLint("SetTextI18n")
    private fun setMobileFragment(mobileFragment: Int?) {
        // The bar runs from 0 to 100. A null count is treated as 0 for the bar and for the saved
        // count.
        mDataBinding.pbMotionProcess.max = 100
        mDataBinding.pbMotionProcess.progress = mobileFragment ?: 0
        mDataBinding.tvProgress.text =
            Html.fromHtml("<font color='#FF5656'>$mobileFragment</font>/100")
        MobileFragmentHelper.saveMobileFragmentCount(mobileFragment ?: 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listeners are removed before cancel, because cancel would otherwise fire
        // onAnimationEnd and start the ad and the dialog on a destroyed fragment.
        mValueAnimator?.removeAllUpdateListeners()
        mValueAnimator?.removeAllListeners()
        mValueAnimator?.cancel()
        MyAnimationUtils.removeAnimation(luckButton)
        mValueAnimator = null
        LoadingUtils.closeDialog()
        clearTimer()
    }


    private fun initFeedAd() {

    }
}
