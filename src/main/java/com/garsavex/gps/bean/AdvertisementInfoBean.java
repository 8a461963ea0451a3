/*
 * Describes one advertisement entry by id, title, cover and link, and supports Java serialization.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class AdvertisementInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String title;
	public String cover;
	public String link;

}
