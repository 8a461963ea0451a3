/*
 * Concrete binding for activity_add_device_geofence. It finds its views once, keeps the included
 * header binding and forwards invalidation, pending checks, lifecycle owner and rebinds to that
 * header. The layout has no variables or expressions of its own, so mDirtyFlags only records a
 * header change (0x1) or a full refresh (0x2). executeBindings just clears the flags and runs the
 * header's bindings.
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

public class ActivityAddDeviceGeofenceBindingImpl extends ActivityAddDeviceGeofenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: slot 0 is the root LinearLayout, slot 1 the included header, and
        // slots 2 to 8 the id'd views mapped below. The constructor's cast indices must match
        // these numbers.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_include_head_gps"},
            new int[] {1},
            new int[] {R.layout.layout_include_head_gps});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_device_sign, 2);
        sViewsWithIds.put(R.id.tv_device_name, 3);
        sViewsWithIds.put(R.id.ll_location_request, 4);
        sViewsWithIds.put(R.id.ll_mode_set, 5);
        sViewsWithIds.put(R.id.ll_ota, 6);
        sViewsWithIds.put(R.id.rv_has_bind, 7);
        sViewsWithIds.put(R.id.rv_un_bind, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddDeviceGeofenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the nine-element array that the private
        // constructor unpacks by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddDeviceGeofenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Marks the header as contained in this binding, so the header's rebind requests are
        // handled by this one.
        setContainedBinding(this.layoutHead);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces mDirtyFlags' all-ones starting value with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full-refresh bit. The header is invalidated directly on the
                // next line, not through flag 0x1.
                mDirtyFlags = 0x2L;
        }
        layoutHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work that is pending only inside the header still counts as pending for this binding.
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0, the header binding, is the only observed field; any other id reports
            // no change.
            case 0 :
                return onChangeLayoutHead((com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHead(LayoutIncludeHeadGpsBinding LayoutHead, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1. Any other field id returns false and
        // leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the header runs, so a change made during
            // executeBindingsOn sets new bits instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutHead);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHead
        flag 1 (0x2L): null
    */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so nothing is stored, and true is returned for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }
}
