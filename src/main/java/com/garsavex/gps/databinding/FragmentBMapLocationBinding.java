/*
 * Supplies the typed ways to get a binding for the fragment_b_map_location layout. The inflate
 * overloads create the view tree from the layout and return its binding, and the bind overloads
 * wrap a view that was already inflated from it. Forms without a component argument look up the
 * default binding component and delegate to the deprecated forms, which take it explicitly.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

public abstract class FragmentBMapLocationBinding extends ViewDataBinding {
  /**
   * Keeps no view fields of its own; the local field count is passed through for the superclass to
   * size its observer slots.
   */
  protected FragmentBMapLocationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new root to root. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBMapLocationBinding>inflateInternal(inflater, R.layout.fragment_b_map_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root view is built without parent layout parameters and stays
    // detached.
    return ViewDataBinding.<FragmentBMapLocationBinding>inflateInternal(inflater, R.layout.fragment_b_map_location, null, false, component);
  }

  public static FragmentBMapLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBMapLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class registered for fragment_b_map_location, so the cast to
    // this type holds for views from that layout.
    return (FragmentBMapLocationBinding)bind(component, view, R.layout.fragment_b_map_location);
  }
}
