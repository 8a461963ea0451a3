/*
 * Concrete binding for activity_add_geofence. It maps six slots once, keeps the included header
 * and forwards invalidation, pending checks, lifecycle owner and rebinds to it. Because the layout
 * has no variables, mDirtyFlags only marks a header change (0x1) or a full refresh (0x2), and
 * executeBindings clears them and runs the header's bindings.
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

public class ActivityAddGeofenceBindingImpl extends ActivityAddGeofenceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six slots: 0 is the root LinearLayout, 1 the header, 2 container, 3
        // geofence_name, 4 edit_name and 5 add_device.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_include_head_gps"},
            new int[] {1},
            new int[] {R.layout.layout_include_head_gps});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.geofence_name, 3);
        sViewsWithIds.put(R.id.edit_name, 4);
        sViewsWithIds.put(R.id.add_device, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddGeofenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAddGeofenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not the slot order. For example,
        // addDevice is the first argument but comes from slot 5, and container comes from slot 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) bindings[1]
            );
        // Marks the header as contained in this binding, so the header's rebind requests are
        // handled by this one.
        setContainedBinding(this.layoutHead);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial mDirtyFlags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The header is invalidated directly, because flag 0x2 covers only this binding.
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
        // Pending work inside the header makes this binding report pending as well.
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the header uses the same lifecycle owner as this binding.
        layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header binding, the only observed field here.
                return onChangeLayoutHead((com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHead(LayoutIncludeHeadGpsBinding LayoutHead, int fieldId) {
        // Only a whole-object change (BR._all) marks flag 0x1 and returns true; other field ids
        // change nothing.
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
            // Clearing the flags before running the header lets changes made during that run set
            // fresh bits.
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
        // There are no variables to set, so any variableId is accepted and true is returned.
        boolean variableSet = true;
        return variableSet;
    }
}
