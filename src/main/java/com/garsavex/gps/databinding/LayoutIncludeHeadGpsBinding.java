/*
 * Base type for the GPS header layout binding, exposing its rightImg view. Each inflate overload
 * ends in inflateInternal with layout_include_head_gps, and each bind overload ends in
 * ViewDataBinding.bind. The variants without a component use DataBindingUtil's default component.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

public abstract class LayoutIncludeHeadGpsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rightImg;

  /**
   * Subclasses pass the number of observed fields and the ImageView they found, in that order.
   */
  protected LayoutIncludeHeadGpsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView rightImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightImg = rightImg;
  }

  @NonNull
  public static LayoutIncludeHeadGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers who have none don't need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutIncludeHeadGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<LayoutIncludeHeadGpsBinding>inflateInternal(inflater, R.layout.layout_include_head_gps, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutIncludeHeadGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutIncludeHeadGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated view gets no layout parameters from a container.
    return ViewDataBinding.<LayoutIncludeHeadGpsBinding>inflateInternal(inflater, R.layout.layout_include_head_gps, null, false, component);
  }

  public static LayoutIncludeHeadGpsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutIncludeHeadGpsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from layout_include_head_gps; the cast assumes bind returned this
    // layout's binding.
    return (LayoutIncludeHeadGpsBinding)bind(component, view, R.layout.layout_include_head_gps);
  }
}
