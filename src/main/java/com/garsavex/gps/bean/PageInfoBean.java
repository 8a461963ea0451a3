/*
 * Holds paging counters: current page, page size limit, page count and total item count.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class PageInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int currentPage;// 当前页码
	public int perPage;// 每页显示数量上限
	public int pageCount;// 总页数
	public int totalCount;// 总条数

}
