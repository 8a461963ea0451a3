// Stand-in for the Google Maps SDK's marker images.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        // Works at any time; the real factory throws until the Maps SDK is initialized.
        return new BitmapDescriptor(resourceId);
    }
}
