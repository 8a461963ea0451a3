package com.filepicker.imagebrowse;

/**
 * Browses the camera's pictures by their HTTP URLs ("key_mode" 2).
 */
public class RemotePictureBrowseActivity extends PictureBrowseActivity {
}
