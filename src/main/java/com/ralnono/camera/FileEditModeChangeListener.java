/*
 * Callback reporting edit mode switches and select-all changes.
 */
package com.ralnono.camera;

public interface FileEditModeChangeListener {
    void onModeChange(boolean isEditMode);

    void onAllSelect(boolean isAllSelect);
}
