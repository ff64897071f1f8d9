package com.jallenia.weather.ui.earn.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.TaskCenterData
import com.jallenia.weather.R

/** The newbie tasks (bind mobile, bind WeChat): "去完成" until bound, then "领取" for the reward. */
class NewTaskAdapter(layoutResId: Int, data: ArrayList<TaskCenterData.NewbieTask>) :
    BaseQuickAdapter<TaskCenterData.NewbieTask, BaseViewHolder>(layoutResId, data) {

    interface OnNewTaskButtonClickListener {
        fun onClick(item: TaskCenterData.NewbieTask)
    }

    private var listener: OnNewTaskButtonClickListener? = null

    fun setListener(listener: OnNewTaskButtonClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TaskCenterData.NewbieTask) {
        holder.setText(R.id.tv_task_name, item.taskName)
        holder.setText(R.id.tv_task_desc, "新用户专享，仅可领取一次")
        holder.setText(R.id.tv_task_point, "+${item.point}金币")
        holder.getView<TextView>(R.id.tv_task_button).apply {
            text = if (item.isComplete == 1) "领取" else "去完成"
            isSelected = false
            setOnClickListener { listener?.onClick(item) }
        }
    }
}
