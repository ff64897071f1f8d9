package com.jallenia.weather.ui.earn.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.LotteryDetailBean
import com.jallenia.weather.R

/** The user's tickets in a prize draw, each with its draw code. */
class PrizeCouponAdapter(layoutResId: Int, data: MutableList<LotteryDetailBean.LotteryTicket>?) :
    BaseQuickAdapter<LotteryDetailBean.LotteryTicket, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: LotteryDetailBean.LotteryTicket) {
        holder.setText(R.id.tv_code, item.code)
    }
}
