/*
 * Gives typed access to the activity_add_geofence layout: two clickable-style TextViews, a name
 * TextView, a FrameLayout container and the included header binding. The static inflate and bind
 * methods all pass the same layout id to ViewDataBinding. The Impl subclass supplies the resolved
 * views through the protected constructor.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

public abstract class ActivityAddGeofenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView addDevice;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView editName;

  @NonNull
  public final TextView geofenceName;

  /**
   * The header comes as a nested binding, so its views and rebinds are reached through this object
   * rather than through findViewById.
   */
  @NonNull
  public final LayoutIncludeHeadGpsBinding layoutHead;

  /**
   * Called only by subclasses with the views already located. _localFieldCount is the number of
   * observed fields the subclass tracks.
   */
  protected ActivityAddGeofenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addDevice, FrameLayout container, TextView editName, TextView geofenceName,
      LayoutIncludeHeadGpsBinding layoutHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDevice = addDevice;
    this.container = container;
    this.editName = editName;
    this.geofenceName = geofenceName;
    this.layoutHead = layoutHead;
  }

  /**
   * Uses the default component. With attachToRoot false, the root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAddGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddGeofenceBinding>inflateInternal(inflater, R.layout.activity_add_geofence, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must place the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddGeofenceBinding>inflateInternal(inflater, R.layout.activity_add_geofence, null, false, component);
  }

  public static ActivityAddGeofenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddGeofenceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree inflated from activity_add_geofence and casts the result to this
    // type.
    return (ActivityAddGeofenceBinding)bind(component, view, R.layout.activity_add_geofence);
  }
}
