package com.jallenia.weather.ui.earn.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.IdiomItemBean
import com.jallenia.weather.R

/**
 * One cell of the idiom board (six to a row): a character of either idiom, the chosen answer in
 * the crossing cell, or an empty cell.
 */
class IdiomItemAdapter(layoutResId: Int, data: MutableList<IdiomItemBean>?) :
    BaseQuickAdapter<IdiomItemBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: IdiomItemBean) {
        val cell = holder.getView<TextView>(R.id.tv_world)
        cell.text = if (item.isShowWorld) item.world else ""
        cell.setBackgroundResource(
            when {
                item.isAnswer -> R.drawable.bg_idiom_cell_answer
                item.isShowWorld -> R.drawable.bg_idiom_cell
                isCrossing(data.indexOfFirst { it === item }) -> R.drawable.bg_idiom_cell_blank
                else -> 0
            }
        )
    }

    /** The blank cell where the row of one idiom meets the column of the other. */
    private fun isCrossing(position: Int): Boolean {
        if (position < 0) return false
        val row = position / COLUMNS
        val column = position % COLUMNS
        return data.filterIndexed { i, _ -> i / COLUMNS == row }.any { it.isShowWorld } &&
            data.filterIndexed { i, _ -> i % COLUMNS == column }.any { it.isShowWorld }
    }

    private companion object {
        const val COLUMNS = 6
    }
}
