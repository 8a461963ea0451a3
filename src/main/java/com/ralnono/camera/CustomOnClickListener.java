/*
 * Callback with no arguments, run when a dialog button is clicked.
 */
package com.ralnono.camera;

public interface CustomOnClickListener {
    void onClick();
}
