/*
 * Requests Android runtime permissions one at a time through RxPermissions, collecting the refused
 * ones into a list that the callback receives once the sequence completes.
 */
package com.garsavex.gps.util;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Asks for permissions one by one and reports those that were refused (empty when all were granted).
 */
public class RxPermissionClient {

    public void requestPermission(FragmentActivity activity, String[] permissions, PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        List<String> refused = new ArrayList<>();
        // concatMap waits for each dialog to finish before asking for the next permission, keeping
        // the requests in array order. An empty array completes at once and calls back with an
        // empty list.
        Observable.fromArray(permissions)
                .concatMap(permission -> rxPermissions.request(permission)
                        .doOnNext(granted -> {
                            if (!granted) {
                                // The list is filled as answers arrive and only read in
                                // onComplete, so the callback sees every refusal.
                                refused.add(permission);
                            }
                        }))
                .subscribe(granted -> {
                }, Throwable::printStackTrace, () -> callback.callBack(refused));
    }

    /**
     * Receives the refused permissions.
     */
    public interface PermissionCallback {
        void callBack(List<String> permissions);
    }
}
