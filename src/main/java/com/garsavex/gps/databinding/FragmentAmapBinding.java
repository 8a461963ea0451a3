/*
 * Supplies the typed ways to get a binding for the fragment_amap layout. The inflate overloads
 * build the view tree from that layout and return the binding attached to it. The bind overloads
 * wrap a view already inflated from it. Overloads without a component argument fetch the default
 * binding component and pass it to their deprecated counterparts, which do the work.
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

public abstract class FragmentAmapBinding extends ViewDataBinding {
  /**
   * Holds no view references beyond the root; the local field count goes straight to the
   * superclass, which sizes its observer slots from it.
   */
  protected FragmentAmapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the returned
    // root view itself.
    return ViewDataBinding.<FragmentAmapBinding>inflateInternal(inflater, R.layout.fragment_amap, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root view gets no parent layout parameters and is left
    // unattached.
    return ViewDataBinding.<FragmentAmapBinding>inflateInternal(inflater, R.layout.fragment_amap, null, false, component);
  }

  public static FragmentAmapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAmapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class registered for fragment_amap, which is why the
    // result can be cast to this type.
    return (FragmentAmapBinding)bind(component, view, R.layout.fragment_amap);
  }
}
