/*
 * Binds each weather entry's icon and label into the item layout, and highlights one row based on
 * the single select index. The fragment changes select and then notifies the affected rows, so
 * convert runs again with the new value.
 */
package com.jallenia.weather.ui.feedback

import android.graphics.Color
import com.allen.library.shape.ShapeConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.weather.R
import com.jallenia.weather.entity.FeedbackWeatherEntity

class WeatherIconAdapter(layout: Int) :
    BaseQuickAdapter<FeedbackWeatherEntity, BaseViewHolder>(layout) {

    /**
     * This is a list position, not an entry id, and -1 means nothing is selected.
     */
    var select = -1

    override fun convert(holder: BaseViewHolder, item: FeedbackWeatherEntity) {
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.setText(R.id.tv_content, item.content)

        val shapeContainer = holder.getView<ShapeConstraintLayout>(R.id.cl_container)
        //更新背景色
        if (select == holder.layoutPosition){
            shapeContainer.shapeBuilder?.setShapeSolidColor(Color.parseColor("#3C9BF8"))?.into(shapeContainer)
            holder.setTextColor(R.id.tv_content, Color.WHITE)
        }else{
            shapeContainer.shapeBuilder?.setShapeSolidColor(Color.parseColor("#FBFBFB"))?.into(shapeContainer)
            holder.setTextColor(R.id.tv_content, Color.parseColor("#666666"))
        }
    }
}
