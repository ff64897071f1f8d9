package com.jallenia.weather.ui.earn.adapter

import android.os.CountDownTimer
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.LotteryData.LotteryItem
import com.jallenia.weather.R
import java.util.Calendar

/**
 * The prize draws of one day: prize, price, winners and a countdown to the opening (a draw not
 * open yet) or to the draw. Each row's timer is replaced when the row is bound again.
 */
class LotteryAdapter(layoutResId: Int, data: ArrayList<LotteryItem>) :
    BaseQuickAdapter<LotteryItem, BaseViewHolder>(layoutResId, data) {

    private val timers = HashMap<TextView, CountDownTimer>()

    override fun convert(holder: BaseViewHolder, item: LotteryItem) {
        Glide.with(context).load(item.lotteryImage).placeholder(R.drawable.icon_welfare_prize).into(holder.getView(R.id.iv_prize))
        holder.setText(R.id.tv_name, item.lotteryTitle)
        holder.setText(R.id.tv_price, "价值￥${item.lotteryPrice}")
        holder.setText(R.id.tv_winner, "第${item.phaseNumber}期 | 奖品数量：${item.winnerNumber}")
        holder.setText(
            R.id.tv_state,
            when (item.joined) {
                0 -> "即将开始"
                1 -> "参与抽奖"
                else -> "已参与"
            }
        )
        val countdown = holder.getView<TextView>(R.id.tv_countdown)
        timers.remove(countdown)?.cancel()
        val notOpen = item.joined == 0
        val end = if (notOpen) startOfDay(item.lotteryTime) else item.lotteryTime
        val left = end - System.currentTimeMillis()
        if (left <= 0) {
            countdown.text = if (notOpen) "已开始" else "已开奖"
            return
        }
        timers[countdown] = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdown.text = (if (notOpen) "距开始 " else "距开奖 ") + format(millisUntilFinished)
            }

            override fun onFinish() {
                countdown.text = if (notOpen) "已开始" else "已开奖"
            }
        }.start()
    }

    fun cancelAllTimers() {
        timers.values.forEach { it.cancel() }
        timers.clear()
    }

    private fun startOfDay(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun format(millis: Long): String {
        val seconds = millis / 1000
        return "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
