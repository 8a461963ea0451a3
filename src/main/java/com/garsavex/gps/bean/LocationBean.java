/*
 * Holds one place: its name, address, province, city, district, coordinates and an isCheck flag.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class LocationBean implements Serializable {
	private static final long serialVersionUID = 2624361106678437126L;
	public String name;
	public String address;
	public String province;
	public String city;
	public String district;
	public double lat;
	public double lng;
	public boolean isCheck;
}
