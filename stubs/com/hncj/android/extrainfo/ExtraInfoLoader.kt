/*
 * Stand-in for the com.hncj.android extrainfo library's loader (on no public registry), which
 * fetches a project's extra entries from the library's own service. The stand-in has no such
 * service: it finds no entry, so the layout stays hidden.
 */
package com.hncj.android.extrainfo

import kotlinx.coroutines.CoroutineScope

class ExtraInfoLoader(private val layout: ExtraInfoLayout) {
    fun load(scope: CoroutineScope, projectId: String, appClient: String, onClick: (ExtraInfo) -> Unit) {
        layout.show(emptyList(), onClick)
    }
}
