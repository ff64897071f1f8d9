/*
 * Stand-in for SuperTextView's ShapeBuilder (com.allen.library.helper; the library is not served
 * to this build): builds a rounded-rectangle GradientDrawable and sets it as a view's background.
 * The stand-in reads no XML attributes (it has no resources of its own); colours, corners and
 * stroke are given through the setters.
 */
package com.allen.library.helper

import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeBuilder {
    private var solidColor: Int = 0
    private var cornersRadius: Float = 0f
    private var strokeWidth: Int = 0
    private var strokeColor: Int = 0

    fun setShapeSolidColor(color: Int): ShapeBuilder = apply { solidColor = color }

    fun setShapeCornersRadius(radius: Float): ShapeBuilder = apply { cornersRadius = radius }

    fun setShapeStrokeWidth(width: Int): ShapeBuilder = apply { strokeWidth = width }

    fun setShapeStrokeColor(color: Int): ShapeBuilder = apply { strokeColor = color }

    fun into(view: View) {
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(solidColor)
            cornerRadius = cornersRadius
            if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
        }
    }
}
