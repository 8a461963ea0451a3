/*
 * Response wrapper whose data gives a software version, a file URL, an integer is_upgrade flag and
 * the file's MD5 string.
 */
package com.garsavex.gps.bean;

import com.garsavex.gps.base.BasePageBean;

public class UpdateCorrectBean extends BasePageBean {
	private static final long serialVersionUID = 1L;
	public DataBean data;
	public static class DataBean {
		public String soft_version;
		public String file_url;
		public int is_upgrade;// 是否更新
		public String file_md5;
	}

}
