/*
 * Stand-in for SuperTextView's ShapeConstraintLayout (com.allen.library.shape; the library is not served to
 * this build): a ConstraintLayout whose background shape is drawn through its [shapeBuilder]. XML shape
 * attributes are not read (the stand-in has no resources); the view keeps its own background
 * until the builder is applied with into(view).
 */
package com.allen.library.shape

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.allen.library.helper.ShapeBuilder

open class ShapeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val shapeBuilder: ShapeBuilder? = ShapeBuilder()
}
