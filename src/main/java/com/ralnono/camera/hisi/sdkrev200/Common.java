package com.ralnono.camera.hisi.sdkrev200;

/**
 * Command results and work-mode codes of the rev200 cameras: the same as the v200 ones.
 */
public class Common extends com.ralnono.camera.hisi.sdkv200.Common {
}
