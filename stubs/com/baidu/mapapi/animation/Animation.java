// Stand-in for the Baidu map SDK's marker animation (base class).
package com.baidu.mapapi.animation;

public abstract class Animation {
    /**
     * Ignored here; the SDK times the animation with it.
     */
    public void setDuration(long durationMs) {
    }
}
