/*
 * Fills the device info binding from a single walk of the inflated tree and tracks one dirty bit.
 * The layout binds no variables or expressions, so rebinding never writes to a view and only
 * clears that bit.
 */
package com.garsavex.gps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garsavex.gps.R;

public class ActivityDeviceInfoBindingImpl extends ActivityDeviceInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array from 1 to 19; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_copy_iccid, 1);
        sViewsWithIds.put(R.id.iv_copy_imei, 2);
        sViewsWithIds.put(R.id.iv_edit_name, 3);
        sViewsWithIds.put(R.id.ll_iccid_recharge, 4);
        sViewsWithIds.put(R.id.ll_sign, 5);
        sViewsWithIds.put(R.id.pb_battery, 6);
        sViewsWithIds.put(R.id.tv_active_time, 7);
        sViewsWithIds.put(R.id.tv_battery, 8);
        sViewsWithIds.put(R.id.tv_device_name, 9);
        sViewsWithIds.put(R.id.tv_device_status, 10);
        sViewsWithIds.put(R.id.tv_device_type, 11);
        sViewsWithIds.put(R.id.tv_device_version, 12);
        sViewsWithIds.put(R.id.tv_expire_time, 13);
        sViewsWithIds.put(R.id.tv_imei, 14);
        sViewsWithIds.put(R.id.tv_is_real_time, 15);
        sViewsWithIds.put(R.id.tv_sim, 16);
        sViewsWithIds.put(R.id.tv_sim_status, 17);
        sViewsWithIds.put(R.id.tv_single, 18);
        sViewsWithIds.put(R.id.tv_soft_version, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus nineteen ids. For example R.id.tv_imei maps to slot 14, which is
        // cast to FocusedtrueTextView and becomes tvImei.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent constructor's order; each cast must match the view class used
        // in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.garsavex.gps.view.FocusedtrueTextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.garsavex.gps.view.FocusedtrueTextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.garsavex.gps.view.FocusedtrueTextView) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tree walk has read the root's tag, so it is cleared here; setRootTag then stores
        // this binding on the root for DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By now the field initializer has set all 64 dirty bits; this leaves only bit 0 and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag access is under this object's lock, so invalidation on one thread and rebinding on
        // another do not interleave.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit means a rebind is still pending: true after construction or
                // invalidateAll, false after executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change is handled and false is always returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
