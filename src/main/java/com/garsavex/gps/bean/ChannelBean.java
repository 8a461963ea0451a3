/*
 * Holds one channel's id and name, an external messaging id and two integer flags, isprivate and
 * isjoin, both of which start at 0.
 */
package com.garsavex.gps.bean;

import java.io.Serializable;

public class ChannelBean implements Serializable {

	private static final long serialVersionUID = -4769489608998353643L;

	public int id;// 频道id
	public String channelname;// 声道名称
	public int isprivate = 0;// 是否被声道，0：否；其他：主播你要的个数
	public String hx_id;// 环信id
	public int isjoin = 0;// 是否订阅

}
