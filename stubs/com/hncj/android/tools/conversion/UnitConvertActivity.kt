/* Stand-in for the com.hncj.android tools library's unit converter page (on no public registry): opens and shows its title. */
package com.hncj.android.tools.conversion

import android.content.Context
import com.hncj.android.tools.ToolPageActivity

class UnitConvertActivity : ToolPageActivity() {
    override val pageTitle = "单位换算"

    companion object {
        fun start(context: Context, isShowBack: Boolean = true) =
            open(context, UnitConvertActivity::class.java, isShowBack = isShowBack)
    }
}
