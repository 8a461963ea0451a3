/*
 * Parameter type with no fields, usable as an empty list request.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class BaseListParam implements Serializable {
}
