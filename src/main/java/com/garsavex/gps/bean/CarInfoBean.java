/*
 * Describes one car by id, brand, model and a float displacement value, and supports Java
 * serialization.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class CarInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String brand;
	public String model;
	public float displacement;
}
