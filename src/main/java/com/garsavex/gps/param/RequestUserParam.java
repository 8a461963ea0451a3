/*
 * Serializable holder for a single int user id named byUserId.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class RequestUserParam implements Serializable{

    public int byUserId;
}
