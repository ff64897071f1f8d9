/*
 * Gives typed access to the views of the fragment_task_center layout and offers the static entry
 * points that produce such an object. Each public final field holds one view from the inflated
 * tree, and a subclass supplies all of them through the protected constructor. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with R.layout.fragment_task_center. The
 * bind overloads instead wrap a view that has already been inflated. Both paths return an instance
 * whose fields point into that one hierarchy. Overloads without a component argument fill it in
 * with DataBindingUtil.getDefaultComponent().
 */
package com.jallenia.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.jallenia.weather.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract, so callers depend only on the field set. Finding the views and tracking rebinds is
 * left to a subclass such as FragmentTaskCenterBindingImpl.
 */
public abstract class FragmentTaskCenterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final LinearLayout ivCardIdiom;

  @NonNull
  public final LinearLayout ivCardLucky;

  /**
   * Declared as a TextView, so the view a subclass passes here must be a TextView, or the cast in
   * that subclass fails.
   */
  @NonNull
  public final TextView ivCardPhone;

  @NonNull
  public final LinearLayout ivCardRed;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ShapeTextView ivOpenVip;

  @NonNull
  public final LinearLayout ivSetting;

  @NonNull
  public final ShapeLinearLayout llCard;

  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final LinearLayout llLogin;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast; llMineTemperature,
   * signItem1 to signItem7, viewDayTask and viewNewTask are declared the same way.
   */
  @NonNull
  public final View llMineAir;

  @NonNull
  public final LinearLayout llMineKefu;

  @NonNull
  public final LinearLayout llMineSet;

  @NonNull
  public final View llMineTemperature;

  @NonNull
  public final LinearLayout llNotLogin;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final ShapeLinearLayout llOpenVip;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final RelativeLayout rlEarn;

  @NonNull
  public final View signItem1;

  @NonNull
  public final View signItem2;

  @NonNull
  public final View signItem3;

  @NonNull
  public final View signItem4;

  @NonNull
  public final View signItem5;

  @NonNull
  public final View signItem6;

  @NonNull
  public final View signItem7;

  @NonNull
  public final TextView tvMineVipTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameList;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayPoint;

  @NonNull
  public final TextView tvTotalIncome;

  @NonNull
  public final TextView tvTotalPoint;

  @NonNull
  public final TextView tvTotalSignDay;

  @NonNull
  public final View viewDayTask;

  @NonNull
  public final View viewNewTask;

  /**
   * Parameter order is the contract with subclasses. Each argument is stored in the field of the
   * same name. If two views of compatible type are passed in swapped order, each ends up in the
   * other's field with no error.
   */
  protected FragmentTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAd, LinearLayout ivCardIdiom, LinearLayout ivCardLucky, TextView ivCardPhone,
      LinearLayout ivCardRed, CircleImageView ivHead, ShapeTextView ivOpenVip,
      LinearLayout ivSetting, ShapeLinearLayout llCard, LinearLayout llIncome,
      LinearLayout llLogin, View llMineAir, LinearLayout llMineKefu, LinearLayout llMineSet,
      View llMineTemperature, LinearLayout llNotLogin, LinearLayout llNotice,
      ShapeLinearLayout llOpenVip, LinearLayout llSign, RelativeLayout rlEarn, View signItem1,
      View signItem2, View signItem3, View signItem4, View signItem5, View signItem6,
      View signItem7, TextView tvMineVipTime, TextView tvName, TextView tvNameList,
      TextView tvNotice, TextView tvTitle, TextView tvTodayPoint, TextView tvTotalIncome,
      TextView tvTotalPoint, TextView tvTotalSignDay, View viewDayTask, View viewNewTask) {
    // Must run before any field is assigned. _localFieldCount sizes the base class's table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.flAd = flAd;
    this.ivCardIdiom = ivCardIdiom;
    this.ivCardLucky = ivCardLucky;
    this.ivCardPhone = ivCardPhone;
    this.ivCardRed = ivCardRed;
    this.ivHead = ivHead;
    this.ivOpenVip = ivOpenVip;
    this.ivSetting = ivSetting;
    this.llCard = llCard;
    this.llIncome = llIncome;
    this.llLogin = llLogin;
    this.llMineAir = llMineAir;
    this.llMineKefu = llMineKefu;
    this.llMineSet = llMineSet;
    this.llMineTemperature = llMineTemperature;
    this.llNotLogin = llNotLogin;
    this.llNotice = llNotice;
    this.llOpenVip = llOpenVip;
    this.llSign = llSign;
    this.rlEarn = rlEarn;
    this.signItem1 = signItem1;
    this.signItem2 = signItem2;
    this.signItem3 = signItem3;
    this.signItem4 = signItem4;
    this.signItem5 = signItem5;
    this.signItem6 = signItem6;
    this.signItem7 = signItem7;
    this.tvMineVipTime = tvMineVipTime;
    this.tvName = tvName;
    this.tvNameList = tvNameList;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
    this.tvTodayPoint = tvTodayPoint;
    this.tvTotalIncome = tvTotalIncome;
    this.tvTotalPoint = tvTotalPoint;
    this.tvTotalSignDay = tvTotalSignDay;
    this.viewDayTask = viewDayTask;
    this.viewNewTask = viewNewTask;
  }

  /**
   * Calls the Object-component overload, which passes a null root and attachToRoot false. The new
   * view therefore gets no layout params from a parent and is not added to one.
   */
  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this overload when the parent is known: root supplies the layout params, and attachToRoot
   * decides whether the view is added to that parent.
   */
  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks both the layout to inflate and the binding class the base class creates
    // for it.
    return ViewDataBinding.<FragmentTaskCenterBinding>inflateInternal(inflater, R.layout.fragment_task_center, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTaskCenterBinding>inflateInternal(inflater, R.layout.fragment_task_center, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentTaskCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTaskCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind building the binding that R.layout.fragment_task_center
    // maps to.
    return (FragmentTaskCenterBinding)bind(component, view, R.layout.fragment_task_center);
  }
}
