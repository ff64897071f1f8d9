/*
 * Gives typed access to the item_solar_term layout: an ImageView and an AppCompatTextView, which a
 * subclass fills in through the protected constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.item_solar_term, and bind wraps a view that has
 * already been inflated. A missing component is filled in with
 * DataBindingUtil.getDefaultComponent().
 */
package com.jallenia.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallenia.weather.R;

public abstract class ItemSolarTermBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSolarTermCover;

  /**
   * Declared as AppCompatTextView, so the view passed here must be of that class, or the cast in
   * the subclass fails.
   */
  @NonNull
  public final AppCompatTextView tvDate;

  /**
   * The ImageView comes first and the text view second; each is stored in the field of the same
   * name.
   */
  protected ItemSolarTermBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSolarTermCover, AppCompatTextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSolarTermCover = ivSolarTermCover;
    this.tvDate = tvDate;
  }

  /**
   * With no parent, calls the component overload, which uses a null root and attachToRoot false.
   */
  @NonNull
  public static ItemSolarTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSolarTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSolarTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSolarTermBinding>inflateInternal(inflater, R.layout.item_solar_term, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSolarTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSolarTermBinding>inflateInternal(inflater, R.layout.item_solar_term, null, false, component);
  }

  public static ItemSolarTermBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSolarTermBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind creating the binding that R.layout.item_solar_term maps
    // to.
    return (ItemSolarTermBinding)bind(component, view, R.layout.item_solar_term);
  }
}
