/*
 * Maps layout resource ids to binding classes for androidx data binding, and maps root view tags
 * back to layout ids. A layout id is first turned into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that local id then checks the root view's tag and builds
 * the matching BindingImpl. getLayoutId runs the reverse path through InnerLayoutIdLookup, and
 * convertBrIdToString resolves binding ids through InnerBrLookup. The lookup tables are static,
 * are filled once when their class is initialised, and are only read after that.
 */
package com.garsavex.gps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.databinding.ActivityAddDeviceGeofenceBindingImpl;
import com.garsavex.gps.databinding.ActivityAddGeofenceBindingImpl;
import com.garsavex.gps.databinding.ActivityAddGeofenceDeviceBindingImpl;
import com.garsavex.gps.databinding.ActivityDeviceDetailBindingImpl;
import com.garsavex.gps.databinding.ActivityDeviceHistoryTrackBindingImpl;
import com.garsavex.gps.databinding.ActivityDeviceInfoBindingImpl;
import com.garsavex.gps.databinding.ActivityDeviceLocationBindingImpl;
import com.garsavex.gps.databinding.ActivityModeSetBindingImpl;
import com.garsavex.gps.databinding.ActivitySelectDeviceBindingImpl;
import com.garsavex.gps.databinding.DeviceGenfenceListItemBindingImpl;
import com.garsavex.gps.databinding.FragmentAMapPlaybackBindingImpl;
import com.garsavex.gps.databinding.FragmentAMapSelectBindingImpl;
import com.garsavex.gps.databinding.FragmentAmapBindingImpl;
import com.garsavex.gps.databinding.FragmentBMapLocationBindingImpl;
import com.garsavex.gps.databinding.FragmentBMapPlaybackBindingImpl;
import com.garsavex.gps.databinding.FragmentBMapSelectBindingImpl;
import com.garsavex.gps.databinding.FragmentElectronicFenceBindingImpl;
import com.garsavex.gps.databinding.FragmentGpsContainerBindingImpl;
import com.garsavex.gps.databinding.FragmentMessaageBindingImpl;
import com.garsavex.gps.databinding.LayoutIncludeHeadGpsBindingImpl;
import com.garsavex.gps.databinding.MessageListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 21, one per layout, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder reads 0 as no match. A new layout needs the next unused number, an entry
   * in both lookups and a case in the switch.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICEGEOFENCE = 1;

  private static final int LAYOUT_ACTIVITYADDGEOFENCE = 2;

  private static final int LAYOUT_ACTIVITYADDGEOFENCEDEVICE = 3;

  private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 4;

  private static final int LAYOUT_ACTIVITYDEVICEHISTORYTRACK = 5;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 6;

  private static final int LAYOUT_ACTIVITYDEVICELOCATION = 7;

  private static final int LAYOUT_ACTIVITYMODESET = 8;

  private static final int LAYOUT_ACTIVITYSELECTDEVICE = 9;

  private static final int LAYOUT_DEVICEGENFENCELISTITEM = 10;

  private static final int LAYOUT_FRAGMENTAMAPPLAYBACK = 11;

  private static final int LAYOUT_FRAGMENTAMAPSELECT = 12;

  private static final int LAYOUT_FRAGMENTAMAP = 13;

  private static final int LAYOUT_FRAGMENTBMAPLOCATION = 14;

  private static final int LAYOUT_FRAGMENTBMAPPLAYBACK = 15;

  private static final int LAYOUT_FRAGMENTBMAPSELECT = 16;

  private static final int LAYOUT_FRAGMENTELECTRONICFENCE = 17;

  private static final int LAYOUT_FRAGMENTGPSCONTAINER = 18;

  private static final int LAYOUT_FRAGMENTMESSAAGE = 19;

  private static final int LAYOUT_LAYOUTINCLUDEHEADGPS = 20;

  private static final int LAYOUT_MESSAGELISTITEM = 21;

  /**
   * Keyed by R.layout resource id and valued by the local ids above. The initial capacity of 21
   * equals the number of entries put in the static block, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each put pairs a layout resource with its local id. For example, R.layout.activity_mode_set
    // maps to 8, which later selects the LAYOUT_ACTIVITYMODESET case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_geofence, LAYOUT_ACTIVITYADDDEVICEGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_geofence, LAYOUT_ACTIVITYADDGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_geofence_device, LAYOUT_ACTIVITYADDGEOFENCEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_history_track, LAYOUT_ACTIVITYDEVICEHISTORYTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_location, LAYOUT_ACTIVITYDEVICELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mode_set, LAYOUT_ACTIVITYMODESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_device, LAYOUT_ACTIVITYSELECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_genfence_list_item, LAYOUT_DEVICEGENFENCELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_a_map_playback, LAYOUT_FRAGMENTAMAPPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_a_map_select, LAYOUT_FRAGMENTAMAPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_amap, LAYOUT_FRAGMENTAMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_b_map_location, LAYOUT_FRAGMENTBMAPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_b_map_playback, LAYOUT_FRAGMENTBMAPPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_b_map_select, LAYOUT_FRAGMENTBMAPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_electronic_fence, LAYOUT_FRAGMENTELECTRONICFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gps_container, LAYOUT_FRAGMENTGPSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_messaage, LAYOUT_FRAGMENTMESSAAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_include_head_gps, LAYOUT_LAYOUTINCLUDEHEADGPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_list_item, LAYOUT_MESSAGELISTITEM);
  }

  /**
   * Builds the binding for a single-root layout. The resource id becomes a local id, the root
   * view's tag is checked against the one string expected for that layout, and the matching
   * BindingImpl is constructed on the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unknown layoutId yields 0 here, so it skips the whole block and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table, so views of unknown layouts may have no tag
      // without error.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root has no tag fails here with this message before any case runs.
        // Without this check the case would still reject it, through its IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag string paired with the same layout in InnerLayoutIdLookup.
      // For example, layoutId R.layout.fragment_amap gives 13, case LAYOUT_FRAGMENTAMAP requires
      // the tag "layout/fragment_amap_0", and it returns a new FragmentAmapBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDDEVICEGEOFENCE: {
          // equals is called on the literal, so a tag of any other type simply fails the
          // comparison instead of throwing ClassCastException.
          if ("layout/activity_add_device_geofence_0".equals(tag)) {
            return new ActivityAddDeviceGeofenceBindingImpl(component, view);
          }
          // A tag that belongs to another layout, or any other value, is reported with the
          // received tag in the message.
          throw new IllegalArgumentException("The tag for activity_add_device_geofence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDGEOFENCE: {
          if ("layout/activity_add_geofence_0".equals(tag)) {
            return new ActivityAddGeofenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_geofence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDGEOFENCEDEVICE: {
          if ("layout/activity_add_geofence_device_0".equals(tag)) {
            return new ActivityAddGeofenceDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_geofence_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAIL: {
          if ("layout/activity_device_detail_0".equals(tag)) {
            return new ActivityDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEHISTORYTRACK: {
          if ("layout/activity_device_history_track_0".equals(tag)) {
            return new ActivityDeviceHistoryTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_history_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICELOCATION: {
          if ("layout/activity_device_location_0".equals(tag)) {
            return new ActivityDeviceLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODESET: {
          if ("layout/activity_mode_set_0".equals(tag)) {
            return new ActivityModeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mode_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTDEVICE: {
          if ("layout/activity_select_device_0".equals(tag)) {
            return new ActivitySelectDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_device is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEGENFENCELISTITEM: {
          if ("layout/device_genfence_list_item_0".equals(tag)) {
            return new DeviceGenfenceListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_genfence_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAMAPPLAYBACK: {
          if ("layout/fragment_a_map_playback_0".equals(tag)) {
            return new FragmentAMapPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_a_map_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAMAPSELECT: {
          if ("layout/fragment_a_map_select_0".equals(tag)) {
            return new FragmentAMapSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_a_map_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAMAP: {
          if ("layout/fragment_amap_0".equals(tag)) {
            return new FragmentAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBMAPLOCATION: {
          if ("layout/fragment_b_map_location_0".equals(tag)) {
            return new FragmentBMapLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_b_map_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBMAPPLAYBACK: {
          if ("layout/fragment_b_map_playback_0".equals(tag)) {
            return new FragmentBMapPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_b_map_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBMAPSELECT: {
          if ("layout/fragment_b_map_select_0".equals(tag)) {
            return new FragmentBMapSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_b_map_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTELECTRONICFENCE: {
          if ("layout/fragment_electronic_fence_0".equals(tag)) {
            return new FragmentElectronicFenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_electronic_fence is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGPSCONTAINER: {
          if ("layout/fragment_gps_container_0".equals(tag)) {
            return new FragmentGpsContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gps_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAAGE: {
          if ("layout/fragment_messaage_0".equals(tag)) {
            return new FragmentMessaageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messaage is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINCLUDEHEADGPS: {
          if ("layout/layout_include_head_gps_0".equals(tag)) {
            return new LayoutIncludeHeadGpsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_include_head_gps is invalid. Received: " + tag);
        }
        // This is the last of the 21 cases. A layout added to INTERNAL_LAYOUT_ID_LOOKUP without a
        // case here would pass the tag check and then fall out of the switch to return null.
        case  LAYOUT_MESSAGELISTITEM: {
          if ("layout/message_list_item_0".equals(tag)) {
            return new MessageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts not in the table, which get null rather than an exception.
    return null;
  }

  /**
   * Variant for layouts whose bindings span several root views. A null or empty array returns null
   * before any lookup, and the tag is taken from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] must carry a tag; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this mapper has a case here, so for every mapped id the method returns null
      // once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: it returns the R.layout id registered for a root
   * tag, or 0 when the tag is null or not one of the 21 known strings. For example,
   * "layout/message_list_item_0" yields R.layout.message_list_item.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here is what first loads that class and fills its map, so the
    // map costs nothing until a tag is resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; unboxing a missing key directly would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding id, using the same ids as BR. 0 gives "_all", and any other
   * value gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The single dependency is the androidx base-adapters mapper, placed in a list sized for exactly
   * one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this class shares its simple name, DataBinderMapperImpl, with the
    // dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for binding-id names; Java initialises it, and runs its static block, only on
   * first use in convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key 0 matches BR._all; the two must agree for names and ids to line up.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map, loaded on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key is the exact tag string that the matching case in getDataBinder accepts, so
      // editing one side without the other breaks both directions.
      sKeys.put("layout/activity_add_device_geofence_0", R.layout.activity_add_device_geofence);
      sKeys.put("layout/activity_add_geofence_0", R.layout.activity_add_geofence);
      sKeys.put("layout/activity_add_geofence_device_0", R.layout.activity_add_geofence_device);
      sKeys.put("layout/activity_device_detail_0", R.layout.activity_device_detail);
      sKeys.put("layout/activity_device_history_track_0", R.layout.activity_device_history_track);
      sKeys.put("layout/activity_device_info_0", R.layout.activity_device_info);
      sKeys.put("layout/activity_device_location_0", R.layout.activity_device_location);
      sKeys.put("layout/activity_mode_set_0", R.layout.activity_mode_set);
      sKeys.put("layout/activity_select_device_0", R.layout.activity_select_device);
      sKeys.put("layout/device_genfence_list_item_0", R.layout.device_genfence_list_item);
      sKeys.put("layout/fragment_a_map_playback_0", R.layout.fragment_a_map_playback);
      sKeys.put("layout/fragment_a_map_select_0", R.layout.fragment_a_map_select);
      sKeys.put("layout/fragment_amap_0", R.layout.fragment_amap);
      sKeys.put("layout/fragment_b_map_location_0", R.layout.fragment_b_map_location);
      sKeys.put("layout/fragment_b_map_playback_0", R.layout.fragment_b_map_playback);
      sKeys.put("layout/fragment_b_map_select_0", R.layout.fragment_b_map_select);
      sKeys.put("layout/fragment_electronic_fence_0", R.layout.fragment_electronic_fence);
      sKeys.put("layout/fragment_gps_container_0", R.layout.fragment_gps_container);
      sKeys.put("layout/fragment_messaage_0", R.layout.fragment_messaage);
      sKeys.put("layout/layout_include_head_gps_0", R.layout.layout_include_head_gps);
      sKeys.put("layout/message_list_item_0", R.layout.message_list_item);
    }
  }
}
