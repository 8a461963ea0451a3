// Stand-in for the Baidu map SDK's overlay (base of markers, lines and circles on the map).
package com.baidu.mapapi.map;

public class Overlay {
    Overlay() {
    }
}
