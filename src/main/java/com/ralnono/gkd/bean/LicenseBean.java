/*
 * A license reply with nothing beyond ret and message.
 */
package com.ralnono.gkd.bean;

public class LicenseBean extends BasePageBean {
}
