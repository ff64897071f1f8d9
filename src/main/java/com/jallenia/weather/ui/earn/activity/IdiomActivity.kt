/*
 * Runs a daily idiom-crossword game: two four-character idioms cross in a 4×6 grid, and the player
 * fills their shared blank cell from four option words. loadData asks the view model for a puzzle.
 * The idiomGuessDetailData observer stores it and calls showData, which draws the grid, binds the
 * options and refreshes the tier-progress header. A chosen option is sent with submitAnswer, and
 * the result comes back through submitAnswerData to showAnswerDialog. The isAnswer flag blocks a
 * second submit until that result or answerFail clears it. Reward videos started through seeVideo
 * gate extra answers, doubled points and the tiered extra rewards listed by showRewardDetail.
 */
package com.jallenia.weather.ui.earn.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.jallenia.base.config.AppInfo
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.IdiomExtraRewardBean
import com.jallenia.base.data.bean.IdiomGuessDetail
import com.jallenia.base.data.bean.IdiomItemBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.SubmitAnswer
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.SizeUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.base.util.Utils
import com.jallenia.base.util.ViewUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityIdiomBinding
import com.jallenia.weather.manager.AppConfigManager
import com.jallenia.weather.ui.earn.adapter.IdiomItemAdapter
import com.jallenia.weather.ui.earn.adapter.SpaceItemDecoration
import com.jallenia.weather.ui.earn.viewmodel.IdiomViewModel
import com.jallenia.weather.util.DialogHelper
import com.jallenia.weather.util.IdiomUtil
import com.jallenia.weather.util.PointUtils
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.weight.StrokeTextView
import com.umeng.analytics.MobclickAgent
import kotlin.properties.Delegates

/**
 * The view model supplies puzzle, answer and reward results through observed LiveData. This
 * activity only renders them and starts requests.
 */
class IdiomActivity : AdBaseActivity<IdiomViewModel, ActivityIdiomBinding>() {

    /**
     * The puzzle shown now. It is replaced each time idiomGuessDetailData emits, and
     * showAnswerDialog reads it for the two idiom labels.
     */
    private var idiomDetail: IdiomGuessDetail? = null
    /**
     * The four option TextViews, in the same order as idiomDetail.option. initView must fill it
     * before showData indexes 0..3.
     */
    private var worldViews = arrayListOf<TextView>()
    /**
     * Only cleared in onDestroy. The delayed reveal in showAnswerDialog posts to a view, not to
     * this handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The grid cell where the two idioms cross. It is mutated in place and redrawn with
     * notifyDataSetChanged, so it must be the same object held by the adapter's list.
     */
    private var answerIdiomItem: IdiomItemBean? = null

    /**
     * Becomes true after the player watches a video in the notice dialog, which allows one more
     * answer past canAnswer. Setting it true also resets tvTodayNum to the configured daily limit.
     * The next accepted answer sets it back to false.
     */
    private var isSeeVideo by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            mDataBinding.tvTodayNum.text = AppConfigManager.INSTANCE.idiomDailyLimit.toString()
        }
    }

    //防止重复点击
    private var isAnswer = false

    /**
     * Created lazily on the first showData, then reused for later puzzles.
     */
    private var idiomAdapter: IdiomItemAdapter? = null
    private fun initListener() {
        // The icon is made unclickable until idiomExtraRewardStatusFail or
        // idiomExtraRewardBeanData re-enables it. This keeps a second status request from starting
        // while one is pending.
        mDataBinding.ivGold.clickDelay {
            mDataBinding.ivGold.isClickable = false
            requestRewardDetail()
        }
        mDataBinding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The answer arrives through idiomExtraRewardBeanData, which opens showRewardDetail.
     */
    private fun requestRewardDetail() {
        mViewModel.idiomExtraRewardStatus()
    }

    /**
     * 看视频
     */
    fun seeVideo(function: () -> Unit) {
        // Runs function as the reward callback of the base class's rewarded video. Every
        // video-gated action in this screen goes through it.
        startRewardVideoAD(rewardListener = function)
    }

    private fun showAnswerDialog(answer: SubmitAnswer) {
        // The global point state takes the server's totals for point and money. todayPoint is
        // increased by the points from this answer.
        answer.pointInfo?.let {
            PointInfoHelper.getPointInfo().point = it.point
            PointInfoHelper.getPointInfo().money = it.money
            PointInfoHelper.getPointInfo().todayPoint += answer.pointInfo.receivePoint
        }

        val dialog = Dialog(this, R.style.RemoveRedDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_idiom_answer, null)
        val ivTitle = view.findViewById<ImageView>(R.id.iv_title)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvGetGold = view.findViewById<StrokeTextView>(R.id.tv_get_gold)
        val tvText1 = view.findViewById<TextView>(R.id.tv_text1)
        val tvText2 = view.findViewById<TextView>(R.id.tv_text2)
        val tvDes = view.findViewById<TextView>(R.id.tv_des)
        val tvSeaDetail = view.findViewById<TextView>(R.id.tv_sea_detaile)
        val ivButton = view.findViewById<ImageView>(R.id.iv_button)
        val ivPopDouble = view.findViewById<ImageView>(R.id.iv_pop_double)
        val tvNxt = view.findViewById<TextView>(R.id.tv_nxt)
        val tvSource = view.findViewById<TextView>(R.id.tv_source)
        val adGroup = view.findViewById<LinearLayout>(R.id.ll_ad_content)
        // The feed ad container only joins the dialog if it already holds an ad view. A view can
        // have only one parent, so it is first detached from the window's decor view.
        if(feedAdContainer.childCount >0){
            ViewUtil.removeFromParent(feedAdContainer)
            adGroup.addView(feedAdContainer)
            ViewUtil.show(adGroup)
        }
        // The "see details" label is underlined to look like a link. Clicking it swaps it for the
        // source text.
        tvSeaDetail.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        //当答对了
        if (answer.success == 1) {
            // On a correct answer, the action button doubles the reward when accessDoublePoint is
            // 1. Otherwise it just closes the dialog. Both buttons stay hidden until the delayed
            // reveal below.
            ivTitle.setImageResource(R.drawable.icon_idiom_title_success)
            tvGetGold.visibility = View.VISIBLE
            tvGetGold.text = "+" + answer.pointInfo.receivePoint + "金币"
            // Double offer: the double button and its badge show at once, and tvNxt (skip) appears
            // after 1.6 s.
            if (answer.pointInfo.accessDoublePoint == 1) {
                ivButton.setImageResource(R.drawable.icon_idiom_dialog_double_button)
                ivPopDouble.visibility = View.VISIBLE
                ivButton.visibility = View.VISIBLE
            } else {
                // No double offer: ivButton shows "next" but stays GONE until the delayed reveal
                // makes it visible.
                ivButton.setImageResource(R.drawable.icon_idiom_dialog_next_button)
                tvNxt.visibility = View.GONE
                ivPopDouble.visibility = View.GONE
                ivButton.visibility = View.GONE
            }
            //再答一题
            ivButton.setOnClickListener {
                //会有看视频
                if (answer.pointInfo.accessDoublePoint == 1) {
                    // Double flow: watch a video, then redeem doublePointSecret. Only a non-null
                    // result updates the dialog and the global points. A null result leaves the
                    // double offer in place so it can be tried again.
                    seeVideo {
                        mViewModel.receiveDoublePoint(answer.pointInfo.doublePointSecret) { data ->
                            if (data != null) {
                                // Setting accessDoublePoint to 0 makes the next ivButton click
                                // take the plain dismiss path, so the same secret is not redeemed
                                // twice.
                                answer.pointInfo.accessDoublePoint = 0
                                answer.pointInfo.point = data.point
                                answer.pointInfo.money = data.money
                                ivButton.setImageResource(R.drawable.icon_idiom_dialog_next_button)
                                tvNxt.visibility = View.GONE
                                ivPopDouble.visibility = View.GONE

                                PointInfoHelper.getPointInfo().money = data.money
                                PointInfoHelper.getPointInfo().point = data.point
                                PointInfoHelper.getPointInfo().todayPoint += data.receivePoint
                                // The success dialog can offer another doubling. That needs a
                                // second video, then doublePoint, whose result is not handled
                                // here.
                                DialogHelper.showSuccessDialogInternal(
                                    this,
                                    data,
                                    name = "恭喜您，获得任务奖励",
                                    onClose = {}, onRequestDouble = { dialog1 ->
                                        seeVideo {
                                            //关闭上个弹窗
                                            dialog1.dismiss()

                                            //激励视频调用
                                            mViewModel.doublePoint(
                                                data.doublePointSecret,
                                                data.desType
                                            )
                                        }
                                    }
                                )
                            }
                        }
                    }

                } else {
                    //直接关闭弹窗
                    dialog.dismiss()
                }
            }
            //下一题
            tvNxt.setOnClickListener {
                // Closes the dialog without taking the double reward.
                dialog.dismiss()
            }
        } else {
            //答错了
            ivTitle.setImageResource(R.drawable.icon_idiom_title_fail)
            // Wrong answer: no gold, no double. Only the "next" button, shown after the delay, and
            // the close icon can close the dialog.
            ivButton.visibility = View.GONE
            tvGetGold.visibility = View.INVISIBLE
            ivPopDouble.visibility = View.GONE
            tvNxt.visibility = View.GONE
            //再答一题
            ivButton.setImageResource(R.drawable.icon_idiom_dialog_next_button)
            ivButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        // After 1600 ms, reveal the controls that close the dialog. Success with a double offer
        // shows tvNxt, and every other case shows ivButton. ivClose always appears. The dialog
        // cannot be cancelled, so the player cannot leave before then.
        tvSeaDetail.postDelayed({
            if (answer.success == 1) {
                if (answer.pointInfo.accessDoublePoint == 1) {
                    tvNxt.visibility = View.VISIBLE
                } else {
                    ivButton.visibility = View.VISIBLE
                }
            } else {
                ivButton.visibility = View.VISIBLE
            }
            ivClose.visibility = View.VISIBLE
        }, 1600)

        // Swaps the underlined link for the source text of the idiom selected at that moment. The
        // source text is updated again when the other idiom is tapped.
        tvSeaDetail.setOnClickListener {
            tvSeaDetail.visibility = View.GONE
            tvSource.visibility = View.VISIBLE
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        //弹窗内容初始化
        tvText1.text = idiomDetail?.idiomOne
        // The dialog opens with the first idiom selected and its meaning and source shown.
        tvText2.text = idiomDetail?.idiomTwo
        tvDes.text = Html.fromHtml("<b><font>释义：</font></b>" + answer.idiomOneDesc)
        tvSource.text = Html.fromHtml("<b><font>出处：</font></b>" + answer.idiomOneSource)
        tvText1.isSelected = true

        // The two idiom labels act as tabs. Selecting one moves the selected state and rewrites
        // the meaning and source from that idiom's fields.
        tvText1.setOnClickListener {
            tvText1.isSelected = true
            tvText2.isSelected = false
            tvDes.text = Html.fromHtml("<b><font>释义：</font></b>" + answer.idiomOneDesc)
            tvSource.text = Html.fromHtml("<b><font>出处：</font></b>" + answer.idiomOneSource)
        }
        tvText2.setOnClickListener {
            tvText1.isSelected = false
            tvText2.isSelected = true
            tvDes.text = Html.fromHtml("<b><font>释义：</font></b>" + answer.idiomTwoDesc)
            tvSource.text = Html.fromHtml("<b><font>出处：</font></b>" + answer.idiomTwoSource)
        }

        dialog.setContentView(view)
        // The window is resized in the show listener, once the window exists, so the full-screen
        // style dialog covers the whole screen.
        dialog.setOnShowListener { //宽高铺满屏幕
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Back and outside touches are disabled, so only the dialog's own buttons can dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Called for every new puzzle. It refreshes the tier header, builds 24 grid cells row by row
     * and re-binds the four options to the new puzzle.
     */
    private fun showData() {
        showOtherData()
        // Setup is done once. Repeating addItemDecoration would add more spacing on each puzzle. A
        // span of 6 matches the inner column loop.
        if (idiomAdapter ==null){
            idiomAdapter = IdiomItemAdapter(R.layout.item_idiom, null)
            mDataBinding.recyclerview.layoutManager = GridLayoutManager(this, 6)
            mDataBinding.recyclerview.addItemDecoration(SpaceItemDecoration(SizeUtil.dp2px(4f)))
            mDataBinding.recyclerview.adapter = idiomAdapter
        }

        // Row i (0..3) and column j (0..5) hold idiomTwo vertically in column
        // idiomOneAnswerPosition+1 and idiomOne horizontally in row idiomTwoAnswerPosition,
        // columns 1..4. Example: positions 2 and 1 put idiomTwo in column 3 and idiomOne in row 1.
        // Cell (1,3) is left blank as the answer cell, so idiomOne[2] and idiomTwo[1] are both
        // hidden.
        val idiomItems = ArrayList<IdiomItemBean>()
        idiomDetail?.let {
            for (i in 0..3) {
                for (j in 0..5) {
                    val idiomItem = IdiomItemBean()
                    // This is the vertical idiom's column. The crossing row becomes the blank
                    // answer cell, and the other rows show idiomTwo[i].
                    if (j - 1 == it.idiomOneAnswerPosition) {
                        if (i == it.idiomTwoAnswerPosition) {
                            idiomItem.isShowWorld = false
                            idiomItem.isAnswer = false
                            answerIdiomItem = idiomItem
                        } else {
                            idiomItem.isShowWorld = true
                            idiomItem.world = it.idiomTwo[i].toString()
                        }
                    } else if (i == it.idiomTwoAnswerPosition && j % 5 != 0) {
                        idiomItem.isShowWorld = true
                        idiomItem.world = it.idiomOne[j - 1].toString()
                    } else {
                        idiomItem.isShowWorld = false
                    }
                    idiomItems.add(idiomItem)
                }
            }
            // Replaces the whole grid, and answerIdiomItem now points to a cell in this new list.
            idiomAdapter?.setNewInstance(idiomItems)

            // Each option click uses it, the puzzle current when showData ran, so the answer and
            // submit value come from that puzzle.
            for(index in 0..3){
                val view = worldViews[index]
                view.text = it.option[index]
                view.clickDelay {

                    // The second click of an answer in flight is refused. Every branch that does
                    // not submit resets the flag here, or in showNoticeDialog.
                    if(isAnswer){
                        ToastUtil.showShort("已经答过题了")
                        return@clickDelay
                    }
                    isAnswer = true
                    // When completeNumThanEighty reports true, nothing is submitted and the
                    // daily-limit toast is shown.
                    if (mViewModel.completeNumThanEighty()) {
                        isAnswer = false
                        ToastUtil.showLong("今日题目已达上限，请0点后继续答题")
                    }else{
                        // 判断是否该看广告
                        if(mViewModel.canAnswer()|| isSeeVideo){

                            // 次数刷新
                            isSeeVideo = false

                            // Shows the chosen word in the blank cell before the server replies.
                            // answerFail hides it again if the request fails.
                            answerIdiomItem?.world = it.option[index]
                            answerIdiomItem?.isAnswer = true
                            answerIdiomItem?.isShowWorld = true
                            idiomAdapter?.notifyDataSetChanged()
                            MobclickAgent.onEvent(Utils.getApp(), "play_idiom", AppInfo.channel)

                            // The result returns through submitAnswerData, or through answerFail.
                            mViewModel.submitAnswer(it.option[index])
                        }else{
                            // Over the free allowance with no video credit, the player is asked to
                            // watch a video first.
                            showNoticeDialog()
                        }
                    }
                }
            }
        }

    }

    /**
     * Both buttons release isAnswer, so the player must tap an option again after watching.
     */
    private fun showNoticeDialog(){
        val dialog = Dialog(this, R.style.RemoveRedDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_idiom_prompt, null)
        val ivCancel = view.findViewById<ImageView>(R.id.iv_cancel)
        val ivVideo = view.findViewById<ImageView>(R.id.iv_video)

        ivCancel.setOnClickListener {
            isAnswer = false
            dialog.dismiss()
        }

        ivVideo.setOnClickListener {
            // 点击看广告
            isAnswer = false
            // isSeeVideo is granted only in the reward callback, so closing the video early does
            // not earn an extra answer.
            seeVideo {
                isSeeVideo = true
                dialog.dismiss()
            }
        }

        dialog.setContentView(view)
        dialog.setOnShowListener { //宽高铺满屏幕
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }
    /**
     * 展示
     */
    private fun showOtherData() {
        // Tiers are cumulative. Each successGuessNum adds to a running total, and the first total
        // above today's correct count is the tier shown. A null config leaves the header
        // untouched, and an empty list updates only the two counters.
        val idiomExtraRewardParams = AppConfigManager.INSTANCE.idiomExtraRewardParams
        if (idiomExtraRewardParams != null) {
            val todayCorrectNum = IdiomUtil.getTodayCorrectNum(LoginManager.getUserInfo()?.id.orEmpty())

            var success = 0
            // Example: tiers of 5 and 10 with 7 correct. Tier 0 (total 5) is met. Tier 1 has a
            // total of 15, so the header shows "8 more", a bar of 2/10 and tier 1's reward.
            loop@ for (i in idiomExtraRewardParams.indices) {
                success += idiomExtraRewardParams[i].successGuessNum
                if (todayCorrectNum >= success) {
                } else {
                    mDataBinding.tvDes.text =
                        Html.fromHtml("再答对<font color='#E53A1E'>${success - todayCorrectNum}</font>题领取奖励")
                    // Progress within the tier is its size minus what remains, which equals
                    // correct answers beyond the earlier tiers.
                    mDataBinding.pbMotionProcess.max = idiomExtraRewardParams[i].successGuessNum
                    mDataBinding.pbMotionProcess.progress =
                        idiomExtraRewardParams[i].successGuessNum - (success - todayCorrectNum)
                    mDataBinding.tvGold.text =
                        "+" + PointUtils.filterPoint(
                            PointInfoHelper.getPointInfo().point,
                            0,
                            idiomExtraRewardParams[i].rewardPoint
                        ) + "金币"


                    mDataBinding.tvProgress.text =
                        Html.fromHtml("${idiomExtraRewardParams[i].successGuessNum - (success - todayCorrectNum)}<font color='#7A310C'>/${idiomExtraRewardParams[i].successGuessNum}</font>")
                    break@loop
                }

                // Reached only when the last tier's total is met, so every tier is complete and
                // the bar is shown full.
                if (i == idiomExtraRewardParams.size - 1) {
                    mDataBinding.tvDes.text = "恭喜您，完成任务，点击领取奖励"
                    mDataBinding.pbMotionProcess.max = idiomExtraRewardParams[i].successGuessNum
                    mDataBinding.pbMotionProcess.progress = idiomExtraRewardParams[i].successGuessNum

                    mDataBinding.tvGold.text =
                        "+" + PointUtils.filterPoint(
                            PointInfoHelper.getPointInfo().point,
                            0,
                            idiomExtraRewardParams[i].rewardPoint
                        ) + "金币"
                    mDataBinding.tvProgress.text =
                        Html.fromHtml("${idiomExtraRewardParams[i].successGuessNum}<font color='#7A310C'>/${idiomExtraRewardParams[i].successGuessNum}</font>")
                    break@loop
                }
            }
            // remainingAnswerNum's text is shown as it is. The correct count is read again for its
            // own label.
            mDataBinding.tvTodayNum.text = mViewModel.remainingAnswerNum()
            mDataBinding.tvCorrectNum.text = IdiomUtil.getTodayCorrectNum(LoginManager.getUserInfo()?.id.orEmpty()).toString()

        }
    }

    /**
     * One row for each character of idiomExtraRewardStatus. Thresholds are cumulative as in
     * showOtherData, and rows past the configured tiers fall back to 10 answers and 2000 points.
     */
    @SuppressLint("SetTextI18n")
    private fun showRewardDetail(bean: IdiomExtraRewardBean) {
        val dialog = Dialog(this, R.style.RemoveRedDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_idiom_extra_reward, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivButton = view.findViewById<ImageView>(R.id.iv_button)
        val group = view.findViewById<LinearLayout>(R.id.ll_content)

        tvTitle.text =
            "当前累计答对：${IdiomUtil.getTodayCorrectNum(LoginManager.getUserInfo()?.id.orEmpty())}题"

        // Both close controls only dismiss, and claims are made from the rows.
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        ivButton.setOnClickListener {
            dialog.dismiss()
        }
        // Running total of correct answers needed to finish tiers 0..i.
        var success = 0
        for (i in 0 until bean.idiomExtraRewardStatus.length) {
            success += AppConfigManager.INSTANCE.idiomExtraRewardParams?.getOrNull(i)?.successGuessNum ?: 10
            val view4 =
                LayoutInflater.from(this).inflate(R.layout.view_idiom_extra_reward, null)
            val tvTitle1 = view4.findViewById<TextView>(R.id.tv_title1)
            val tvGold1 = view4.findViewById<TextView>(R.id.tv_gold_1)
            val tvButton1 = view4.findViewById<TextView>(R.id.tv_button1)
            val bar = view4.findViewById<ProgressBar>(R.id.pb_motion_process1)

            tvGold1.text =
                "+" + PointUtils.filterPoint(
                    PointInfoHelper.getPointInfo().point,
                    0,
                    AppConfigManager.INSTANCE.idiomExtraRewardParams?.getOrNull(i)?.rewardPoint ?: 2000
                ) + "金币"



            // A status character "1" marks a claimed tier: the button is grey and the bar is full
            // at 10/10 whatever the tier size.
            if (bean.idiomExtraRewardStatus[i].toString() == "1") {
                //已领取
                tvTitle1.text = "已完成"
                tvButton1.text = "已领取"
                tvButton1.setTextColor(Color.parseColor("#C0B39F"))
                tvButton1.setBackgroundResource(R.drawable.shape_idiom_dialog_extra_reward_button_gray)
                bar.max = 10
                bar.progress = 10
            } else {
                //进度是否到达要求
                if(IdiomUtil.getTodayCorrectNum(LoginManager.getUserInfo()?.id.orEmpty()) >= success){
                    // The threshold is met but not yet claimed, so a red button starts the
                    // video-gated claim.
                    tvTitle1.text = "已完成"
                    tvButton1.text = "领取"
                    tvButton1.setTextColor(Color.parseColor("#FF2212"))
                    tvButton1.setBackgroundResource(R.drawable.shape_idiom_dialog_extra_reward_button_red)
                    tvButton1.setOnClickListener {
                        seeVideo {
                            // Tiers are sent as 1-based numbers. Only a non-null result marks the
                            // row claimed, and the failure callback leaves the row unchanged.
                            mViewModel.receiveExtraRewardPoint(i + 1, { data ->
                                if (data != null) {
                                    PointInfoHelper.getPointInfo().point = data.point
                                    PointInfoHelper.getPointInfo().money = data.money
                                    PointInfoHelper.getPointInfo().todayPoint += data.receivePoint
                                    // Stops a second claim of the same tier while this dialog
                                    // stays open.
                                    tvButton1.setClickable(false)
                                    tvTitle1.text = "已完成"
                                    tvButton1.text = "已领取"
                                    tvButton1.setTextColor(Color.parseColor("#C0B39F"))
                                    tvButton1.setBackgroundResource(R.drawable.shape_idiom_dialog_extra_reward_button_gray)
                                    DialogHelper.showSuccessDialogInternal(
                                        this@IdiomActivity,
                                        data,
                                        name = "恭喜您，获得任务奖励",
                                        onClose = {}, onRequestDouble = { dialog2 ->
                                            seeVideo {
                                                dialog2.dismiss()
                                                //激励视频调用
                                                mViewModel.doublePoint(
                                                    data.doublePointSecret,
                                                    data.desType
                                                )
                                            }
                                        }
                                    )
                                }
                            }, {
                                //领取失败
                            })
                        }
                    }
                    bar.max = 10
                    bar.progress = 10
                }else{
                    // Not reached: the row shows how many more correct answers are needed and has
                    // no click listener.
                    tvButton1.setTextColor(Color.parseColor("#C0B39F"))
                    tvTitle1.text = "再答对" +
                            "${success -IdiomUtil.getTodayCorrectNum(LoginManager.getUserInfo()?.id.orEmpty())}题"
                    tvButton1.text = "未完成"
                    tvButton1.setBackgroundResource(R.drawable.shape_idiom_dialog_extra_reward_button_gray)
                    bar.max = AppConfigManager.INSTANCE.idiomExtraRewardParams?.getOrNull(i)?.successGuessNum ?: 10
                    // Progress is tier size minus remaining, floored at 0 for tiers whose earlier
                    // tiers are unfinished. Example: 10 per tier, 4 correct, tier index 1 gives
                    // total 20 and 16 remaining, so 10-16 is clamped to 0.
                    bar.progress = if ((AppConfigManager.INSTANCE.idiomExtraRewardParams?.getOrNull(i)?.successGuessNum
                        ?: 10) -
                            (success - IdiomUtil.getTodayCorrectNum(LoginManager.getUserInfo()?.id.orEmpty())) < 0) 0 else
                            ((AppConfigManager.INSTANCE.idiomExtraRewardParams?.getOrNull(i)?.successGuessNum ?: 10) -
                                    (success - IdiomUtil.getTodayCorrectNum(LoginManager.getUserInfo()?.id.orEmpty())))
                }
            }
            // Rows are added in tier order under ll_content.
            group.addView(view4)
        }

        dialog.setContentView(view)
        dialog.setOnShowListener { //宽高铺满屏幕
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Set in initView and moved into the answer dialog when it holds an ad. It is lateinit, so
     * showAnswerDialog must not run before initView.
     */
    private lateinit var feedAdContainer: ViewGroup
    override fun getLayoutId(): Int {
        return R.layout.activity_idiom
    }

    /**
     * Each result path here also resets the state its request set: the ivGold clickability or the
     * isAnswer flag.
     */
    override fun initDataObserver() {
        // Allows another reward-status request after a failure.
        mViewModel.idiomExtraRewardStatusFail.observe(this) {
            mDataBinding.ivGold.isClickable = true
        }
        // Each new puzzle replaces idiomDetail and rebuilds the screen.
        mViewModel.idiomGuessDetailData.observe(this) {
            idiomDetail = it
            showData()
        }
        // isAnswer is cleared before the dialog opens, so the options work again once it closes.
        mViewModel.submitAnswerData.observe(this) {
            isAnswer = false
            showAnswerDialog(it!!)
        }

        mViewModel.idiomExtraRewardBeanData.observe(this) {
            mDataBinding.ivGold.isClickable = true
            showRewardDetail(it!!)
        }

        // Undoes the optimistic fill of the answer cell and frees the options for another try.
        mViewModel.answerFail.observe(this){
            isAnswer = false
            answerIdiomItem?.isShowWorld = false
            idiomAdapter?.notifyDataSetChanged()
            ToastUtil.showLong("网络连接失败，请检查网络")
        }

        // Shows a result dialog whenever mGetGoldData emits a value.
        mViewModel.mGetGoldData.observe(this){ getGoldData ->
            showGetGoldDialog(getGoldData!!)
        }
    }
    /**
     * 公共弹窗处理
     */
    private fun showGetGoldDialog(data: ReceiveGoldData) {
        // Shared result dialog. Its double option is gated by a video and calls doublePoint with
        // the data's secret and type.
        DialogHelper.showSuccessDialogInternal(
            this,
            data,
            name = "恭喜您，获得任务奖励",
            onClose = {}, onRequestDouble = { dialog ->
                seeVideo {
                    //关闭上个弹窗
                    dialog.dismiss()

                    //激励视频调用
                    mViewModel.doublePoint(data.doublePointSecret, data.desType)
                }
            }
        )
    }

    /**
     * The ad container is added to the decor view at 323 dp wide. The decor view keeps it until
     * showAnswerDialog moves it.
     */
    override fun initView() {
        feedAdContainer = FrameLayout(this)
        val frameLayoutParams = FrameLayout.LayoutParams(SizeUtil.dp2px(323f), ViewGroup.LayoutParams.WRAP_CONTENT)
        (window.decorView as ViewGroup).addView(feedAdContainer,frameLayoutParams)
        initListener()
        // The order must match option indices 0..3 used in showData.
        worldViews.add(mDataBinding.tvWord1)
        worldViews.add(mDataBinding.tvWord2)
        worldViews.add(mDataBinding.tvWord3)
        worldViews.add(mDataBinding.tvWord4)
        adStartFeed(mDataBinding.llAdContent)
    }

    /**
     * Starts the first puzzle request. The grid appears only when idiomGuessDetailData emits.
     */
    override fun loadData() {
        mViewModel.idiomGuessDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops anything still queued on handler once the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // On each resume, passes today's day string to setLastResumeDate.
        setLastResumeDate(TimeUtil.getCurrDayString())
    }

}
