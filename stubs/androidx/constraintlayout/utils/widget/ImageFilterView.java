// Stand-in for androidx.constraintlayout.utils.widget.ImageFilterView (ConstraintLayout 2.x), which
// this build can't use: ConstraintLayout 2's resources don't link with the build's aapt,
// so the app has ConstraintLayout 1.1.3, which lacks the class. The life services banner
// (item_life_services_banner, LifeServicesBannerAdapter) only shows an image in it; this one is a
// plain image view, without the filters (saturation, rounding, crossfade).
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
