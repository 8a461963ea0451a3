package com.garsavex.gps.listener;

/**
 * The module's name for the app's no-argument click callback.
 */
public interface CustomOnClickListener extends com.ralnono.camera.CustomOnClickListener {
}
