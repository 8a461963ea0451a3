/*
 * Supplies typed access to the fragment_b_map_playback layout and its four TextViews: date, speed,
 * time and tvAltitude. The inflate overloads build the view tree from the layout, and the bind
 * overloads wrap a tree already built from it. In either case the concrete subclass finds the text
 * views and passes them to the constructor here. Forms without a component argument fetch the
 * default component and delegate to the deprecated forms.
 */
package com.garsavex.gps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

public abstract class FragmentBMapPlaybackBinding extends ViewDataBinding {
  /**
   * These fields are final and set only in the constructor, so each one keeps the view found when
   * the binding was created.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvAltitude;

  /**
   * The views arrive in the order date, speed, time, tvAltitude, and the subclass must pass its
   * mapped slots in that order.
   */
  protected FragmentBMapPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView date, TextView speed, TextView time, TextView tvAltitude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.speed = speed;
    this.time = time;
    this.tvAltitude = tvAltitude;
  }

  @NonNull
  public static FragmentBMapPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBMapPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the caller adds the returned
    // root itself.
    return ViewDataBinding.<FragmentBMapPlaybackBinding>inflateInternal(inflater, R.layout.fragment_b_map_playback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBMapPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBMapPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached root without parent layout parameters.
    return ViewDataBinding.<FragmentBMapPlaybackBinding>inflateInternal(inflater, R.layout.fragment_b_map_playback, null, false, component);
  }

  public static FragmentBMapPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBMapPlaybackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class registered for fragment_b_map_playback, so the cast
    // to this type holds.
    return (FragmentBMapPlaybackBinding)bind(component, view, R.layout.fragment_b_map_playback);
  }
}
