package com.jallenia.weather.ui.earn.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.R

/** The daily tasks of the task centre: name, progress, reward and a button to do the task. */
class DayTaskAdapter(layoutResId: Int, data: ArrayList<TaskCenterData.PointDailyTask>) :
    BaseQuickAdapter<TaskCenterData.PointDailyTask, BaseViewHolder>(layoutResId, data) {

    interface OnDayTaskButtonClickListener {
        fun onClick(item: TaskCenterData.PointDailyTask)
    }

    private var listener: OnDayTaskButtonClickListener? = null

    fun setListener(listener: OnDayTaskButtonClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TaskCenterData.PointDailyTask) {
        val done = item.completeNumber >= item.total
        holder.setText(
            R.id.tv_task_name,
            if (item.total > 1) "${item.taskName}(${item.completeNumber}/${item.total})" else item.taskName
        )
        holder.setText(R.id.tv_task_desc, item.taskDesc)
        holder.setText(R.id.tv_task_point, "+${item.point}金币")
        holder.getView<TextView>(R.id.tv_task_button).apply {
            text = if (done) "已完成" else "去完成"
            isSelected = done
            setOnClickListener { listener?.onClick(item) }
        }
    }
}
