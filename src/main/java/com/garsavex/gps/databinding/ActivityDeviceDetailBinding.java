/*
 * Gives typed, final references to the fifteen id'd views of the device detail layout, and static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in a ViewDataBinding helper that asks the registered mapper for the concrete
 * binding of R.layout.activity_device_detail, so the returned object is the subclass the mapper
 * builds. The overloads without a component pass DataBindingUtil's default component.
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

import com.garsavex.gps.R;

public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeviceBattery;

  @NonNull
  public final ImageView ivDeviceSign;

  @NonNull
  public final LinearLayout linSetup;

  @NonNull
  public final LinearLayout llGfence;

  @NonNull
  public final LinearLayout llIccidRecharge;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llLocationRequest;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llModeSet;

  @NonNull
  public final LinearLayout llOta;

  @NonNull
  public final LinearLayout llTrack;

  @NonNull
  public final LinearLayout llUnbind;

  @NonNull
  public final TextView tvDeviceBattery;

  @NonNull
  public final TextView tvDeviceSign;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Called by the concrete subclass with views already found in the tree; _localFieldCount tells
   * the parent how many observable fields to track.
   */
  protected ActivityDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDeviceBattery, ImageView ivDeviceSign, LinearLayout linSetup, LinearLayout llGfence, LinearLayout llIccidRecharge, LinearLayout llInfo, LinearLayout llLocationRequest, LinearLayout llMessage, LinearLayout llModeSet, LinearLayout llOta, LinearLayout llTrack, LinearLayout llUnbind, TextView tvDeviceBattery, TextView tvDeviceSign, TextView tvUpdateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceBattery = ivDeviceBattery;
    this.ivDeviceSign = ivDeviceSign;
    this.linSetup = linSetup;
    this.llGfence = llGfence;
    this.llIccidRecharge = llIccidRecharge;
    this.llInfo = llInfo;
    this.llLocationRequest = llLocationRequest;
    this.llMessage = llMessage;
    this.llModeSet = llModeSet;
    this.llOta = llOta;
    this.llTrack = llTrack;
    this.llUnbind = llUnbind;
    this.tvDeviceBattery = tvDeviceBattery;
    this.tvDeviceSign = tvDeviceSign;
    this.tvUpdateTime = tvUpdateTime;
  }

  /**
   * root supplies layout parameters for the layout's top view; attachToRoot adds the inflated view
   * to root as well.
   */
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_width and layout_height on the layout's top view are not applied,
   * as with any LayoutInflater call given a null root.
   */
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, null, false, component);
  }

  /**
   * For a view inflated earlier from this same layout, such as one set with setContentView; no new
   * views are made.
   */
  public static ActivityDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as bind(view) but with a caller-chosen component instead of the default.
   */
  @Deprecated
  public static ActivityDeviceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceDetailBinding)bind(component, view, R.layout.activity_device_detail);
  }
}
