/*
 * Concrete binding for activity_add_geofence_device with two included layouts, the header and a
 * geofence list-item row. Invalidation, pending checks, lifecycle owner and rebinds are forwarded
 * to both nested bindings. mDirtyFlags uses 0x1 for a geofence change, 0x2 for a header change and
 * 0x4 for a full refresh. executeBindings clears the flags and runs the header's bindings, then
 * the geofence's.
 */
package com.garsavex.gps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garsavex.gps.BR;
import com.garsavex.gps.R;

public class ActivityAddGeofenceDeviceBindingImpl extends ActivityAddGeofenceDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are five slots: 0 is the root LinearLayout, 1 the header include, 2 the
        // device_genfence_list_item include, and 3 and 4 the two RecyclerViews. Both includes sit
        // under slot 0, in the same order as their names and layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_include_head_gps", "device_genfence_list_item"},
            new int[] {1, 2},
            new int[] {R.layout.layout_include_head_gps, R.layout.device_genfence_list_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_has_bind, 3);
        sViewsWithIds.put(R.id.rv_un_bind, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddGeofenceDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAddGeofenceDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 2 because both nested bindings are observed. The casts must match the
        // slot numbers above, for example geofence from slot 2 and layoutHead from slot 1.
        super(bindingComponent, root, 2
            , (com.garsavex.gps.databinding.DeviceGenfenceListItemBinding) bindings[2]
            , (com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Both nested bindings are marked as contained so that their rebind requests are handled
        // by this binding.
        setContainedBinding(this.geofence);
        setContainedBinding(this.layoutHead);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial mDirtyFlags with 0x4 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the full-refresh bit. The two nested bindings are invalidated
                // directly below rather than through flags 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        layoutHead.invalidateAll();
        geofence.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This returns true if this binding or either nested binding still has work; the header is
        // checked first.
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        if (geofence.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutHead.setLifecycleOwner(lifecycleOwner);
        // Both nested bindings get the same owner as this binding.
        geofence.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the geofence binding and field 1 is the header; any other id
            // reports no change.
            case 0 :
                return onChangeGeofence((com.garsavex.gps.databinding.DeviceGenfenceListItemBinding) object, fieldId);
            case 1 :
                return onChangeLayoutHead((com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGeofence(DeviceGenfenceListItemBinding Geofence, int fieldId) {
        // A whole-object change (BR._all) to the geofence sets bit 0x1; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutHead(LayoutIncludeHeadGpsBinding LayoutHead, int fieldId) {
        // A whole-object change (BR._all) to the header sets bit 0x2, so the two nested bindings
        // never share a bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags before the nested runs lets a change made during them set fresh
            // bits instead of being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutHead);
        executeBindingsOn(geofence);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): geofence
        flag 1 (0x2L): layoutHead
        flag 2 (0x4L): null
    */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so nothing is stored, and true is returned for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }
}
