/*
 * Shows a drop-down menu anchored to a given view and reports the tapped row's number through
 * clickAction. Init does all the setup: it inflates the binding from the anchor's context,
 * attaches the row click handlers, and computes the popup's position once from the anchor's
 * current window location and the content's measured size. show() then only places the popup at
 * that stored point, so the position reflects the anchor's layout when the popup was constructed.
 */
package com.jallenia.weather.dialog

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.jallenia.weather.R
import com.jallenia.weather.databinding.PopupwindowHomeMoreBinding
import com.jallenia.weather.extension.getDp
import com.jallenia.weather.extension.isWhhzmWeatherCalendar
import com.jallenia.weather.util.clickDelay

/**
 * 首页更多popupWindow
 */
class HomeMorePopupWindow(
    private val anchor: View, // 锚点视图，用于显示popupWindow的位置
    private val clickAction: (action: Int) -> Unit = {} // 定义点击动作的回调函数，默认为空函数
) : PopupWindow() {
    private var mSelect: Int = -1 // 当前选择的条目索引
    private var showLocation: Point = Point() // 显示位置的坐标

    // 定义一个私有变量 binding，用于绑定视图
    private val binding by lazy {
        PopupwindowHomeMoreBinding.inflate(
            LayoutInflater.from(
                anchor.context
            )
        )
    }

    /**
     * 选择指定的条目并更新相应的UI状态。
     * @param select 要选择的条目索引，0、1、2对应不同的条目。
     */
    private fun select(select: Int) {
        // Rows 0, 1 and 2 each have a container, a text and a check icon that are toggled
        // together; an index outside 0..2 leaves all three rows unselected with their icons
        // hidden.
        binding.llCity.let {
            it.isSelected = select == 0 // 选中索引为0的条目
        }
        binding.tvCity.let {
            it.isSelected = select == 0 // 选中索引为0的文本视图
        }
        binding.ivSelectCity.let {
            it.visibility = if (select == 0) View.VISIBLE else View.INVISIBLE // 根据选择设置选中图标的可见性
        }

        binding.llRefreshGap.let {
            it.isSelected = select == 1 // 选中索引为1的条目
        }
        binding.tvRefreshGap.let {
            it.isSelected = select == 1 // 选中索引为1的文本视图
        }
        binding.ivSelectRefreshGap.let {
            it.visibility = if (select == 1) View.VISIBLE else View.INVISIBLE // 根据选择设置选中图标的可见性
        }

        binding.llFeedback.let {
            it.isSelected = select == 2 // 选中索引为2的条目
        }
        binding.tvFeedback.let {
            it.isSelected = select == 2 // 选中索引为2的文本视图
        }
        binding.ivSelectFeedback.let {
            it.visibility = if (select == 2) View.VISIBLE else View.INVISIBLE // 根据选择设置选中图标的可见性
        }

        mSelect = select // 更新当前选择的条目索引
    }

    init {
        isOutsideTouchable = true
        isFocusable = true
        // A background drawable combined with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        setBackgroundDrawable(ColorDrawable())
        // 设置弹窗的宽度和高度为包裹内容
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        contentView = binding.root
        binding.run {
            // 设置城市选择布局的点击事件
            llCity.clickDelay {
                // Rows 0 to 2 each highlight themselves, report their index and then close; the
                // callback runs before dismiss().
                select(0) // 选中城市
                clickAction(0) // 执行点击动作
                dismiss() // 关闭弹窗
            }
            // 设置刷新间隔布局的点击事件
            llRefreshGap.clickDelay {
                select(1) // 选中刷新间隔
                clickAction(1) // 执行点击动作
                dismiss() // 关闭弹窗
            }
            // 设置反馈布局的点击事件
            llFeedback.clickDelay {
                select(2) // 选中反馈
                clickAction(2) // 执行点击动作
                dismiss() // 关闭弹窗
            }
            if (isWhhzmWeatherCalendar()) {
                // 设置联系我们布局的点击事件
                root.findViewById<LinearLayout>(R.id.ll_contact_us)?.apply {
                    clickDelay {
                        clickAction(3) // 执行点击动作
                        dismiss() // 关闭弹窗
                    }
                }

            }

            // 获取锚点视图的宽度和高度
            val anchorWidth = anchor.width
            val anchorHeight = anchor.height
            // 获取锚点视图在窗口中的位置
            val array = IntArray(2)
            anchor.getLocationInWindow(array)

            // 测量当前布局的宽度和高度
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val measuredWidth = root.measuredWidth
            val measuredHeight = root.measuredHeight

            // 计算弹窗的显示位置
            showLocation = Point(
                array[0] - measuredWidth + anchorWidth + getDp(3), // 计算X坐标，考虑左侧偏移量
                array[1]+ anchorHeight + (if (isWhhzmWeatherCalendar()) getDp(7) else getDp(0)) // 计算Y坐标
            )
        }
    }

    /**
     * 在计算好的位置显示弹窗
     */
    fun show() {
        // 如果当前弹窗未显示
        if (!isShowing) {
            // 在showLocation的x和y坐标处显示弹窗
            showAtLocation(anchor, 0, showLocation.x, showLocation.y)
        }
    }
}
