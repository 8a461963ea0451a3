/*
 * Fragments built on this choose in getLayoutId between a bound layout and the parent's own view,
 * and override onUserVisible to react when the pager shows or hides them.
 */
package com.garsavex.gps.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the module's pages: the app's page base (toasts, progress dialog) with the host as an Activity, plus the
 * layout binding. A page that names its layout in getLayoutId gets it bound into mBinding and has init
 * run once the view exists; visibility changes reach onUserVisible only while the view exists.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends com.ralnono.gkdnavi.fragment.BaseFragment {
    protected T mBinding;
    protected Activity mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity, since any other context fails this cast.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no layout id the parent's view is used and mBinding stays null, which later keeps
        // init from running.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mBinding != null) {
            init();
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void onUserVisible(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView, or after the view is destroyed, is not passed
        // on and is not replayed later.
        if (getView() != null) {
            onUserVisible(isVisibleToUser);
        }
    }
}
