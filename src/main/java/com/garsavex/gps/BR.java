/*
 * Holds binding-expression ids for data binding; only _all, with id zero, exists.
 */
package com.garsavex.gps;

public class BR {
  public static final int _all = 0;
}
