/*
 * Holds final references to the nineteen id'd views of the device info layout (copy and edit
 * icons, two rows, a battery progress bar, text views and three FocusedtrueTextView views) and
 * offers static factories to inflate that layout or bind a view already made from it. All routes
 * end in a ViewDataBinding helper keyed by R.layout.activity_device_info, which returns the
 * concrete binding the mapper creates. Overloads without a component use DataBindingUtil's
 * default.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;
import com.garsavex.gps.view.FocusedtrueTextView;

public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCopyIccid;

  @NonNull
  public final ImageView ivCopyImei;

  @NonNull
  public final ImageView ivEditName;

  @NonNull
  public final LinearLayout llIccidRecharge;

  @NonNull
  public final LinearLayout llSign;

  @NonNull
  public final ProgressBar pbBattery;

  @NonNull
  public final TextView tvActiveTime;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvDeviceVersion;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final FocusedtrueTextView tvImei;

  @NonNull
  public final TextView tvIsRealTime;

  @NonNull
  public final FocusedtrueTextView tvSim;

  @NonNull
  public final TextView tvSimStatus;

  @NonNull
  public final TextView tvSingle;

  @NonNull
  public final FocusedtrueTextView tvSoftVersion;

  /**
   * The three FocusedtrueTextView fields are typed as that class, so callers reach its methods
   * without a cast; the rest are plain platform widgets.
   */
  protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivCopyIccid, ImageView ivCopyImei, ImageView ivEditName, LinearLayout llIccidRecharge, LinearLayout llSign, ProgressBar pbBattery, TextView tvActiveTime, TextView tvBattery, TextView tvDeviceName, TextView tvDeviceStatus, TextView tvDeviceType, TextView tvDeviceVersion, TextView tvExpireTime, FocusedtrueTextView tvImei, TextView tvIsRealTime, FocusedtrueTextView tvSim, TextView tvSimStatus, TextView tvSingle, FocusedtrueTextView tvSoftVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCopyIccid = ivCopyIccid;
    this.ivCopyImei = ivCopyImei;
    this.ivEditName = ivEditName;
    this.llIccidRecharge = llIccidRecharge;
    this.llSign = llSign;
    this.pbBattery = pbBattery;
    this.tvActiveTime = tvActiveTime;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvDeviceType = tvDeviceType;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvExpireTime = tvExpireTime;
    this.tvImei = tvImei;
    this.tvIsRealTime = tvIsRealTime;
    this.tvSim = tvSim;
    this.tvSimStatus = tvSimStatus;
    this.tvSingle = tvSingle;
    this.tvSoftVersion = tvSoftVersion;
  }

  /**
   * root lends its layout parameters to the layout's top view; with attachToRoot true the view is
   * added to root as well.
   */
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object here; the three-argument form passes the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated view is not attached and its top-level layout_ attributes
   * are dropped.
   */
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
  }

  /**
   * Reuses a view already inflated from this layout, for instance one placed with setContentView,
   * instead of inflating a new tree.
   */
  public static ActivityDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind(view) forwards here with the default component.
   */
  @Deprecated
  public static ActivityDeviceInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceInfoBinding)bind(component, view, R.layout.activity_device_info);
  }
}
