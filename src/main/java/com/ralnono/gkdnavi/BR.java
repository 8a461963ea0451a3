/*
 * Declares one constant, _all, with the value 0.
 */
package com.ralnono.gkdnavi;

public class BR {
  public static final int _all = 0;
}
