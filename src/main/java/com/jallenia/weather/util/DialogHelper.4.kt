package com.jallenia.weather.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jallenia.base.data.bean.GetLuckBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.R
import com.jallenia.weather.databinding.DialogLoginAgreementBinding
import com.jallenia.weather.databinding.DialogLoginExitBinding
import com.jallenia.weather.databinding.DialogLoginOutBinding
import com.jallenia.weather.extension.isWeatherforecastking
import java.util.Timer
import kotlin.jvm.internal.Ref
import unnamed.AdBannerHelper
import unnamed.SpanTextBuilder

object DialogHelper {
    /**
     * 新用户开红包弹窗
     * @param context 上下文
     * @param goldBean 红包数据
     * @param onCancel 点击关闭
     * @param onDouble 点击狠狠收下(看视频双倍领取)
     */
    //新用户开红包弹窗
    fun showDoubleRedPacketDialog(
        context: Context,
        goldBean: ReceiveGoldData,
        onCancel: () -> Unit,
        onDouble: (Dialog) -> Unit
    ): Dialog {
        val dialog = Dialog(context, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_newuser_open, null)
        val tvMoney = view.findViewById<TextView>(R.id.tv_money)
        val tvButton = view.findViewById<TextView>(R.id.tv_button)
        val rlCenter = view.findViewById<RelativeLayout>(R.id.rl_center)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val ivX2 = view.findViewById<ImageView>(R.id.iv_x2)
        //按钮放大动画
        MyAnimationUtils.scaleAnimation(tvButton)
        //配置挽留金额和取消按钮点击事件
        //是否第一红包可以看视频双倍
        if (goldBean.accessDoublePoint == 1) {
            // receivePoint is divided by 10000 and shown with two decimals. For example, 12345
            // becomes 1.2345, shown as "1.23".
            val money =
                goldBean.receivePoint.toDouble() / 10000
            val formatMoney = String.format("%.2f", money)
            tvMoney.text = formatMoney
            ivX2.visibility = View.VISIBLE
            tvButton.text = "观看视频 再领${formatMoney}元现金"
            //一个红包
        } else {
            // Here the shown amount is twice receivePoint. For example, 5000 * 2 / 10000 = 1.0,
            // shown as "1.00".
            val money =
                goldBean.receivePoint.toDouble() * 2 / 10000
            val formatMoney = String.format("%.2f", money)
            tvMoney.text = formatMoney
            ivX2.visibility = View.GONE
            tvButton.text = "开启天气赚钱之旅"
        }
        //配置点击事件
        //关闭按钮点击
        ivClose.setOnClickListener {
            dialog.dismiss()
            onCancel.invoke()
        }
        // 双倍领取按钮点击
        tvButton.setOnClickListener {
            // The dialog is dismissed before either callback runs, so onDouble receives an
            // already-dismissed dialog.
            dialog.dismiss()
            //第一红包
            if (goldBean.accessDoublePoint == 1) {
                onDouble.invoke(dialog)
            } else {
                onCancel.invoke()
            }
        }
        // 点击屏幕
        rlCenter.setOnClickListener {
            // Tapping the centre area acts only when doubling is not offered. In that case it
            // calls onDouble, while tvButton calls onCancel. With accessDoublePoint == 1 this tap
            // does nothing.
            goldBean.let {
                if (it.accessDoublePoint != 1) {
                    dialog.dismiss()
                    onDouble.invoke(dialog)
                }
            }
        }
        //设置弹窗view
        dialog.setContentView(view)
        // Sizing is reapplied every time the dialog is shown, scaled by
        // BaseApplication.mWindowRatio.
        dialog.setOnShowListener {
            //dialog显示
            reset(dialog, BaseApplication.mWindowRatio)
        }
        //其余的配置
        //不可取消
        dialog.setCancelable(false)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 用户退出弹窗
     * @param activity 上下文
     */
    // 退出弹窗
    fun showExitDialog(activity: AdBaseActivity<*, *>): Dialog {
        //dialog
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_exit, null)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvExit = view.findViewById<TextView>(R.id.tv_exit)
        val flAd = view.findViewById<FrameLayout>(R.id.fl_ad)
        // The feed ad starts loading into flAd before the dialog is shown.
        activity.adStartFeed(flAd)

        //关闭弹窗
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        // 立即退出点击
        tvExit.setOnClickListener {
            dialog.dismiss()
            activity.finishActivity()
        }

        // 倒计时刷新
        val count = Ref.IntRef()
        // The countdown starts at 4 and is handed to the timer task by reference, so the task's
        // changes are shared through this IntRef.
        count.element = 4

        // 开启定时器
        val dialogTimer = Timer()
        val dialogTimerTask =
            ExitDialogTimerTask(activity, count, tvExit, tvCancel, dialogTimer)

        // 消失的时候取消定时器
        dialog.setOnDismissListener {
            dialogTimerTask.cancel()
            dialogTimer.cancel()
        }
        // The delay is 0, so the first tick can run before dialog.show() below. Later ticks follow
        // every 1000 ms.
        dialogTimer.schedule(dialogTimerTask, 0, 1000)

        //设置弹窗view
        dialog.setContentView(view)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //不可取消
        dialog.setCancelable(false)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 引导提现弹窗
     * @param activity 上下文
     */
    fun showGuidedWithdrawalDialog(
        activity: Activity?,
        size: Int,
        withdrawal: () -> Unit
    ): Dialog? {
        // Returns null without building anything when there is no live activity to attach the
        // dialog to. Callers must handle the null.
        if (activity == null || activity.isDestroyed) return null
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_guide_withdrawal, null)
        val clGuideWithdrawal = view.findViewById<ConstraintLayout>(R.id.cl_guide_withdrawal)
        val tvVideoCount = view.findViewById<TextView>(R.id.tv_video_count)
        val clWithdrawal = view.findViewById<ConstraintLayout>(R.id.cl_withdrawal)
        // The daily video limit of 3 is fixed in this text. size is shown as-is even if it exceeds
        // 3.
        tvVideoCount.text = "今日已看视频${size}/3"
        //点击看视频去提现
        clGuideWithdrawal.setOnClickListener {
            // 关闭提现
            dialog.dismiss()
        }
        //点击提现
        clWithdrawal.setOnClickListener {
            // 直接提现
            withdrawal.invoke()
            //关闭弹窗
            dialog.dismiss()
        }
        //设置弹窗view
        dialog.setContentView(view)
        //不可取消
        dialog.setCancelable(false)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //弹窗展示
        dialog.show()
        //返回
        return dialog
    }

    /**
     * 游客收益弹窗
     * @param activity 上下文
     * @param onLoginClick 点击去登陆
     */
    // 游客收益弹窗
    fun showIncomeWithdrawalDialog(
        money: String,
        activity: AdBaseActivity<*, *>,
        onLoginClick: () -> Unit
    ): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        // 设置view
        val view =
            LayoutInflater.from(activity).inflate(R.layout.dialog_income_withdrawal, null)

        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvLogin = view.findViewById<LinearLayout>(R.id.tv_login)

        val tvMoney = view.findViewById<TextView>(R.id.tv_money)
        tvMoney.text = money

        //关闭dialog
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        // The login tap does not dismiss. The caller closes the returned dialog if needed.
        tvLogin.setOnClickListener {
            onLoginClick.invoke()
        }
        //设置弹窗view
        dialog.setContentView(view)
        //点击外部不可取消
        dialog.setCanceledOnTouchOutside(false)
        //不可取消
        dialog.setCancelable(false)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 登录对话框
     * @param activity 上下文
     * @param onConfirm 确认回调
     */
    // 登录对话框
    fun showLoginDialog(
        activity: Activity,
        onConfirm: () -> Unit,
    ) {
        val dialog = Dialog(
            activity, R.style.VipDialogStyle
        )
        val inflater = DialogLoginAgreementBinding.inflate(
            activity.layoutInflater
        )
        //确认事件
        inflater.mustConfirmAny.clickDelay {
            onConfirm.invoke()
            dialog.dismiss()
        }
        // The safe call skips wiring when the layout has no must_cancle view.
        inflater.root.findViewById<View>(R.id.must_cancle)?.setOnClickListener {
            dialog.dismiss()
        }
        //服务协议
        inflater.tvRule.clickDelay {
            // 服务协议
            if(WeatherApp.baseApi.getBuildConfigProvider().isHuaweiFlavor()){
                activity.startActivity(HuaweiTermsActivity::class.java)
            }else{
                WebViewActivity.openH5Url(activity, AppConstants.WEATHERFORECASTKING_SERVICE_AGREEMENT)
            }

        }
        //隐私协议
        inflater.tvRule2.clickDelay {
            //隐私协议
            if(WeatherApp.baseApi.getBuildConfigProvider().isHuaweiFlavor()){
                activity.startActivity(HuaweiPolicyActivity::class.java)
            }else{
                WebViewActivity.openH5Url(activity, AppConstants.WEATHERFORECASTKING_PRIVACY_POLICY)
            }
        }

        // 设置可点击的协议文字
        if(isWeatherforecastking()){
            inflater.root.findViewById<TextView>(R.id.tv_agreement).run {
                // LinkMovementMethod is what makes the spans clickable. The transparent highlight
                // stops a coloured block from flashing on tap.
                highlightColor = Color.TRANSPARENT
                movementMethod = LinkMovementMethod.getInstance()
                text = SpanTextBuilder.build(
                    LoginAgreementText(
                        activity,
                    )
                )
            }
        }
        //取消
        inflater.root.findViewById<View>(R.id.btn_cancel)?.clickDelay {
            dialog.dismiss()
        }
        //设置弹窗view
        dialog.setContentView(inflater.root)
        // 点击外侧可退出
        dialog.setCanceledOnTouchOutside(true)
        // 可以取消
        dialog.setCancelable(true)

        //配置dialog显示宽高
        val window: Window? = dialog.window
        // Attributes are set before show: full width, content height, centred, standard dialog
        // animation.
        window?.let {
            val params: WindowManager.LayoutParams = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.windowAnimations = android.R.style.Animation_Dialog
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        // 确保activity未finishing
        if (!activity.isFinishing) {
            //弹窗展示
            dialog.show()
        }
    }

    /**
     * 登录退出弹窗
     * @param activity 上下文
     * @param onConfirm 点击事件
     */
    // 登录退出弹窗
    fun showLoginExitDialog(
        activity: Activity,
        onConfirm: () -> Unit
    ): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        // 设置view
        val inflater =
            DialogLoginExitBinding.inflate(activity.layoutInflater)
        //取消点击
        inflater.cancel.clickDelay {
            dialog.dismiss()
        }
        //确定
        inflater.confirm.clickDelay {
            // Dismiss happens first, so onConfirm runs with the dialog already closed.
            dialog.dismiss()
            onConfirm.invoke()
        }
        //设置弹窗view
        dialog.setContentView(inflater.root)
        //点击外部可以取消
        dialog.setCanceledOnTouchOutside(true)
        //可以取消
        dialog.setCancelable(true)
        //展示dialog
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 登录失败弹窗
     * @param context 上下文
     * @param onLogin 点击去登陆
     */
    // 登录失败弹窗
    fun showLoginFailDialog(context: Context, onLogin: () -> Unit): Dialog {
        val dialog = Dialog(context, R.style.NewADDialogStyle)
        // 设置view
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_splash_login_fail, null)
        val tvVisitLogin = view.findViewById<TextView>(R.id.tv_visit_login)
        val tvNotNowLogin = view.findViewById<TextView>(R.id.tv_not_now_login)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        //立即登陆
        tvVisitLogin.clickDelay {
            onLogin.invoke()
            dialog.dismiss()
        }
        //暂不登陆页
        tvNotNowLogin.clickDelay {
            onLogin.invoke()
            dialog.dismiss()
        }
        //关闭
        close.clickDelay {
            onLogin.invoke()
            dialog.dismiss()
        }
        //设置弹窗view
        dialog.setContentView(view)
        // 点击外侧不可退出
        dialog.setCanceledOnTouchOutside(false)
        // 不可以取消
        dialog.setCancelable(false)
        //展示dialog
        dialog.show()
        //返回dialog
        return dialog
    }

    /**
     * 登出弹窗
     * @param activity 上下文
     * @param onConfirm 确定退出
     */
    // 登出弹窗
    fun showLoginOutDialog(activity: Activity, onConfirm: () -> Unit): Dialog {
        val dialog = Dialog(activity, R.style.NewADDialogStyle)
        // 设置view
        val inflater =
            DialogLoginOutBinding.inflate(activity.layoutInflater)
        //取消
        inflater.cancel.clickDelay {
            dialog.dismiss()
        }
        //确定
        inflater.confirm.clickDelay {
            // Dismiss happens first, so onConfirm runs with the dialog already closed.
            dialog.dismiss()
            onConfirm.invoke()
        }
        //确定按钮置灰
        inflater.confirm.setEnabled(false)
        // 倒计时刷新
        val count = Ref.IntRef()
        count.element = 10

        // 创建一个新的定时器
        val timer = Timer()
        val timerTask =
            LoginOutTimerTask(activity, count, inflater, timer)
        // This Timer is cancelled only by whatever the task does with the timer it receives. No
        // dismiss listener is set here.
        timer.schedule(timerTask, 0, 1000)

        //设置弹窗view
        dialog.setContentView(inflater.root)
        //点击弹窗外可取消
        dialog.setCanceledOnTouchOutside(true)
        //弹窗可取消
        dialog.setCancelable(true)
        //弹窗展示
        dialog.show()
        //返回dialog
        return dialog
    }
    //抽奖弹窗

    /**
     * 抽奖弹窗
     * @param activity 上下文
     * @param success 成功
     * @param data 金币数据
     * @param onClose 关闭
     * @param onDouble 点击双倍收益
     */
    fun showLotteryDialog(
        activity: Activity?,
        success: Boolean,
        data: ReceiveGoldData,
        onClose: () -> Unit,
        onDouble: (Dialog) -> Unit
    ) {
        //activity存活
        if (activity == null || activity.isDestroyed) return
        // The ObjectRef holds the one Dialog that all listeners and later steps read through
        // element.
        val dialog = Ref.ObjectRef<Dialog>()
        dialog.element = Dialog(activity, R.style.NewADDialogStyle)
        //设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_welfare_success, null)
        val tvLotteryNum = view.findViewById<TextView>(R.id.tv_lottery_num)
        val tvGoldNum = view.findViewById<TextView>(R.id.tv_gold_num)
        val tvKnow = view.findViewById<TextView>(R.id.tv_know)
        val tvDouble = view.findViewById<RelativeLayout>(R.id.rl_double)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        if (success) {
            tvKnow.visibility = View.GONE
            tvDouble.visibility = View.VISIBLE
        } else {
            tvKnow.visibility = View.VISIBLE
            tvDouble.visibility = View.GONE
        }
        // Unlike the other dialogs, the raw receivePoint is shown here without dividing by 10000.
        tvGoldNum.text = data.receivePoint.toString()
        //点击关闭
        tvKnow.setOnClickListener {
            //关闭弹窗
            dialog.element!!.dismiss()
            onClose.invoke()
        }
        //点击双倍收益
        tvDouble.setOnClickListener {
            onDouble.invoke(dialog.element!!)
        }
        //关闭弹窗
        ivClose.setOnClickListener {
            //关闭弹窗
            dialog.element!!.dismiss()
            onClose.invoke()
        }
        //设置弹窗view
        dialog.element!!.setContentView(view)

        //dialog展示的时候执行
        dialog.element!!.setOnShowListener {
            //弹窗reset
            reset(dialog.element!!, BaseApplication.mWindowRatio)
        }
        //点击弹窗外不可取消
        dialog.element!!.setCanceledOnTouchOutside(false)
        //不可取消
        dialog.element!!.setCancelable(false)
        //弹窗展示
        dialog.element!!.show()
    }

    /**
     * 福袋弹窗
     * @param activity 上下文
     * @param barrierBean 福袋数据
     * @param onDialogClose 点击关闭
     */
    // 福袋弹窗
    fun showLuckySuccessDialog(
        activity: Activity,
        barrierBean: GetLuckBean,
        onDialogClose: () -> Unit,
    ): Dialog {
        // This dialog uses ADDialogStyle rather than the NewADDialogStyle used elsewhere.
        val dialog = Dialog(activity,  R.style.ADDialogStyle)
        // 设置view
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_lucky_success, null)
        val rlStartDouble = view.findViewById<RelativeLayout>(R.id.rl_start_double)
        val tvGoldNum = view.findViewById<TextView>(R.id.tv_gold_num)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tvNormalButton = view.findViewById<TextView>(R.id.tv_normal_button)
        val llAdContent = view.findViewById<LinearLayout>(R.id.ll_ad_content)
        val ivGift = view.findViewById<ImageView>(R.id.iv_gift)
        val tvDes = view.findViewById<TextView>(R.id.tv_des)
        val tvMyGold = view.findViewById<TextView>(R.id.tv_my_gold)
        val tvCountdownNum = view.findViewById<TextView>(R.id.tv_countdownNum)
        val ivLight = view.findViewById<View>(R.id.iv_light)
        MyAnimationUtils.rotate(ivLight)
        // point and money are shown as given, joined by "≈", with no conversion here.
        tvMyGold.text = "${barrierBean.point}≈${barrierBean.money}元"
        // Index 1, 3, 5 or 7 shows the phone-fragment reward. Any other index, including values
        // outside 1–7, shows the gold reward.
        if (listOf(1, 3, 5, 7).contains(barrierBean.index)) {
            ivGift.setImageResource(R.drawable.icon_luck_huawei)
            // The font tag colours only the fragment count inside the sentence.
            tvDes.text = Html.fromHtml("恭喜获得<font color='#FFED54'>${barrierBean.receiveMobileFragment}</font>手机碎片")
        } else {
            ivGift.setImageResource(R.drawable.icon_luck_gold)
            tvDes.text =
                Html.fromHtml("恭喜获得<font color='#FFED54'>${barrierBean.receivePoint}</font>金币")
        }
        // 关闭事件
        ivClose.setOnClickListener {
            dialog.dismiss()
            onDialogClose.invoke()
        }
        // 正常领取
        tvNormalButton.setOnClickListener {
            dialog.dismiss()
            onDialogClose.invoke()
        }
        //展示倒计时
        val count = Ref.IntRef()
        // The countdown starts at 4 and ticks once a second from an immediate first run.
        count.element = 4
        //开启定时器
        val dialogTimer = Timer()
        // The task gets the countdown view and both closing controls along with its own Timer, so
        // it can cancel itself.
        val dialogTimerTask =
            LuckySuccessTimerTask(activity, count, tvCountdownNum, tvNormalButton, ivClose, dialogTimer)
        // Dismissing by either control stops the task and the timer thread.
        dialog.setOnDismissListener {
            dialogTimerTask.cancel()
            dialogTimer.cancel()
        }
        dialogTimer.schedule(dialogTimerTask, 0, 1000)
        //设置收益金额
        val double =
            barrierBean.receivePoint.toDouble() / 10000
        val formatDouble = String.format("%.2f", double)
        tvGoldNum.text = "+${formatDouble}"
        //开启广告
        AdBannerHelper.loadFeed(
            activity,
            llAdContent,
        )
        // 设置弹窗view
        dialog.setContentView(view)
        // 点击外侧不可退出
        dialog.setCanceledOnTouchOutside(false)
        // 不可以取消
        dialog.setCancelable(false)
        //展示dialog
        dialog.show()
        //返回dialog
        return dialog
    }
}
