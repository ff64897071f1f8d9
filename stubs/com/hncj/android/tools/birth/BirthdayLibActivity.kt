/* Stand-in for the com.hncj.android tools library's birthday book page (on no public registry): opens and shows its title. */
package com.hncj.android.tools.birth

import android.content.Context
import com.hncj.android.tools.ToolPageActivity

class BirthdayLibActivity : ToolPageActivity() {
    override val pageTitle = "生日百科"

    companion object {
        fun start(context: Context) = open(context, BirthdayLibActivity::class.java)
    }
}
