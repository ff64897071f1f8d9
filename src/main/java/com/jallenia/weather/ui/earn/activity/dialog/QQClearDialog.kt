package com.jallenia.weather.ui.earn.activity.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.jallenia.weather.R

/**
 * Base of the full-width dialogs shown as fragments: it shows the layout it was made with and hands
 * the inflated view to [setViewData] for the subclass to fill. The screen's callbacks do not
 * survive a recreation, so a dialog restored by the fragment manager closes itself.
 */
open class QQClearDialog() : DialogFragment() {

    private var dialogLayout = 0

    constructor(dialogLayout: Int) : this() {
        this.dialogLayout = dialogLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.NewADDialogStyle)
        if (savedInstanceState != null || dialogLayout == 0) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dialogLayout == 0) return null
        return inflater.inflate(dialogLayout, container, false).also { setViewData(it) }
    }

    open fun setViewData(viewLayout: View) {
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
