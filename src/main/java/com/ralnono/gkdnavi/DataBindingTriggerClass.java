/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralnono.gkdnavi;

public class DataBindingTriggerClass {
}
