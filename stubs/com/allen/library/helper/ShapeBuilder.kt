/*
 * Stand-in for SuperTextView's ShapeBuilder (com.allen.library.helper; the library is not served
 * to this build): builds a rectangle GradientDrawable and sets it as a view's background.
 * The stand-in reads no XML attributes (it has no resources of its own); the solid colour is
 * given through its setter.
 */
package com.allen.library.helper

import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeBuilder {
    private var solidColor: Int = 0

    fun setShapeSolidColor(color: Int): ShapeBuilder = apply { solidColor = color }

    fun into(view: View) {
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(solidColor)
        }
    }
}
