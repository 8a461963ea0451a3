/*
 * Gives typed access to the seven id-bearing views of the device_genfence_list_item layout: three
 * text views, an edit image and two LinearLayouts. The static inflate and bind methods create or
 * look up the concrete binding for R.layout.device_genfence_list_item. That binding's constructor
 * sets every field once.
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

/**
 * Callers see only this abstract type; the factories decide the concrete class.
 */
public abstract class DeviceGenfenceListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView radius;

  @NonNull
  public final TextView tvBindDevice;

  /**
   * Arguments must follow the subclass's slot order 1 to 7: address, ivEdit, llDelete, llInfo,
   * name, radius, tvBindDevice.
   */
  protected DeviceGenfenceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView address, ImageView ivEdit, LinearLayout llDelete, LinearLayout llInfo, TextView name, TextView radius, TextView tvBindDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.ivEdit = ivEdit;
    this.llDelete = llDelete;
    this.llInfo = llInfo;
    this.name = name;
    this.radius = radius;
    this.tvBindDevice = tvBindDevice;
  }

  @NonNull
  public static DeviceGenfenceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGenfenceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true attaches the item to root; false uses root only for layout params, and a
    // null root gives none.
    return ViewDataBinding.<DeviceGenfenceListItemBinding>inflateInternal(inflater, R.layout.device_genfence_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceGenfenceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGenfenceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Identical to the three-argument form with root null and attachToRoot false.
    return ViewDataBinding.<DeviceGenfenceListItemBinding>inflateInternal(inflater, R.layout.device_genfence_list_item, null, false, component);
  }

  public static DeviceGenfenceListItemBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceGenfenceListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a device_genfence_list_item tree; a binding already tagged on it is
    // returned rather than rebuilt.
    return (DeviceGenfenceListItemBinding)bind(component, view, R.layout.device_genfence_list_item);
  }
}
