/*
 * Shows reminders grouped by date in a RecyclerView. submitFlattenedList turns date groups into
 * one flat list of Date headers, Reminder rows and one ad marker. getItemViewType picks a view
 * type by each element's class, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the element back for its holder. Row taps pass the shown Reminder to the
 * three constructor callbacks.
 */
package com.jallenia.weather.ui.weather.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallenia.weather.AdBaseActivity
import com.jallenia.weather.databinding.ItemAd2Binding
import com.jallenia.weather.databinding.ItemDateHeaderBinding
import com.jallenia.weather.databinding.ItemReminderBinding
import com.jallenia.weather.ui.room.Reminder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 提醒列表适配器：按日期分组显示提醒，列表中最多插入一个广告位
 */
class ReminderAdapter(
    private val onEditClick: (Reminder) -> Unit,
    private val onDeleteClick: (Reminder) -> Unit,
    private val onRemindClick: (Reminder) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_AD = 2
    }

    /**
     * Holds Date, Reminder and AdPlaceholder elements in display order; every position lookup
     * reads it, and only submitFlattenedList replaces its contents.
     */
    private val flattenedList: MutableList<Any> = mutableListOf()
    /**
     * Single marker instance for the ad slot, matched by identity in type checks and list
     * comparison.
     */
    private object AdPlaceholder

    private var hasAddedAd = false  // 广告位是否已插入

    override fun getItemCount(): Int = flattenedList.size

    /**
     * The list only ever receives these three kinds, so submitFlattenedList never leads to the
     * else branch.
     */
    override fun getItemViewType(position: Int): Int = when (val item = flattenedList[position]) {
        is Date -> TYPE_HEADER
        is AdPlaceholder -> TYPE_AD
        is Reminder -> TYPE_ITEM
        else -> throw IllegalArgumentException("Unknown type at position $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> DateHeaderViewHolder(ItemDateHeaderBinding.inflate(inflater, parent, false))
            TYPE_AD -> AdViewHolder(ItemAd2Binding.inflate(inflater, parent, false))
            else -> ReminderItemViewHolder(
                ItemReminderBinding.inflate(inflater, parent, false),
                onEditClick, onDeleteClick, onRemindClick
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DateHeaderViewHolder -> holder.bind(flattenedList[position] as Date)
            is AdViewHolder -> holder.bind()
            is ReminderItemViewHolder -> holder.bind(flattenedList[position] as Reminder)
        }
    }

    /** 将分组数据展开为日期头、提醒项和广告位组成的列表 */
    fun submitFlattenedList(list: List<Pair<Date, List<Reminder>>>) {
        // 重置广告插入标记
        hasAddedAd = false

        // Built apart from the current list so the two can be compared before any change; an empty
        // input gives an empty list with no ad.
        val newFlattened = mutableListOf<Any>()

        for (dateGroup in list) {
            val date = dateGroup.first
            val reminders = dateGroup.second
            newFlattened.add(date)
            newFlattened.addAll(reminders)

            // 只在第一个日期组之后插入一次广告
            if (!hasAddedAd) {
                // On the first pass date is list[0].first, so the index is 0 and the ad follows
                // the first group: groups [A: r1, r2], [B: r3] give A, r1, r2, ad, B, r3.
                val index = list.indexOfFirst { it.first == date }
                if (index == 0) {
                    newFlattened.add(AdPlaceholder)
                    hasAddedAd = true
                }
            }
        }

        // Equal lists skip the refresh; otherwise notifyDataSetChanged rebinds every visible row.
        if (newFlattened != this.flattenedList) {
            flattenedList.clear()
            flattenedList.addAll(newFlattened)
            notifyDataSetChanged()
        }
    }


    class AdViewHolder(private val binding: ItemAd2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The list's context must be an AdBaseActivity, or the cast throws ClassCastException.
         */
        fun bind() {
            (binding.root.context as AdBaseActivity<*, *>).adStartFeed(binding.llAdContent)
        }
    }

    class DateHeaderViewHolder(private val binding: ItemDateHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: Date) {
            // Formats as year-month-day with hyphens; a new formatter is made on each bind.
            binding.tvDate.text = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
        }
    }

    class ReminderItemViewHolder(
        private val binding: ItemReminderBinding,
        private val onEditClick: (Reminder) -> Unit,
        private val onDeleteClick: (Reminder) -> Unit,
        private val onRemindClick: (Reminder) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are reset on every bind so a recycled holder reports the reminder it now
         * shows.
         */
        fun bind(reminder: Reminder) {
            binding.tvTitle.text = reminder.title
            binding.tvTime.text = reminder.timeString
            binding.btnEdit.setOnClickListener { onEditClick(reminder) }
            binding.btnDelete.setOnClickListener { onDeleteClick(reminder) }
            binding.tvMessage.setOnClickListener { onRemindClick(reminder) }
        }
    }
}
