/*
 * Body of an authorisation answer: the record id and the result text.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class AuthOperateParam implements Serializable {
    public int id;
    public String result;
}
