/*
 * Supplies the concrete binding for the new calendar layout. A static table assigns each view id a
 * slot. The public constructor has ViewDataBinding walk the view tree into a 16-slot array, and
 * the private constructor casts the slots into the superclass fields. It also keeps the root
 * ConstraintLayout privately, because that root has no public field. A single dirty long drives
 * rebinding: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. No variables are bound.
 */
package com.jallenia.weather.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jallenia.weather.R;

public class FragmentNewCalendarBindingImpl extends FragmentNewCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots index the bindings array, and slot 0 is left for the root. For example,
        // R.id.tv_date_filter maps to 3, so bindings[3] becomes tvDateFilter.
        sViewsWithIds.put(R.id.v_status_bar, 1);
        sViewsWithIds.put(R.id.cl_title_bar, 2);
        sViewsWithIds.put(R.id.tv_date_filter, 3);
        sViewsWithIds.put(R.id.view_calendar, 4);
        sViewsWithIds.put(R.id.my_view_pager, 5);
        sViewsWithIds.put(R.id.fl_ad, 6);
        sViewsWithIds.put(R.id.iv_solar_term, 7);
        sViewsWithIds.put(R.id.iv_daily_sentence, 8);
        sViewsWithIds.put(R.id.iv_birthday_interpretation, 9);
        sViewsWithIds.put(R.id.tv_footprint_record, 10);
        sViewsWithIds.put(R.id.ll_no_data, 11);
        sViewsWithIds.put(R.id.iv_footprint_record_add1, 12);
        sViewsWithIds.put(R.id.ll_data, 13);
        sViewsWithIds.put(R.id.tv_city_count, 14);
        sViewsWithIds.put(R.id.iv_footprint_record_add2, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 16 is the array length and has to stay above the largest slot, 15.
     */
    public FragmentNewCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentNewCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. clTitleBar is slot 2, not the root, so the
        // slot indexes are not in sequence.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (com.jallenia.weather.view.MyViewPager) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.jallenia.weather.view.StatusBarView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Keeps slot 0, the root ConstraintLayout, so its tag can be cleared before setRootTag
        // records this binding on the root.
        this.mboundView0 =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so one rebind is pending after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Every variable id is reported as set, while the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told zero local fields, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset, because there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
