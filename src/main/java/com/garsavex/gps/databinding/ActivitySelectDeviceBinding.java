/*
 * Binds the activity_select_device layout: a nested binding for an included head layout and a
 * RecyclerView. The static inflate and bind overloads resolve to the concrete subclass for
 * R.layout.activity_select_device. That subclass fills both fields once, in its constructor.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.R;

/**
 * The abstract type callers keep; field values come from the concrete subclass.
 */
public abstract class ActivitySelectDeviceBinding extends ViewDataBinding {
  /**
   * layoutHead is itself a binding for the included layout, not a view; the included views are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutIncludeHeadGpsBinding layoutHead;

  @NonNull
  public final RecyclerView rv;

  /**
   * The subclass passes the included binding and the RecyclerView from slots 1 and 2 of its
   * bindings array, in that order.
   */
  protected ActivitySelectDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutIncludeHeadGpsBinding layoutHead, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHead = layoutHead;
    this.rv = rv;
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only contributes layout params to the new tree.
    return ViewDataBinding.<ActivitySelectDeviceBinding>inflateInternal(inflater, R.layout.activity_select_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree: no parent and no parent layout params.
    return ViewDataBinding.<ActivitySelectDeviceBinding>inflateInternal(inflater, R.layout.activity_select_device, null, false, component);
  }

  public static ActivitySelectDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the existing tagged binding for view, or builds one; view must be an
    // activity_select_device root.
    return (ActivitySelectDeviceBinding)bind(component, view, R.layout.activity_select_device);
  }
}
