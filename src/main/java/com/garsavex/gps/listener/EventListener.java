/*
 * Callback for when the login session is lost.
 */
package com.garsavex.gps.listener;

public interface EventListener {
    void onLostLogin();
}
