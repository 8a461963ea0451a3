/*
 * Gives typed access to the activity_add_geofence_device layout: two RecyclerViews plus two nested
 * bindings, the shared header and a device_genfence_list_item row used as geofence. The static
 * inflate and bind methods all pass the same layout id to ViewDataBinding. The Impl subclass
 * passes in the resolved views and nested bindings.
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

public abstract class ActivityAddGeofenceDeviceBinding extends ViewDataBinding {
  /**
   * A nested binding for the included device_genfence_list_item layout, so its views are reached
   * through this object.
   */
  @NonNull
  public final DeviceGenfenceListItemBinding geofence;

  @NonNull
  public final LayoutIncludeHeadGpsBinding layoutHead;

  @NonNull
  public final RecyclerView rvHasBind;

  @NonNull
  public final RecyclerView rvUnBind;

  /**
   * Called only by subclasses with everything already resolved. _localFieldCount is the number of
   * observed fields, two in the Impl.
   */
  protected ActivityAddGeofenceDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DeviceGenfenceListItemBinding geofence,
      LayoutIncludeHeadGpsBinding layoutHead, RecyclerView rvHasBind, RecyclerView rvUnBind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.geofence = geofence;
    this.layoutHead = layoutHead;
    this.rvHasBind = rvHasBind;
    this.rvUnBind = rvUnBind;
  }

  /**
   * Uses the default component. With attachToRoot false, the root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAddGeofenceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddGeofenceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddGeofenceDeviceBinding>inflateInternal(inflater, R.layout.activity_add_geofence_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddGeofenceDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must place the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddGeofenceDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddGeofenceDeviceBinding>inflateInternal(inflater, R.layout.activity_add_geofence_device, null, false, component);
  }

  public static ActivityAddGeofenceDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddGeofenceDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a tree already inflated from activity_add_geofence_device and casts the result to this
    // type.
    return (ActivityAddGeofenceDeviceBinding)bind(component, view, R.layout.activity_add_geofence_device);
  }
}
