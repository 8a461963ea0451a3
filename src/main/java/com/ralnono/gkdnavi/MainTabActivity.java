/*
 * onCreate runs in a fixed order. Start-up runs first if GpsLib does not yet hold this
 * Application, then the saved session is restored, then the GpsLib login listener is set, then the
 * layout and tabs are built. Each tab owns the fragment at the same index in the fragments list.
 * show keeps the tab strip and the visible fragment in step, whichever side starts the change.
 */
package com.ralnono.gkdnavi;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.ipcamera.application.VLCApplication;
import com.garsavex.gps.GpsLib;
import com.garsavex.gps.event.MessageEvent;
import com.garsavex.gps.fragment.GpsContainerFragment;
import com.ralnono.gkd.contacts.CurrentUserInfo;
import com.ralnono.gkdnavi.fragment.SimpleApplicationFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen and launcher: runs the app's deferred start-up once per process and hosts the
 * home fragments as tabs.
 */
public class MainTabActivity extends BaseActivity {
    private final List<Fragment> fragments = new ArrayList<>();
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initApp runs only while GpsLib.app is not this same Application object.
        if (GpsLib.app != getApplication()) {
            VLCApplication.getInstance().initApp();
        }
        // The session is restored before the fragments are created, so they start with the saved
        // user and token.
        CurrentUserInfo.restore(this);
        // When GpsLib asks for a login, GpsLoginActivity opens for a result under REQ_CODE_LOGIN.
        GpsLib.setListener(() -> startActivityForResult(new Intent(this, GpsLoginActivity.class), GpsLoginActivity.REQ_CODE_LOGIN));
        setContentView(R.layout.activity_main_tab);
        findViewById(R.id.main_settings).setOnClickListener(v -> startActivity(PersonalSettingActivity.class));
        tabs = findViewById(R.id.main_tabs);
        findViewById(R.id.album).setOnClickListener(v -> startActivity(AlbumActivity.class));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tabs are added unselected so the listener does not fire; show(0) then picks the first
        // tab.
        addTab(R.string.tab_dashcam, new SimpleApplicationFragment());
        addTab(R.string.gps_tab, GpsContainerFragment.newInstance());
        addTab(R.string.mine, new com.ralnono.gkdnavi.fragment.MineFragment());
        if (!fragments.isEmpty()) {
            show(0);
        }
    }

    /** A GPS push notification opens this screen without an action: it shows the GPS messages. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getAction() == null) {
            // indexOf gives the GPS fragment's position in fragments, which is also its tab
            // position.
            show(fragments.indexOf(gpsTab()));
            EventBus.getDefault().post(new MessageEvent());
        }
    }

    private Fragment gpsTab() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof GpsContainerFragment) {
                return fragment;
            }
        }
        return null;
    }

    private void addTab(int title, Fragment fragment) {
        fragments.add(fragment);
        tabs.addTab(tabs.newTab().setText(title), false);
    }

    /** Shows the fragment of the given tab; the others keep their state, hidden. */
    protected void show(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.tab_content, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the change before returning, so isAdded is already current on the next
        // call.
        transaction.commitNow();
        // Selecting the tab fires onTabSelected, which calls show again. That second call does not
        // loop, because by then the position already matches.
        if (tabs.getSelectedTabPosition() != index) {
            tabs.selectTab(tabs.getTabAt(index));
        }
    }
}
