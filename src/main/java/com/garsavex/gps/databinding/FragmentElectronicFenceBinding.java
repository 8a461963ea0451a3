/*
 * Supplies typed access to the fragment_electronic_fence layout. Its views are the etSearch text
 * field, the ivScanningDelete image, the rvList RecyclerView and the srl SwipeRefreshLayout. The
 * inflate overloads build the tree from the layout, and the bind overloads wrap one already
 * inflated. The concrete subclass finds these views and passes them to the constructor here.
 * Overloads without a component argument fetch the default binding component and forward to the
 * deprecated overloads that take one.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsavex.gps.R;

public abstract class FragmentElectronicFenceBinding extends ViewDataBinding {
  /**
   * These fields are final and set once in the constructor, so each keeps the view located when
   * the binding was built.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivScanningDelete;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * The subclass must supply views in this order: etSearch, ivScanningDelete, rvList, srl.
   * Swapping two of them would fail the casts or bind the wrong view.
   */
  protected FragmentElectronicFenceBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etSearch, ImageView ivScanningDelete, RecyclerView rvList, SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivScanningDelete = ivScanningDelete;
    this.rvList = rvList;
    this.srl = srl;
  }

  @NonNull
  public static FragmentElectronicFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentElectronicFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentElectronicFenceBinding>inflateInternal(inflater, R.layout.fragment_electronic_fence, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentElectronicFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentElectronicFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with false yields a detached root without parent layout parameters.
    return ViewDataBinding.<FragmentElectronicFenceBinding>inflateInternal(inflater, R.layout.fragment_electronic_fence, null, false, component);
  }

  public static FragmentElectronicFenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentElectronicFenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class registered for fragment_electronic_fence, so the
    // result can be cast to this type.
    return (FragmentElectronicFenceBinding)bind(component, view, R.layout.fragment_electronic_fence);
  }
}
