/*
 * Runs a five-stage red-envelope unlocking screen: the view model reports how many stages are
 * done, each stage is opened by watching a rewarded video, and the reward for it is credited
 * locally and shown in a dialog. Progress arrives through stormBeanData, which sets
 * currentStormIndex, redraws the stage views and, while a stage remains, starts the ad for it at
 * once. A granted reward calls barrier() on the view model, and the result comes back through
 * receiveGoldData into barier. showStormDialog then credits it, shows the red dialog or, for the
 * last stage, the box dialog, and advances the index and redraws. barier and currentStormIndex are
 * the shared state that every dialog and redraw reads.
 */
package com.jallenia.weather.ui.earn.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.jallenia.base.config.PointInfoHelper
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.ActivityRemoveRedBinding
import com.jallenia.weather.ui.earn.viewmodel.RemoveRedViewModel
import com.jallenia.weather.util.DoubleFormatUtil
import com.jallenia.weather.util.MyAnimationUtils
import com.jallenia.weather.util.PointUtils
import com.jallenia.weather.util.TimeUtil
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.util.helper.MobileFragmentHelper
import java.text.NumberFormat

/**
 * 拆红包
 */
class RemoveRedActivity : AdBaseActivity<RemoveRedViewModel, ActivityRemoveRedBinding>() {

    //拆服进度
    var currentStormIndex: Int = 0

    //拆服阶段对应的视图
    private val stormListView: ArrayList<View> = java.util.ArrayList()

    //提交拆服阶段对应的看视频接口返回奖励结果beanData
    private var barier : ReceiveGoldData?=null

    //拆服阶段金币奖励数据
    private val stormListData = arrayOf(3000,5000, 8000, 10000,18888)

    /**
     * The latest dialog of each kind is kept here so onDestroy can dismiss it if it is still
     * showing.
     */
    private var showRedDialog: Dialog? = null
    private var showBoxDialog: Dialog? = null

    /**
     * Preference keys written when the final box yields phone fragments; the day and the login
     * token let showStormData show the fragment label on the opened box only for the same day and
     * the same user.
     */
    private val GET_HUAWEI_TIME = "get_huawei_time"            //上次获取华为碎片时间
    private val GET_HUAWEI_USERID = "get_huawei_userid"     //华为碎片用户


    /**
     * Main-looper handler used to delay each dialog's show by 300 ms.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_remove_red
    }

    override fun initDataObserver() {
        // continuityNumber is the count of finished stages, so it is used directly as the index of
        // the next stage: 0 means stage one is current and 5 means all are done.
        mViewModel.stormBeanData.observe(this, Observer {
            currentStormIndex = it.continuityNumber
            showStormData()
            showOtherData()
            // Indices 0 to 4 are real stages, so while one remains its rewarded video starts right
            // after loading; at 5 nothing is launched and every view is drawn as finished.
            if (currentStormIndex<=4){
                onStormItemClick(currentStormIndex)
            }
        })
        // The result is stored before showStormDialog runs because the crediting and both dialogs
        // read it from barier, not from a parameter.
        mViewModel.receiveGoldData.observe(this, Observer {
            barier = it
            showStormDialog()
        })

    }

    override fun initView() {
        //进度阶段的视图数组
        stormListView.clear()
        // Order matters: a view's position in this list is the stage index used against
        // stormListData and currentStormIndex, and the last entry is treated as the box stage.
        stormListView.add(mDataBinding.rlItem1)
        stormListView.add(mDataBinding.rlItem2)
        stormListView.add(mDataBinding.rlItem3)
        stormListView.add(mDataBinding.rlItem4)
        stormListView.add(mDataBinding.rlItem5)

        mDataBinding.ivBack.setOnClickListener {
            finish()
        }

        mDataBinding.llTurntable.setOnClickListener {
            startActivity(Intent(this, LuckyActivity::class.java))
        }

        mDataBinding.llIdiom.setOnClickListener {
            startActivity(Intent(this, IdiomActivity::class.java))
        }

        mDataBinding.llHuawei.setOnClickListener {
            startActivity(Intent(this,WelfareActivity::class.java))
        }

        mDataBinding.tvGold.setOnClickListener {
            startActivity(Intent(this, WithDrawActivity::class.java))
        }
    }

    override fun loadData() {
        // Only fetches progress; the stormBeanData observer does the drawing.
        mViewModel.barrierProgress()
    }

    //每个阶段点击事件
    fun onStormItemClick(index:Int){
        // Clears the previous stage's result; the reward callback asks the view model for a new
        // one, which arrives through receiveGoldData.
        barier = null
        startRewardVideoAD(onReward = { mViewModel.barrier() })
    }

    //显示拆箱动画弹窗
    private fun showBoxDialog():Dialog{
        var dialog = Dialog(this, R.style.RemoveRedDialog)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_remove_box,null)
        val close = dialogView.findViewById<ImageView>(R.id.iv_close)
        val lottieView = dialogView.findViewById<LottieAnimationView>(R.id.lottie)
        val giftView = dialogView.findViewById<ImageView>(R.id.iv_gift)
        val desView = dialogView.findViewById<TextView>(R.id.tv_des)

        // Status 1 means the reward is phone fragments rather than gold; the day and token are
        // cached so the opened box keeps its fragment label on later redraws.
        if (barier!=null && barier?.status == 1){
            giftView.setImageResource(R.drawable.icon_luck_huawei)
            desView.text = "手机碎片*10"

            CacheUtil.updateSharedPreferences(GET_HUAWEI_TIME, TimeUtil.getCurDate())
            CacheUtil.updateSharedPreferences(GET_HUAWEI_USERID, LoginManager.getToken())
        }else {
            giftView.setImageResource(R.drawable.icon_luck_gold)
            // Gold is counted in points at 10000 per yuan, so a receivePoint of 5000 becomes
            // formatMoney(0.5f); with no result it falls back to 1 point.
            desView.text = DoubleFormatUtil.formatMoney((barier?.receivePoint ?: 1) / 10000f) + "元"
        }

        close.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(dialogView)
        dialog.setOnShowListener {
            // -1 is MATCH_PARENT, so the dialog window fills the screen.
            dialog.window?.setLayout(-1,-1)
            lottieView.setAnimation("json/box.json")
            lottieView.repeatCount = 0
            lottieView.playAnimation()

            lottieView.addAnimatorListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    //延时展示数据
                    giftView.postDelayed(Runnable {
                        // The gift and its text appear 1200 ms after the box animation starts, so
                        // they are revealed as it opens.
                        giftView.visibility = View.VISIBLE
                        desView.visibility = View.VISIBLE
                    },1200)
                }

            })
        }
        // Neither an outside touch nor back closes the dialog; only the close button does.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Show is deferred 300 ms and skipped if the activity was destroyed in the meantime.
        handler.postDelayed({
            if (!isDestroyed) {
                dialog.show()
            }
        }, 300)
        return dialog
    }

    /**
     * 每次resume都刷新一遍
     */
    private fun showOtherData(){
        //有变化的数据进行刷新
        val money = PointInfoHelper.pointInfo.money
        // Shows the point balance followed by its yuan value; the HTML font tag colours only the
        // yuan part.
        mDataBinding.tvGold.text =
            Html.fromHtml(PointInfoHelper.pointInfo.point.toString()+ "<font color='#E00C26'>≈"+money+"元</font>")

        // The fragment count is shown against a target of 100.
        var huawei = MobileFragmentHelper.getMobileFragmentCount()
        mDataBinding.tvHuawei.text = Html.fromHtml("华为P40碎片：<font color='#E00C26'>${huawei}/100</font>")

    }

    //显示开包弹窗
    private fun showRedDialog():Dialog{
        var dialog = Dialog(this, R.style.RemoveRedDialog)

        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_remove_red,null)
        val close = dialogView.findViewById<ImageView>(R.id.iv_close)

        val lottieView = dialogView.findViewById<LottieAnimationView>(R.id.ll_center)
        val bottomRl = dialogView.findViewById<LinearLayout>(R.id.rl_bottom)
        val moneyText = dialogView.findViewById<TextView>(R.id.tv_money)
        val rlButton = dialogView.findViewById<RelativeLayout>(R.id.rl_button)
        val llButtonNext = dialogView.findViewById<LinearLayout>(R.id.ll_button_next)
        val tvKnow = dialogView.findViewById<TextView>(R.id.tv_know)

        val numberFormat: NumberFormat = NumberFormat.getNumberInstance()
        numberFormat.maximumFractionDigits = 4
        // Same conversion as the box dialog: receivePoint / 10000, defaulting to 1 point when
        // there is no result.
        moneyText.text = DoubleFormatUtil.formatMoney((barier?.receivePoint?:1) /10000f)

        close.setOnClickListener {
            dialog.dismiss()
        }

        //如果不是最后一个阶段就是显示下次按钮
        if (currentStormIndex < stormListData.size -1){
            // Read when the dialog is built, before showStormDialog increments the index, so a
            // reward at index 0 to 3 shows the next-stage button; index 4 gets the box dialog
            // instead.
            llButtonNext.visibility = View.VISIBLE
            tvKnow.visibility = View.GONE
        }else {
            llButtonNext.visibility = View.GONE
            tvKnow.visibility = View.VISIBLE
        }
        rlButton.setOnClickListener {
            // Read at click time, after the increment, so the button starts the stage after the
            // one just rewarded: a reward at index 2 leaves the index at 3 and the click opens
            // stage index 3. At index 5 the click only closes the dialog.
            if (currentStormIndex < stormListData.size){
                onStormItemClick(currentStormIndex)
                dialog.dismiss()
            }else {
                dialog.dismiss()
            }
        }

        dialog.setContentView(dialogView)
        dialog.setOnShowListener {
            dialog.window?.setLayout(-1,-1)
            lottieView.setAnimation("json/remove_red.json")
            lottieView.repeatCount = 0
            lottieView.playAnimation()

            lottieView.addAnimatorListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    //延时展示数据
                    bottomRl.postDelayed(Runnable {
                        // The bottom panel with the amount and the button appears 200 ms after the
                        // animation starts.
                        bottomRl.visibility = View.VISIBLE
                    },200)
                }
            })
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        handler.postDelayed({
            if (!isDestroyed) {
                dialog.show()
            }
        }, 300)
        return dialog
    }

    @SuppressLint("SetTextI18n")
    private fun showStormData(){
        // Redraws all five stages from currentStormIndex: earlier ones as opened, the current one
        // as unlocked and pulsing, later ones as closed; the last stage uses box artwork instead
        // of envelope artwork.
        mDataBinding.llCenter.visibility = View.VISIBLE
        val size = stormListData.size
        for (index in 0 until size){
                if (index < currentStormIndex ){//小于当前阶段的都是已完成的
                    stormListView[index].setBackgroundResource(R.drawable.bg_remove_red_item_open)
                    //最后一个地图视图处理
                    if (index != stormListView.size - 1){
                        stormListView[index].setBackgroundResource(R.drawable.bg_remove_red_item_open)
                    }else {
                        stormListView[index].setBackgroundResource(R.drawable.icon_remove_red_box_open)
                        // The fragment label is used only when the cached day and token match
                        // today and the current login, as written by showBoxDialog; otherwise the
                        // box shows a gold amount.
                        if (CacheUtil.getSharedPreferences(GET_HUAWEI_TIME) == TimeUtil.getCurDate() && CacheUtil.getSharedPreferences(GET_HUAWEI_USERID) == LoginManager.getToken()){
                            //华为碎片
                            mDataBinding.tvBoxDes.text = "手机碎片 x 10"
                            mDataBinding.ivBoxDes.setImageResource(R.drawable.icon_luck_huawei)
                        }else {
                            // The amount comes from PointUtils.filterPoint with the current
                            // balance and this stage's base value from stormListData, converted at
                            // 10000 points per yuan.
                            mDataBinding.tvBoxDes.text =  DoubleFormatUtil.formatMoney(
                                (PointUtils.filterPoint(PointInfoHelper.pointInfo.point,0, stormListData[index])).toLong() / 10000f) + "元"
                            mDataBinding.ivBoxDes.setImageResource(R.drawable.img_getgold_gold_diialog)

                        }
                        mDataBinding.tvBoxDes.visibility = View.VISIBLE
                        mDataBinding.ivBoxDes.visibility = View.VISIBLE
                        mDataBinding.ivBoxDes.alpha = 0.3f
                    }
                    // 178 of 255 leaves finished stages at about 70% opacity.
                    stormListView[index].background.alpha = 178//设置已解锁的不透明度
                    MyAnimationUtils.removeAnimation(stormListView[index])//停止动画

                }else if (index == currentStormIndex){//等于当前进度的视图就是解锁状态
                    //最后一个地图视图处理
                    if (index != stormListView.size - 1){
                        stormListView[index].setBackgroundResource(R.drawable.bg_remove_red_item)
                    }else {
                        stormListView[index].setBackgroundResource(R.drawable.icon_remove_red_box)

                    }
                    // Only the current stage gets the scale animation; the other branches remove
                    // it, so a stage stops pulsing once it is passed.
                    MyAnimationUtils.scaleAnimation(stormListView[index])
                    stormListView[index].background.alpha = 255//设置已解锁的不透明度
                } else {//大于进度的视图就是未解锁状态
                    //最后一个地图视图处理
                    if (index != stormListView.size - 1){
                        stormListView[index].setBackgroundResource(R.drawable.bg_remove_red_item)
                    }else {
                        stormListView[index].setBackgroundResource(R.drawable.icon_remove_red_box)
                    }
                    MyAnimationUtils.removeAnimation(stormListView[index])
                    stormListView[index].background.alpha = 255
                }

            //设置拆服阶段金额文字，除了最后一个阶段不设置金额
            if (index != stormListView.size - 1){
                // Stage indices 0 to 3 show their amount; the box stage shows none.
                stormListView[index].findViewById<TextView>(R.id.tv_item1).text =
                    DoubleFormatUtil.formatMoney((PointUtils.filterPoint(PointInfoHelper.pointInfo.point,0,stormListData[index])).toLong() / 10000f)
            }

            // Each listener captures its own index and compares it with currentStormIndex when
            // tapped, so only the current stage reacts.
            stormListView[index].clickDelay(2000) {
                if (index == currentStormIndex){
                    onStormItemClick(index)
                }
            }

        }
    }

    /**
     * 领取奖励成功后
     * 展示奖励成功弹窗
     */
    private fun showStormDialog(isLuckDoubel: Boolean = false){
        // Credits the reward locally: fragments add 10 to the stored count, while gold replaces
        // the balance and money with the server's values and adds receivePoint to the running
        // total.
        if (barier!=null && barier?.status == 1){
           MobileFragmentHelper.saveMobileFragmentCount(MobileFragmentHelper.getMobileFragmentCount() + 10)
        }else {
            PointInfoHelper.pointInfo.point= barier?.point?:0
            PointInfoHelper.pointInfo.money= barier?.money.toString()
            PointInfoHelper.pointInfo.receivePoint= PointInfoHelper.pointInfo.receivePoint + (barier?.receivePoint?:0)
        }
        showOtherData()
        // The choice is made before the increment, so index 4, the last stage, gets the box dialog
        // and indices 0 to 3 get the red dialog.
        if (currentStormIndex == stormListData.size-1){//最后一个阶段弹出拆盒子弹窗
            showBoxDialog = showBoxDialog()
        }else {//其他阶段展示拆红包弹窗
            showRedDialog = showRedDialog()
        }

        if (!isLuckDoubel) {
            // Advancing the index after crediting is what makes the redraw mark this stage opened
            // and the next one current; a caller passing isLuckDoubel true keeps the index where
            // it is.
            currentStormIndex++
            showStormData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still showing and stops the stage animations held by
        // MyAnimationUtils.
        showBoxDialog?.dismiss()
        showRedDialog?.dismiss()
        stormListView.clear()
        MyAnimationUtils.removeAllAnimation()
    }

    override fun onResume() {
        super.onResume()
        showOtherData()
        // Progress is reloaded only when the day string differs from the one stored at the last
        // resume, so coming back on a new day picks up the server's progress; the balance line
        // refreshes on every resume.
        if (lastResumeDate != TimeUtil.getCurrDayString()){
            mViewModel.barrierProgress()
        }
        lastResumeDate = TimeUtil.getCurrDayString()
    }
}
