/*
 * Supplies typed access to the fragment_messaage layout, exposing its rv RecyclerView and its srl
 * SwipeRefreshLayout. The inflate overloads build the view tree from the layout, and the bind
 * overloads wrap a tree already inflated from it. A concrete subclass locates the two views and
 * passes them to the constructor here. Overloads without a component argument fetch the default
 * binding component and delegate to the deprecated overloads.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsavex.gps.R;

public abstract class FragmentMessaageBinding extends ViewDataBinding {
  /**
   * These fields are final and set once in the constructor, so each keeps the view found when the
   * binding was created.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * rv precedes srl, and a subclass must pass its mapped views in that order.
   */
  protected FragmentMessaageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rv, SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.srl = srl;
  }

  @NonNull
  public static FragmentMessaageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessaageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMessaageBinding>inflateInternal(inflater, R.layout.fragment_messaage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessaageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessaageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached root without parent layout parameters.
    return ViewDataBinding.<FragmentMessaageBinding>inflateInternal(inflater, R.layout.fragment_messaage, null, false, component);
  }

  public static FragmentMessaageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessaageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class registered for fragment_messaage, which makes the cast
    // to this type hold.
    return (FragmentMessaageBinding)bind(component, view, R.layout.fragment_messaage);
  }
}
