/*
 * Pairs a resource id with a user id for a video detail request.
 */
package com.garsavex.gps.param;

public class VideoDetailParam {
    public int resourceId;
    public int userId;
}
