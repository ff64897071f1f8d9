/* Stand-in for the com.hncj.android tools library's eye-movement (saccade) training page (on no public registry): opens and shows its title. */
package com.hncj.android.tools.widget

import android.content.Context
import com.hncj.android.tools.ToolPageActivity

class SaccadeActivity : ToolPageActivity() {
    override val pageTitle = "眼动训练"

    companion object {
        /** Colours of 0 keep the page's own. */
        fun start(context: Context, titleBarColor: Int = 0, backgroundColor: Int = 0) =
            open(context, SaccadeActivity::class.java, titleBarColor = titleBarColor, backgroundColor = backgroundColor)
    }
}
