/*
 * Shows a small popup with two buttons that report index 0 or 1 through clickAction and then close
 * the popup. Its screen position is computed once, during construction, from the anchor's window
 * location and the popup's measured size. The anchor therefore has to be laid out before the popup
 * is built, and later moves of the anchor are not picked up by show.
 */
package com.jallenia.weather.dialog

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.jallenia.weather.databinding.PopupwindowHomeModelChangeBinding
import com.jallenia.weather.extension.dp
import com.jallenia.weather.util.clickDelay

class HomeModelChangePopupWindow(
    private val anchor: View,
    private val clickAction: (mSelect:Int)->Unit={ }
): PopupWindow() {
    private val binding = PopupwindowHomeModelChangeBinding.inflate(LayoutInflater.from(anchor.context))

    private var showLocation = Point()

    private var mSelect = -1

    init {
        isOutsideTouchable = true
        isFocusable = true
        // A background drawable lets outside touches and back presses dismiss the popup.
        setBackgroundDrawable(ColorDrawable())
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        contentView = binding.root

        binding.btnModel1.clickDelay {
            clickAction.invoke(0)
            dismiss()
        }

        binding.btnModel2.clickDelay {
            clickAction.invoke(1)
            dismiss()
        }

        val anchorWidth = anchor.width
        val anchorHeight = anchor.height
        val location = IntArray(2)
        anchor.getLocationInWindow(location)//获取在整个窗口的绝对坐标


        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, which
        // the offset below needs.
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredWidth = binding.root.measuredWidth  //获取宽度
        val measuredHeight = binding.root.measuredHeight//获取高度

        // Right-aligns the popup under the anchor, with its right edge 3dp past the anchor's right
        // edge. For example, anchor width 100, popup width 150 and 3.dp = 9 give x = -41, and y =
        // anchor height puts the popup's top at the anchor's bottom.
        val x = - measuredWidth + anchorWidth + 3.dp
        val y = anchorHeight

        showLocation.set( location[0] + x , location[1] + y)

    }

    fun show(){
        // The isShowing guard keeps repeated calls from showing the popup a second time.
        if(!isShowing){
            showAtLocation(anchor,Gravity.NO_GRAVITY,showLocation.x,showLocation.y)
        }
    }
}
