/*
 * Exposes the views of the fragment_home_container layout as public final fields, and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * The three-argument inflate and the single-argument inflate and bind fill in the default binding
 * component, then fall through to the overloads that take a component. Those overloads ask
 * ViewDataBinding to inflate or bind R.layout.fragment_home_container. The constructor is
 * protected, so instances come from those factories through a subclass that supplies every view.
 */
package com.jallenia.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jallenia.weather.R;

public abstract class FragmentHomeContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final ViewPager2 homeContainerVp;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final LinearLayout llCurrentPlace;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llPoint;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvGototop;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvPosition;

  /**
   * Each view argument is stored as given. _localFieldCount goes to ViewDataBinding as the number
   * of observable fields it tracks.
   */
  protected FragmentHomeContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout clRoot, ViewPager2 homeContainerVp, ImageView ivAdd, ImageView ivPosition,
      LinearLayout llCurrentPlace, LinearLayout llLocation, LinearLayout llPoint,
      RelativeLayout rlTop, TextView tvGototop, TextView tvLocationStatus, TextView tvPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.homeContainerVp = homeContainerVp;
    this.ivAdd = ivAdd;
    this.ivPosition = ivPosition;
    this.llCurrentPlace = llCurrentPlace;
    this.llLocation = llLocation;
    this.llPoint = llPoint;
    this.rlTop = rlTop;
    this.tvGototop = tvGototop;
    this.tvLocationStatus = tvLocationStatus;
    this.tvPosition = tvPosition;
  }

  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root, but the binding is still
    // returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is inflated with a null root and attachToRoot false, so the
    // caller must add the returned root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeContainerBinding>inflateInternal(inflater, R.layout.fragment_home_container, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeContainerBinding>inflateInternal(inflater, R.layout.fragment_home_container, null, false, component);
  }

  /**
   * Uses the same default component as the inflate overloads, so a bound view and an inflated one
   * are set up alike.
   */
  public static FragmentHomeContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding resolves the binding by the layout id R.layout.fragment_home_container, and
    // the result is cast here, so view should be the root of that layout.
    return (FragmentHomeContainerBinding)bind(component, view, R.layout.fragment_home_container);
  }
}
