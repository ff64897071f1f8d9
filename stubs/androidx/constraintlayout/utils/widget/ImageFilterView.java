/*
 * Stand-in for constraintlayout 2.x's ImageFilterView (androidx.constraintlayout.utils.widget):
 * the build links constraintlayout 1.1.3, whose resources Debian's aapt can read, and that version
 * has no such class. The app uses it only as a plain image view (banner pages), so this is an
 * AppCompatImageView; the colour filters and rounding of the library are not used.
 */
package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageFilterView extends AppCompatImageView {
    public ImageFilterView(Context context) {
        super(context);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
