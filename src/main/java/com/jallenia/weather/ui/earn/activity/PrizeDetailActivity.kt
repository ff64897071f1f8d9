/*
 * Shows one lottery prize's details and lets the user join it by watching rewarded video ads.
 * loadData fetches the detail either by the "id" extra or, when that extra is absent, through
 * welfare data, whose second ongoing entry supplies the id. The mDetailInfo observer fills the
 * views and picks the button's text and action from the joined value. When an ad finishes,
 * joinLottery runs; when mGetGoldData changes, the detail is fetched again before the gold dialog
 * appears. The showAd flag is shared by every ad path.
 */
package com.jallenia.weather.ui.earn.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityPrizeDetailBinding
import com.jallenia.weather.ui.earn.adapter.PrizeCouponAdapter
import com.jallenia.weather.ui.earn.viewmodel.LotteryDetailViewModel
import com.jallenia.weather.util.CommonUtil
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.LottUtil
import com.jallenia.weather.util.TimeUtil
import com.jallenia.base.data.bean.ReceiveGoldData
import java.util.Date

class PrizeDetailActivity : AdBaseActivity<LotteryDetailViewModel, ActivityPrizeDetailBinding>() {

    private lateinit var mCouponAdapter: PrizeCouponAdapter
    /**
     * Set to true when an ad starts and back to false only in that ad's onDismiss callback, so at
     * most one ad runs at a time.
     */
    var showAd = false
    /**
     * Stays empty until loadData or the welfare observer sets it; every joinLottery and refetch
     * call uses the current value.
     */
    var id = ""
    val toast = "视屏正在加载中，请稍后……"

    private fun initAdapter() {
        mCouponAdapter = PrizeCouponAdapter(R.layout.item_prize_coupon, null)
        mDataBinding.recycleCoupon.layoutManager = GridLayoutManager(this, 3)
        mDataBinding.recycleCoupon.adapter = mCouponAdapter

    }

    private fun initListener() {
        mDataBinding.rlBack.setOnClickListener { finish() }

        mDataBinding.tvBtn.setOnClickListener {
            // A missing detail counts as 0, and 0 has no branch here, so taps do nothing before
            // details load or while the activity has not started.
            when (mViewModel.mDetailInfo.value?.joined ?: 0) {
                1 -> { // 看视频 参与活动
                    seeVideoRewardAD(onAdFinished = {
                        mViewModel.joinLottery(id)
                    })
                }

                2 -> { //《做任务，提高中奖率》
                    showTaskDialog()
                }
            }
        }

    }

    private fun seeVideoRewardAD(isTest: Boolean = false, onAdFinished: (() -> Unit)) {
        // A second request while an ad is showing only shows the toast; the new callback is
        // dropped, not queued.
        if (showAd){
            showToast(toast)
            return
        }
        showAd = true
        startRewardVideoAD(isTest, onDismiss = {
            showAd = false
        }, onVideoComplete = {
            onAdFinished.invoke()
        })
    }

    fun showGetGoldDialog(response: ReceiveGoldData) {
        // True while the watch count has not reached the limit, for example 2 of 5 gives true and
        // 5 of 5 gives false.
        val isWachAD = mViewModel.currentCount != mViewModel.totalCount
        DialogHelper.showLotteryDialog(this, isWachAD, response, onClose = {

        }, onDouble = {
            it.dismiss()
            seeVideoRewardAD(onAdFinished = {
                mViewModel.joinLottery(id)
            })
        })
    }


    /**
     * 提高中奖率
     */
    private fun showTaskDialog() {
        DialogHelper.showTaskDialogInternal(
            this,
            mViewModel.currentCount,
            mViewModel.totalCount,
            onDialogClose = {
            },
            onSubmit = { dialog ->
                if (mViewModel.currentCount < mViewModel.totalCount) {
                    // This is the only path that passes true for isTest, and the dialog is
                    // dismissed only after the video completes.
                    seeVideoRewardAD(true, onAdFinished = {
                        dialog.dismiss()
                        mViewModel.joinLottery(id)
                    })
                } else {
                    dialog.dismiss()
                    ToastUtil.showShort("观看数已经到达上限")
                }
            }
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_prize_detail

    override fun initDataObserver() {
        mViewModel.welfareData.observe(this) {
            // The size must be greater than 1 because index 1 is read; with zero or one entry
            // nothing loads and id stays empty.
            if (it.ongoingLotteryVoList.size > 1) {
                id = it.ongoingLotteryVoList[1].id
                mViewModel.getLotteryDetail(it.ongoingLotteryVoList[1].id)
            }
        }
        mViewModel.mGetGoldData.observe(this) {
            // The detail is fetched again so the screen shows the new state before the dialog
            // opens with the gold response.
            mViewModel.getLotteryDetail(id) {
                showGetGoldDialog(it)
            }
        }
        mViewModel.mDetailInfo.observe(this) {
            Glide.with(this).load(it.lotteryImage).into(mDataBinding.ivPrize)
            mDataBinding.tvPeriods.text = "第${it.phaseNumber}期"
            mDataBinding.tvName.text = it.lotteryTitle
            mDataBinding.tvPrice.text = "￥${it.lotteryPrice.toString()}"
            mDataBinding.tvTime.text = it.lotteryTimeDesc
            mDataBinding.tvPrizeCount.text =
                "参与人数：${LottUtil.getEnrollNum(it.winnerNumber, it.lotteryTime)} | 奖品数量：${it.winnerNumber}"
            mDataBinding.tvCouponCount.text =
                LottUtil.getLottNum(it.winnerNumber, it.lotteryTime).toString() + "张"
            mDataBinding.tvCouponVideo.text = "视频获得(${it.videoCounts})"
            //隐藏观看量为0的布局
            if (it.videoCounts == 0) {
                mDataBinding.ivCouponTitle.visibility = View.GONE
                mDataBinding.llCoupon.visibility = View.GONE
            } else {
                mDataBinding.ivCouponTitle.visibility = View.VISIBLE
                mDataBinding.llCoupon.visibility = View.VISIBLE
            }
            //抽奖券
            mCouponAdapter.setList(it.ticketList)
            // Text for state 0 replaces the participant count set above with zero and hides the
            // ticket area.
            when (it.joined) {
                0 -> {
                    val date = Date(it.lotteryTime)
                    val month = CommonUtil.getMonthByDate(date)
                    val day = CommonUtil.getDayByDate(date)
                    mDataBinding.tvBtn.alpha = 0.5f
                    mDataBinding.tvBtn.text = "活动准备中，于${month}月${day}日 00:00开始"
                    mDataBinding.rlLotteryTicket.visibility = View.GONE
                    mDataBinding.tvPrizeCount.text =
                        "参与人数：0 | 奖品数量：${it.winnerNumber.toString()}"
                }

                1 -> {
                    mDataBinding.tvBtn.alpha = 1f
                    mDataBinding.tvBtn.text = "看视频，参与活动"
                    // For state 1, each detail update starts an ad automatically while the draw
                    // time is still in the future; showAd stops these from overlapping.
                    if (it.lotteryTime > System.currentTimeMillis()) {
                        seeVideoRewardAD(onAdFinished = {
                            mViewModel.joinLottery(id)
                        })
                    }
                }

                2 -> {
                    mDataBinding.tvBtn.alpha = 1f
                    mDataBinding.tvBtn.text = "做任务，提高中奖率"
                }
            }
            // Once the draw time has passed, the button is hidden whatever the joined state.
            if (it.lotteryTime < System.currentTimeMillis()) {
                mDataBinding.tvBtn.visibility = View.GONE
            } else {
                mDataBinding.tvBtn.visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        initAdapter()
        initListener()
    }

    override fun loadData() {
        // A missing extra becomes an empty string, which sends loading down the welfare path.
        id = intent.getStringExtra("id") ?: ""
        if (id.isNotEmpty()) {
            mViewModel.getLotteryDetail(id)
        } else {
            mViewModel.getWelfareData_2()
        }

    }

    override fun onResume() {
        super.onResume()
        // The detail is fetched again only when the stored day string differs from today's, so
        // repeated resumes on one day do not refetch.
        if (lastResumeDate != TimeUtil.getCurrDayString()) {
            mViewModel.getLotteryDetail(id)
        }
        lastResumeDate = TimeUtil.getCurrDayString()
    }


}
