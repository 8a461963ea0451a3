/*
 * Base class that the reply beans extend to share ret and message.
 */
package com.ralnono.gkd.bean;

import java.io.Serializable;

/**
 * The reply envelope of the account cloud: ret 0 is success, any other value comes with a message.
 */
public class BasePageBean implements Serializable {
    public int ret;
    public String message;
}
