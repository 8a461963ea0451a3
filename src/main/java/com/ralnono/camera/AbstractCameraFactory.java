/*
 * Declares the factory contract that hands out a Novatek camera object.
 */
package com.ralnono.camera;

import com.ralnono.camera.product.INovatekCamera;

public abstract class AbstractCameraFactory {

    public abstract INovatekCamera getNovatekCamera();
}
