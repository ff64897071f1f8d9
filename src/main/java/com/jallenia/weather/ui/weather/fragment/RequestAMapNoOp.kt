/*
 * Singleton function object whose invoke does nothing; one shared instance serves every use.
 */
package com.jallenia.weather.ui.weather.fragment

/** 空回调 */
private object RequestAMapNoOp : () -> Unit {
    override fun invoke() {
    }

}
