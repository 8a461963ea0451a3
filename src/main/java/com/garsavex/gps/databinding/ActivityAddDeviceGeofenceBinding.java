/*
 * Gives typed access to the views of the activity_add_device_geofence layout: a device icon, a
 * name TextView, three LinearLayouts, two RecyclerViews and the included header binding. Callers
 * get an instance from the static inflate or bind methods. Each of these passes the same layout id
 * to ViewDataBinding, and the Impl subclass fills the final fields from the inflated tree.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavex.gps.R;

public abstract class ActivityAddDeviceGeofenceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeviceSign;

  /**
   * The header is held as its own binding, not as a plain View, so its views and its rebinds are
   * reached through this object.
   */
  @NonNull
  public final LayoutIncludeHeadGpsBinding layoutHead;

  @NonNull
  public final LinearLayout llLocationRequest;

  @NonNull
  public final LinearLayout llModeSet;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final RecyclerView rvHasBind;

  @NonNull
  public final RecyclerView rvUnBind;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Only subclasses call this, with every view already resolved from the tree. _localFieldCount
   * tells the base class how many observed fields the subclass tracks.
   */
  protected ActivityAddDeviceGeofenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDeviceSign, LayoutIncludeHeadGpsBinding layoutHead,
      LinearLayout llLocationRequest, LinearLayout llModeSet, LinearLayout llOta,
      RecyclerView rvHasBind, RecyclerView rvUnBind, TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceSign = ivDeviceSign;
    this.layoutHead = layoutHead;
    this.llLocationRequest = llLocationRequest;
    this.llModeSet = llModeSet;
    this.llOta = llOta;
    this.rvHasBind = rvHasBind;
    this.rvUnBind = rvUnBind;
    this.tvDeviceName = tvDeviceName;
  }

  /**
   * Uses the default component. With attachToRoot false, the root is used only to supply layout
   * parameters.
   */
  @NonNull
  public static ActivityAddDeviceGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_add_device_geofence and returns the binding
    // created for that tree.
    return ViewDataBinding.<ActivityAddDeviceGeofenceBinding>inflateInternal(inflater, R.layout.activity_add_device_geofence, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceGeofenceBinding>inflateInternal(inflater, R.layout.activity_add_device_geofence, null, false, component);
  }

  public static ActivityAddDeviceGeofenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceGeofenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view tree that was already inflated from this layout id and casts the result to this
    // type.
    return (ActivityAddDeviceGeofenceBinding)bind(component, view, R.layout.activity_add_device_geofence);
  }
}
