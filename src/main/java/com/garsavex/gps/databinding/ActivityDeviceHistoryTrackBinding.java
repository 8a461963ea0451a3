/*
 * Exposes the history-track layout's six id'd views (a frame container, a play icon, a seek bar,
 * two radio groups and one radio button) as final fields, with static factories that inflate
 * R.layout.activity_device_history_track or bind to a view inflated from it. Each factory resolves
 * to a ViewDataBinding helper that returns the mapper's concrete binding for that layout.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

public abstract class ActivityDeviceHistoryTrackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final RadioButton rbMore;

  @NonNull
  public final RadioGroup rgSelectSpeed;

  @NonNull
  public final RadioGroup rgSelectTime;

  @NonNull
  public final SeekBar sbPlay;

  /**
   * Only subclasses call this, once the views have been found; the references cannot change
   * afterwards.
   */
  protected ActivityDeviceHistoryTrackBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView ivPlay, RadioButton rbMore, RadioGroup rgSelectSpeed, RadioGroup rgSelectTime, SeekBar sbPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPlay = ivPlay;
    this.rbMore = rbMore;
    this.rgSelectSpeed = rgSelectSpeed;
    this.rgSelectTime = rgSelectTime;
    this.sbPlay = sbPlay;
  }

  /**
   * Uses DataBindingUtil's default component; root gives layout parameters, and attachToRoot
   * decides whether the new view is also added to it.
   */
  @NonNull
  public static ActivityDeviceHistoryTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceHistoryTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceHistoryTrackBinding>inflateInternal(inflater, R.layout.activity_device_history_track, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so nothing is attached and the top view's layout_ attributes are
   * not applied.
   */
  @NonNull
  public static ActivityDeviceHistoryTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceHistoryTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceHistoryTrackBinding>inflateInternal(inflater, R.layout.activity_device_history_track, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static ActivityDeviceHistoryTrackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component overload that bind(view) forwards to with the default.
   */
  @Deprecated
  public static ActivityDeviceHistoryTrackBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceHistoryTrackBinding)bind(component, view, R.layout.activity_device_history_track);
  }
}
