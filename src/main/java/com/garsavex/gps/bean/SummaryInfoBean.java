package com.garsavex.gps.bean;

import java.io.Serializable;

public class SummaryInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String deviceid;// 设备id
	public String happen_time;// 日期
	public float hot_time;// 热车时间 单位分钟
	/**
	 * Minutes, so a value of 90 means 1.5 hours.
	 */
	public float travel_time;// 行车时间 单位分钟
	public float idling_time;// 怠速时间 单位分钟
	public float idling_fuel;// 怠速油耗 单位升
	public float max_speed;// 最高时速 单位千米/小时
	public float max_rotate_speed;// 最高转速 单位转/分钟
	public int accelerate_count;// 急加速次数
	public int scram_count;// 急减速次数
}
