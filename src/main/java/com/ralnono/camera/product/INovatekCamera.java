package com.ralnono.camera.product;

/**
 * A Novatek camera, as AbstractCameraFactory hands it out.
 */
public interface INovatekCamera {
}
