/*
 * Asks for the message list of one user, given by uid.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class MessageListParam implements Serializable {
    public int uid;
}
