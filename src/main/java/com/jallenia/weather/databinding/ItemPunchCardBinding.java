/*
 * Gives typed access to the item_punch_card layout: one ImageView and two TextViews, which a
 * subclass fills in through the protected constructor. The inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.item_punch_card, and bind wraps a view that has
 * already been inflated. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.jallenia.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallenia.weather.R;

public abstract class ItemPunchCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemDelete;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each argument is stored in the field of the same name. Callers must pass the ImageView first,
   * then tvDate, then tvTitle; swapping the two TextViews raises no error.
   */
  protected ItemPunchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemDelete, TextView tvDate, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemDelete = ivItemDelete;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  /**
   * With no parent, calls the component overload, which passes a null root and attachToRoot false.
   */
  @NonNull
  public static ItemPunchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPunchCardBinding>inflateInternal(inflater, R.layout.item_punch_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPunchCardBinding>inflateInternal(inflater, R.layout.item_punch_card, null, false, component);
  }

  public static ItemPunchCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPunchCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base bind creating the binding that R.layout.item_punch_card maps
    // to.
    return (ItemPunchCardBinding)bind(component, view, R.layout.item_punch_card);
  }
}
