/*
 * Concrete binding for activity_select_device. It owns one included child binding, layoutHead, and
 * forwards invalidation, pending checks, lifecycle owner and execution to it. The child is
 * registered as observed local field 0, so a change reported by the child reaches onFieldChange
 * and sets bit 0 of the flags. Bit 1 is the whole-binding flag set by invalidateAll.
 * executeBindings clears both bits and then runs any pending work in the child.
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

public class ActivitySelectDeviceBindingImpl extends ActivitySelectDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root LinearLayout, 1 the included head binding, 2 the
        // RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the view at slot 0 and fills slot 1 with a binding for
        // layout_include_head_gps rather than a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_include_head_gps"},
            new int[] {1},
            new int[] {R.layout.layout_include_head_gps});
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is found by id; the included layout is found through the include
        // table above.
        sViewsWithIds.put(R.id.rv, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivitySelectDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings creates the included child binding while walking the tree, so bindings[1] is
        // already a binding object when the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySelectDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 allocates one observable local field, used for layoutHead.
        super(bindingComponent, root, 1
            , (com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Registers layoutHead as local field 0, so changes it reports are routed to onFieldChange
        // with localFieldId 0, and its rebinding follows this binding.
        setContainedBinding(this.layoutHead);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root tag is cleared so setRootTag can attach this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x2, invalidates the child too, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-binding flag; it replaces any earlier bits, including
                // the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        // The child must be invalidated too, or its views would not be refreshed along with this
        // one.
        layoutHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked before the child: a dirty parent alone is enough to report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included binding has any.
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle as this one.
        layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is layoutHead, as registered by setContainedBinding.
                return onChangeLayoutHead((com.garsavex.gps.databinding.LayoutIncludeHeadGpsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHead(LayoutIncludeHeadGpsBinding LayoutHead, int fieldId) {
        // Only a whole-object change (BR._all) marks the child dirty; any other fieldId returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0 (0x1) without touching bit 1, so after invalidateAll both bits
                    // may be set, giving 0x3.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both flags are cleared before the child runs, so a change reported during the
            // child's pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings now, in the same pass.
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
        // No variable is held here, so the arguments are ignored.
        boolean variableSet = true;
        return variableSet;
    }
}
