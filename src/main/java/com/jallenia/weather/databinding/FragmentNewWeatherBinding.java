/*
 * Exposes the views of the fragment_new_weather layout as public final fields. These include a
 * ConstraintLayout root, a Lottie animation view, a swipe refresh container wrapping a
 * RecyclerView, and several image, text and linear layout views. Static factories either inflate
 * that layout or attach to an existing view from it. The overloads without a component fill in the
 * default binding component, then delegate to the overloads that take one. Those overloads pass
 * R.layout.fragment_new_weather to ViewDataBinding. The protected constructor stores whatever
 * views a subclass supplies.
 */
package com.jallenia.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jallenia.weather.R;

public abstract class FragmentNewWeatherBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivAccurate;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LottieAnimationView ivBgTop;

  @NonNull
  public final ImageView ivBgTopImg;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivSmartLot;

  @NonNull
  public final LinearLayout llCurrentPlace;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPoint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvGototop;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvPosition;

  /**
   * The eighteen view arguments are stored in the order given. _localFieldCount tells
   * ViewDataBinding how many observable fields to track.
   */
  protected FragmentNewWeatherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView imageView, ImageView ivAccurate, ImageView ivAdd,
      LottieAnimationView ivBgTop, ImageView ivBgTopImg, ImageView ivPosition, ImageView ivShare,
      ImageView ivSmartLot, LinearLayout llCurrentPlace, LinearLayout llLocation,
      LinearLayout llPoint, RecyclerView recyclerView, RelativeLayout rlTop,
      SwipeRefreshLayout swipeRefreshLayout, TextView tvGototop, TextView tvLocationStatus,
      TextView tvPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.imageView = imageView;
    this.ivAccurate = ivAccurate;
    this.ivAdd = ivAdd;
    this.ivBgTop = ivBgTop;
    this.ivBgTopImg = ivBgTopImg;
    this.ivPosition = ivPosition;
    this.ivShare = ivShare;
    this.ivSmartLot = ivSmartLot;
    this.llCurrentPlace = llCurrentPlace;
    this.llLocation = llLocation;
    this.llPoint = llPoint;
    this.recyclerView = recyclerView;
    this.rlTop = rlTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvGototop = tvGototop;
    this.tvLocationStatus = tvLocationStatus;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static FragmentNewWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, root receives the inflated layout as a child, and the binding is
    // returned regardless.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so it stays detached and the caller must add the
    // returned root view somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewWeatherBinding>inflateInternal(inflater, R.layout.fragment_new_weather, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNewWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives the same detached result as the one-argument
    // inflate.
    return ViewDataBinding.<FragmentNewWeatherBinding>inflateInternal(inflater, R.layout.fragment_new_weather, null, false, component);
  }

  public static FragmentNewWeatherBinding bind(@NonNull View view) {
    // Reuses the default component, so this binding is configured like one made by inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewWeatherBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding chooses the binding by the layout id, and the cast expects view to be the
    // root of fragment_new_weather.
    return (FragmentNewWeatherBinding)bind(component, view, R.layout.fragment_new_weather);
  }
}
