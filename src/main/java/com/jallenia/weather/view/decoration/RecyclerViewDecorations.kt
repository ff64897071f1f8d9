package com.jallenia.weather.view.decoration

import androidx.recyclerview.widget.RecyclerView

/** Adds a [DefaultDecoration] set up by [block] and returns this list. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView {
    addItemDecoration(DefaultDecoration(context).apply(block))
    return this
}

/** Turns off item animations, so a changed item is redrawn in place. */
fun RecyclerView.removeAnimator() {
    itemAnimator = null
}

/** [RecyclerView.removeAnimator] with the list as an argument. */
@JvmName("removeAnimatorOf")
fun removeAnimator(rv: RecyclerView) {
    rv.removeAnimator()
}
