/*
 * Holds typed references to the eight id-bearing views of the activity_device_location layout,
 * plus static factories that produce them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_device_location. The bind overloads wrap
 * a view tree that is already inflated. Both routes return the concrete subclass that the data
 * binding runtime maps to this layout, and its constructor fills these final fields once.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

/**
 * Abstract, so callers depend only on the view fields; the instance they get always comes from the
 * inflate or bind factories below.
 */
public abstract class ActivityDeviceLocationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivSpinner;

  @NonNull
  public final LinearLayout llDeviceList;

  @NonNull
  public final TextView tvCurrentName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Called only by the concrete subclass with views it found in the inflated tree; the argument
   * order must match the slot order the subclass reads, and _localFieldCount tells the base class
   * how many observable slots to allocate.
   */
  protected ActivityDeviceLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView ivSpinner, LinearLayout llDeviceList, TextView tvCurrentName, TextView tvDeviceStatus, TextView tvHistory, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivSpinner = ivSpinner;
    this.llDeviceList = llDeviceList;
    this.tvCurrentName = tvCurrentName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvHistory = tvHistory;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default DataBindingComponent, which stays null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // params, and a null root supplies none.
    return ViewDataBinding.<ActivityDeviceLocationBinding>inflateInternal(inflater, R.layout.activity_device_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is a detached tree with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null root with attachToRoot false.
    return ViewDataBinding.<ActivityDeviceLocationBinding>inflateInternal(inflater, R.layout.activity_device_location, null, false, component);
  }

  public static ActivityDeviceLocationBinding bind(@NonNull View view) {
    // Same default-component lookup as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding already stored on the view's tag if there is one, otherwise creates it;
    // view must be the root inflated from activity_device_location for the lookup and cast to
    // succeed.
    return (ActivityDeviceLocationBinding)bind(component, view, R.layout.activity_device_location);
  }
}
