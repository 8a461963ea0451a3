/*
 * Base type for one row of the message list. It exposes six views: address, ivIcon, llInfo, name,
 * tvOperation and tvTime. Rows come from inflate, with or without a parent, or from bind on a view
 * already inflated from message_list_item. Overloads without a component fill in DataBindingUtil's
 * default one.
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

public abstract class MessageListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvTime;

  /**
   * Subclasses must pass the six views in this exact parameter order, matching the fields they
   * fill.
   */
  protected MessageListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView address, ImageView ivIcon, LinearLayout llInfo, TextView name, TextView tvOperation, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are final and set once here, so a row's views never change after binding.
    this.address = address;
    this.ivIcon = ivIcon;
    this.llInfo = llInfo;
    this.name = name;
    this.tvOperation = tvOperation;
    this.tvTime = tvTime;
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For list rows, callers usually pass the RecyclerView as root with attachToRoot false, so the
    // row gets correct layout params but is not added twice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with message_list_item as the layout.
    return ViewDataBinding.<MessageListItemBinding>inflateInternal(inflater, R.layout.message_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row's root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null root and false attach: the view is returned detached.
    return ViewDataBinding.<MessageListItemBinding>inflateInternal(inflater, R.layout.message_list_item, null, false, component);
  }

  public static MessageListItemBinding bind(@NonNull View view) {
    // Lets a holder bind a view it already has, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from message_list_item.
    return (MessageListItemBinding)bind(component, view, R.layout.message_list_item);
  }
}
