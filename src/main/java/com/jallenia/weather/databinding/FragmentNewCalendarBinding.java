/*
 * Exposes the views of the fragment_new_calendar layout as public final fields: a title bar, a
 * status bar view, a custom pager, image views, text views, a frame and linear containers. Static
 * factories either inflate that layout or attach to a view already inflated from it. The overloads
 * without a component pass the default binding component into the overloads that take one. Those
 * overloads hand R.layout.fragment_new_calendar to ViewDataBinding. The protected constructor
 * stores the views a subclass passes in. The layout root itself is not among the public fields.
 */
package com.jallenia.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallenia.weather.R;
import com.jallenia.weather.view.MyViewPager;
import com.jallenia.weather.view.StatusBarView;

public abstract class FragmentNewCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivBirthdayInterpretation;

  @NonNull
  public final ImageView ivDailySentence;

  @NonNull
  public final ImageView ivFootprintRecordAdd1;

  @NonNull
  public final ImageView ivFootprintRecordAdd2;

  @NonNull
  public final ImageView ivSolarTerm;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final MyViewPager myViewPager;

  @NonNull
  public final TextView tvCityCount;

  @NonNull
  public final TextView tvDateFilter;

  @NonNull
  public final TextView tvFootprintRecord;

  @NonNull
  public final StatusBarView vStatusBar;

  @NonNull
  public final LinearLayout viewCalendar;

  /**
   * Each of the fifteen view arguments is stored unchanged. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected FragmentNewCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitleBar, FrameLayout flAd, ImageView ivBirthdayInterpretation,
      ImageView ivDailySentence, ImageView ivFootprintRecordAdd1, ImageView ivFootprintRecordAdd2,
      ImageView ivSolarTerm, LinearLayout llData, LinearLayout llNoData, MyViewPager myViewPager,
      TextView tvCityCount, TextView tvDateFilter, TextView tvFootprintRecord,
      StatusBarView vStatusBar, LinearLayout viewCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitleBar = clTitleBar;
    this.flAd = flAd;
    this.ivBirthdayInterpretation = ivBirthdayInterpretation;
    this.ivDailySentence = ivDailySentence;
    this.ivFootprintRecordAdd1 = ivFootprintRecordAdd1;
    this.ivFootprintRecordAdd2 = ivFootprintRecordAdd2;
    this.ivSolarTerm = ivSolarTerm;
    this.llData = llData;
    this.llNoData = llNoData;
    this.myViewPager = myViewPager;
    this.tvCityCount = tvCityCount;
    this.tvDateFilter = tvDateFilter;
    this.tvFootprintRecord = tvFootprintRecord;
    this.vStatusBar = vStatusBar;
    this.viewCalendar = viewCalendar;
  }

  @NonNull
  public static FragmentNewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout becomes a child of root, but the binding is
    // returned in both cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout is detached and its root's parent layout params are
    // not applied. The caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewCalendarBinding>inflateInternal(inflater, R.layout.fragment_new_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the one-argument inflate path.
    return ViewDataBinding.<FragmentNewCalendarBinding>inflateInternal(inflater, R.layout.fragment_new_calendar, null, false, component);
  }

  public static FragmentNewCalendarBinding bind(@NonNull View view) {
    // Binds with the default component, the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view. The cast assumes view
    // is the root of fragment_new_calendar.
    return (FragmentNewCalendarBinding)bind(component, view, R.layout.fragment_new_calendar);
  }
}
