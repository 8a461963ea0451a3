/*
 * Paged query by type id with page size and page number; packageName defaults to an empty string.
 */
package com.garsavex.gps.param;

import java.io.Serializable;

public class TypeVideoParam implements Serializable {

	public int typeId;
	public int page;
	public int per_page;
	public String packageName="";
}
