/* Stand-in for the com.hncj.android tools library's date-interval page (on no public registry): opens and shows its title. */
package com.hncj.android.tools.date

import android.content.Context
import com.hncj.android.tools.ToolPageActivity

class DateIntervalActivity : ToolPageActivity() {
    override val pageTitle = "日期间隔"

    companion object {
        fun start(context: Context, isShowBack: Boolean = true) =
            open(context, DateIntervalActivity::class.java, isShowBack = isShowBack)
    }
}
