/*
 * Serializable latitude and longitude pair stored as doubles, in the decimal-degree form of the
 * examples below.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class UploadLocationParam implements Serializable{
	private static final long serialVersionUID = 1L;
	//* 纬度    例：30.1234
	 public double latitude;
	 //* 经度    例：112.12345
	 public double longitude;
}
