// Stand-in for cn.refactor.library.SmoothCheckBox (SmoothCheckBox library), which the registry does
// not serve. The agreement dialogs' check box (dialog_yinsi_new, dialog_agreement_strict_mode) calls
// setChecked(checked, animate) and isChecked(); this one is a plain check box whose look comes from
// the layout's android:button selector, and it checks at once instead of animating.
package cn.refactor.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class SmoothCheckBox extends AppCompatCheckBox {

    public SmoothCheckBox(Context context) {
        super(context);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the state; animate only asks for the library's tick animation, which is not drawn here. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }
}
