/*
 * Parameter holder naming the user to add as a friend.
 */
package com.ralnono.gkd.bean.params;

public class FriendAddParam {
    public int friend_id;
}
