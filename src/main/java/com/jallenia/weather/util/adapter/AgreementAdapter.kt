package com.jallenia.weather.util.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R

/** Permission list of the privacy dialog: each row shows an [AgreementModel]'s icon and text. */
class AgreementAdapter : BaseQuickAdapter<AgreementModel, BaseViewHolder>(R.layout.item_agreement) {

    override fun convert(holder: BaseViewHolder, item: AgreementModel) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_content, item.text)
    }
}
