/* Stand-in for the com.hncj.android tools library's zodiac-match page (on no public registry): opens and shows its title. */
package com.hncj.android.tools.widget.zodiac

import android.content.Context
import com.hncj.android.tools.ToolPageActivity

class ZodiacMatchActivity : ToolPageActivity() {
    override val pageTitle = "生肖配对"

    companion object {
        /** A colour of 0 keeps the page's own. */
        fun start(context: Context, titleBarColor: Int = 0) =
            open(context, ZodiacMatchActivity::class.java, titleBarColor = titleBarColor)
    }
}
