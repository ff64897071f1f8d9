/*
 * Dialog that lists fixed refresh intervals and marks the one matching the stored x_refresh_gap
 * value. A row tap saves that row's time under the same key and closes the dialog, while the
 * cancel button closes it without saving. The adapter is lazy, so initRV() and initData() both
 * work whichever runs first.
 */
package com.jallenia.weather.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jallenia.base.util.CacheUtil
import com.jallenia.weather.R
import com.jallenia.weather.base.BaseDialogFragment
import com.jallenia.weather.databinding.DialogRefreshGapSettingBinding
import com.jallenia.weather.entity.RefreshGapSettingEntity
import com.jallenia.weather.util.clickDelay
import com.jallenia.weather.view.decoration.divider
import com.jallenia.weather.view.decoration.removeAnimator

class RefreshGapSettingDialog : BaseDialogFragment<DialogRefreshGapSettingBinding>() {

    private val mAdapter by lazy {
        RefreshGapAdapter(R.layout.item_refresh_gap_setting).apply {
            // The interval is saved in milliseconds; for example, the 6-hour row saves
            // 1000*60*60*6 = 21,600,000. The list is not re-marked because the dialog closes right
            // away.
            setOnItemClickListener { _, _, position ->
                val entity = data[position]

                CacheUtil.updateSharedPreferencesLong(
                    "x_refresh_gap",
                    entity.time
                )

                dismiss()
            }
        }
    }

    private fun initRV() {
        binding.rvList.apply {
            removeAnimator()
            layoutManager = LinearLayoutManager(requireContext())
            divider {
                setDivider(1, true)
                setColor(Color.parseColor("#F3F3F3"))
                setMargin(
                    15, 15
                )
            }
            adapter = mAdapter
        }
    }

    override fun initData() {
        val mList = listOf(
            RefreshGapSettingEntity(0, "1小时", 1000 * 60 * 60),
            RefreshGapSettingEntity(1, "2小时", 1000 * 60 * 60 * 2),
            RefreshGapSettingEntity(2, "6小时", 1000 * 60 * 60 * 6),
            RefreshGapSettingEntity(3, "12小时", 1000 * 60 * 60 * 12),
            RefreshGapSettingEntity(4, "24小时", 1000 * 60 * 60 * 24),
        )
        val ds = CacheUtil.getSharedPreferencesLong("x_refresh_gap")
        // The five times are distinct, so at most one row is marked; a stored value that matches
        // no row leaves every row unmarked.
        mList.firstOrNull { it.time == ds }?.isSelect = true
        mAdapter.setList(mList)
    }

    override fun initView() {
        binding.btnCancel.clickDelay {
            dismiss()
        }
        initRV()
    }

    override fun provideBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogRefreshGapSettingBinding {
        return DialogRefreshGapSettingBinding.inflate(inflater)
    }
}
