/*
 * Exposes the three id-bearing views of the activity_mode_set layout, imgLock, relLocation and
 * rgMode, as final fields. It also provides the static inflate and bind entry points that build
 * them. Every inflate path calls inflateInternal with R.layout.activity_mode_set, and every bind
 * path casts the binding found or created for an inflated view. The fields are set once, by the
 * concrete subclass's constructor.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

/**
 * Callers hold this abstract type; the runtime supplies the concrete subclass for
 * activity_mode_set.
 */
public abstract class ActivityModeSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLock;

  @NonNull
  public final RelativeLayout relLocation;

  @NonNull
  public final RadioGroup rgMode;

  /**
   * The ImageView, RelativeLayout and RadioGroup arguments must arrive in this order, matching
   * slots 1, 2 and 3 of the subclass's bindings array.
   */
  protected ActivityModeSetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgLock, RelativeLayout relLocation, RadioGroup rgMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLock = imgLock;
    this.relLocation = relLocation;
    this.rgMode = rgMode;
  }

  @NonNull
  public static ActivityModeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root; false only uses root for layout params.
    return ViewDataBinding.<ActivityModeSetBinding>inflateInternal(inflater, R.layout.activity_mode_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityModeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityModeSetBinding>inflateInternal(inflater, R.layout.activity_mode_set, null, false, component);
  }

  public static ActivityModeSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModeSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses a binding already tagged on view if present; view must be the root of an
    // activity_mode_set tree.
    return (ActivityModeSetBinding)bind(component, view, R.layout.activity_mode_set);
  }
}
