/*
 * Hosts three tabbed pages (device list, electronic fence, messages) in a view pager. Before
 * building them, it sets privacy consent and initialization for the Baidu and AMap map SDKs. It
 * subscribes to the default EventBus in init and unsubscribes in onDestroy, and jumps to the
 * messages page whenever a MessageEvent is posted. When the container becomes visible it passes
 * that visibility on to the device list page.
 */
package com.garsavex.gps.fragment;

import com.amap.api.maps.MapsInitializer;
import com.baidu.mapapi.SDKInitializer;
import com.google.android.material.tabs.TabLayout;
import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.adapter.SectionsPagerAdapter;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.databinding.FragmentGpsContainerBinding;
import com.garsavex.gps.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GpsContainerFragment extends BaseFragment<FragmentGpsContainerBinding> {


    private SectionsPagerAdapter adapter;
    private DeviceListFragment deviceListFragment;

    public static GpsContainerFragment newInstance() {
        return new GpsContainerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gps_container;
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);

        // Map SDK consent and initialization run here, before any child page is created or added
        // to the adapter below.
        SDKInitializer.setAgreePrivacy(GpsLib.app, true);
        SDKInitializer.initialize(GpsLib.app);
        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getContext(), true);

        // The tab texts use the same strings, in the same order, as the page titles given to the
        // adapter, so tab index and page index line up.
        mBinding.tabs.addTab(mBinding.tabs.newTab().setText(R.string.device_list), true);
        mBinding.tabs.addTab(mBinding.tabs.newTab().setText(R.string.electronic_fence));
        mBinding.tabs.addTab(mBinding.tabs.newTab().setText(R.string.message));
        mBinding.tabs.setTabMode(TabLayout.MODE_FIXED);
        mBinding.tabs.setupWithViewPager(mBinding.viewpager);

        adapter = new SectionsPagerAdapter(getChildFragmentManager());
        deviceListFragment = DeviceListFragment.newInstance();
        adapter.addFragment(deviceListFragment, getString(R.string.device_list));
        adapter.addFragment(ElectronicFenceFragment.newInstance(), getString(R.string.electronic_fence));
        adapter.addFragment(MessaageFragment.newInstance(), getString(R.string.message));
        // With three pages, a limit of 2 keeps every page alive once created, so switching tabs
        // never destroys a page.
        mBinding.viewpager .setOffscreenPageLimit(2);
        mBinding.viewpager.setAdapter(adapter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent e) {
        // Index 2 is the messages page, the third one added to the adapter in init.
        mBinding.viewpager.setCurrentItem(2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible is forwarded; hiding the container is not. deviceListFragment is
        // assigned in init, so this relies on init having run first.
        if (isVisibleToUser){
            deviceListFragment.setUserVisibleHint(true);
        }
    }
}
