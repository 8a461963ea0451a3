/*
 * Collects the permissions not yet granted. If none remain, the callback fires at once with true.
 * Otherwise a headless RequestFragment is attached to the host; it asks the system for the missing
 * ones, detaches itself and reports whether all were granted. The callback and the list are set on
 * the fragment's fields before it is added, so they are in place when its onCreate starts the
 * request.
 */
package com.ralnono.gkdnavi.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions for an Activity or a Fragment and asks for the missing ones; the
 * callback hears true only when every permission is granted.
 */
public class PermissionClient {

    public void checkPermissions(Context context, Object host, PermissionCallBack callBack, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callBack.callBack(true);
            return;
        }
        // host must be a Fragment or a FragmentActivity, or the cast fails; a Fragment host uses
        // its child manager so the request is tied to that fragment.
        FragmentManager fm = host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                : ((FragmentActivity) host).getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callBack = callBack;
        fragment.permissions = denied.toArray(new String[0]);
        // commitNow attaches the fragment synchronously, so when the host is already created,
        // onCreate and the system request run during this call.
        fm.beginTransaction().add(fragment, "permission").commitNow();
    }

    /** Asks for the permissions in its own lifecycle and removes itself once answered. */
    public static class RequestFragment extends Fragment {
        PermissionCallBack callBack;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only checkPermissions sets these fields, so a fragment the system recreates arrives
            // with them null; it then removes itself without asking or calling back.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is cancelled, counts as denied; otherwise every
            // entry must be granted, so {GRANTED, DENIED} gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            callBack.callBack(granted);
        }
    }
}
