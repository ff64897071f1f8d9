/*
 * Turns a launcher shortcut's ShortcutParams into an intent for its action, aimed at one class or
 * one package when named. It reports success only when the opened page finishes with RESULT_OK.
 */
package com.pelsavel.android.me.core.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens the page a launcher shortcut names; the result tells whether it ended well. */
class ShortcutActivityContract : ActivityResultContract<ShortcutParams, Boolean>() {

    override fun createIntent(context: Context, input: ShortcutParams): Intent {
        val intent = Intent(input.action)
        // Both names target that one activity. A package alone lets the system choose within it.
        // With neither, any app that handles the action may answer.
        if (input.packageName != null && input.className != null) {
            intent.setClassName(input.packageName, input.className)
        } else if (input.packageName != null) {
            intent.setPackage(input.packageName)
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
