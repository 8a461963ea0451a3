/*
 * Holds the status code and message fields that every reply subclass inherits.
 */
package com.garsavex.gps.base;

import java.io.Serializable;

/**
 * The reply envelope of the GPS cloud: ret 0 is success. Subclasses declare their own "data".
 */
public class BasePageBean implements Serializable {
    public int ret;
    public String message;
}
