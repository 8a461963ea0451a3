/*
 * Gives typed access to the five id-bearing views of the fragment_a_map_select layout: two image
 * buttons, a SeekBar and two text views. Its static inflate and bind methods produce the concrete
 * binding for R.layout.fragment_a_map_select. That binding's constructor sets each final field
 * once.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

/**
 * Abstract type callers keep; the concrete class is picked by the binding runtime.
 */
public abstract class FragmentAMapSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final SeekBar sbRadius;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  /**
   * Arguments follow the subclass's slots 1 to 5: ivAdd, ivSub, sbRadius, tvMax, tvMin.
   */
  protected FragmentAMapSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivAdd, ImageView ivSub, SeekBar sbRadius, TextView tvMax, TextView tvMin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.sbRadius = sbRadius;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
  }

  @NonNull
  public static FragmentAMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false root only provides layout params, and
    // a null root provides none.
    return ViewDataBinding.<FragmentAMapSelectBinding>inflateInternal(inflater, R.layout.fragment_a_map_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAMapSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned tree is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the three-argument overload with null root and attachToRoot false.
    return ViewDataBinding.<FragmentAMapSelectBinding>inflateInternal(inflater, R.layout.fragment_a_map_select, null, false, component);
  }

  public static FragmentAMapSelectBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAMapSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses any binding already on view's tag; view must be the root of a fragment_a_map_select
    // tree.
    return (FragmentAMapSelectBinding)bind(component, view, R.layout.fragment_a_map_select);
  }
}
