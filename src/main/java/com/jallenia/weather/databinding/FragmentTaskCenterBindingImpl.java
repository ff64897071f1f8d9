/*
 * Concrete binding for fragment_task_center that finds each view once and hands the views to the
 * parent constructor. A static table maps view ids to slots in a 41-element array filled by
 * ViewDataBinding.mapBindings. Slots 3 to 40 hold the 38 views the parent exposes; slots 0 to 2
 * have no id entry and are found by their tags. All binding state is one dirty-flag word.
 * Construction and invalidateAll set the flag and request a rebind, and executeBindings clears it
 * without touching any view, because no variables or observed fields are handled.
 */
package com.jallenia.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallenia.weather.R;

public class FragmentTaskCenterBindingImpl extends FragmentTaskCenterBinding {

    /**
     * Null because this binding has no included layouts to map; mapBindings receives it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slots in the bindings array. For example, R.id.fl_ad maps
     * to slot 21, which the private constructor casts to FrameLayout and passes as flAd.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1L, with every bit set, so the binding counts as pending from the moment it
     * exists. Reads and writes hold this object's monitor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_new_task, 3);
        sViewsWithIds.put(R.id.view_day_task, 4);
        sViewsWithIds.put(R.id.sign_item1, 5);
        sViewsWithIds.put(R.id.sign_item2, 6);
        sViewsWithIds.put(R.id.sign_item3, 7);
        sViewsWithIds.put(R.id.sign_item4, 8);
        sViewsWithIds.put(R.id.sign_item5, 9);
        sViewsWithIds.put(R.id.sign_item6, 10);
        sViewsWithIds.put(R.id.sign_item7, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.ll_login, 13);
        sViewsWithIds.put(R.id.iv_head, 14);
        sViewsWithIds.put(R.id.ll_not_login, 15);
        sViewsWithIds.put(R.id.tv_name, 16);
        sViewsWithIds.put(R.id.tv_notice, 17);
        sViewsWithIds.put(R.id.ll_open_vip, 18);
        sViewsWithIds.put(R.id.iv_open_vip, 19);
        sViewsWithIds.put(R.id.tv_mine_vip_time, 20);
        sViewsWithIds.put(R.id.fl_ad, 21);
        sViewsWithIds.put(R.id.ll_card, 22);
        sViewsWithIds.put(R.id.iv_card_idiom, 23);
        sViewsWithIds.put(R.id.ll_mine_kefu, 24);
        sViewsWithIds.put(R.id.iv_setting, 25);
        sViewsWithIds.put(R.id.ll_mine_set, 26);
        sViewsWithIds.put(R.id.ll_notice, 27);
        sViewsWithIds.put(R.id.tv_name_list, 28);
        sViewsWithIds.put(R.id.iv_card_phone, 29);
        sViewsWithIds.put(R.id.tv_total_sign_day, 30);
        sViewsWithIds.put(R.id.ll_sign, 31);
        sViewsWithIds.put(R.id.rl_earn, 32);
        sViewsWithIds.put(R.id.tv_today_point, 33);
        sViewsWithIds.put(R.id.ll_income, 34);
        sViewsWithIds.put(R.id.tv_total_point, 35);
        sViewsWithIds.put(R.id.tv_total_income, 36);
        sViewsWithIds.put(R.id.ll_mine_temperature, 37);
        sViewsWithIds.put(R.id.ll_mine_air, 38);
        sViewsWithIds.put(R.id.iv_card_red, 39);
        sViewsWithIds.put(R.id.iv_card_lucky, 40);
    }

    public FragmentTaskCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is one more than the highest slot in sViewsWithIds, which is 40, so every index read
        // below exists in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentTaskCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: flAd comes first as
        // bindings[21] and viewNewTask comes last as bindings[3]. The 0 means no observed fields
        // are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[39]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
            , (com.allen.library.shape.ShapeTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (com.allen.library.shape.ShapeLinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[38]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.view.View) bindings[37]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[27]
            , (com.allen.library.shape.ShapeLinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            );
        // Slots 0 to 2 are kept only in this class. Setting each tag to null after the lookup
        // leaves those views untagged.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Marks the root as belonging to this binding, so a later lookup on the same view can find
        // it.
        setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it schedules sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock as executeBindings and hasPendingBindings, so a concurrent clear
        // cannot lose a flag set here.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now; until that runs,
        // hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: every id and value leave the binding unchanged and the result is
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero observed fields, no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work is clearing the flags, which ends the pending state; no view is
            // updated.
            mDirtyFlags = 0;
        }
    }
}
