// Stand-in for the Baidu map SDK's overlay options: each kind makes its own overlay when added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
