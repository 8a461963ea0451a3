/*
 * Supplies typed access to the fragment_gps_container layout, whose views are the tabs TabLayout
 * and the viewpager ViewPager. The inflate overloads build the tree from the layout, and the bind
 * overloads wrap a tree already inflated from it. In both cases the concrete subclass finds the
 * two views and passes them to the constructor here. Forms without a component argument use the
 * default binding component and delegate to the deprecated forms.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garsavex.gps.R;

public abstract class FragmentGpsContainerBinding extends ViewDataBinding {
  /**
   * These fields are final and assigned only by the constructor, so each stays tied to the view
   * found at binding time.
   */
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewpager;

  /**
   * tabs comes before viewpager, and the subclass passes its slots 1 and 2 in that order.
   */
  protected FragmentGpsContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabs, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @NonNull
  public static FragmentGpsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGpsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGpsContainerBinding>inflateInternal(inflater, R.layout.fragment_gps_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGpsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGpsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false leave the root unattached and without parent layout parameters.
    return ViewDataBinding.<FragmentGpsContainerBinding>inflateInternal(inflater, R.layout.fragment_gps_container, null, false, component);
  }

  public static FragmentGpsContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGpsContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class registered for fragment_gps_container, so the cast
    // to this type holds.
    return (FragmentGpsContainerBinding)bind(component, view, R.layout.fragment_gps_container);
  }
}
