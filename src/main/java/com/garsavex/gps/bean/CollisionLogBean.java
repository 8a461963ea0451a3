/*
 * A serializable type with no fields, so its instances carry no data.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class CollisionLogBean implements Serializable {
}
