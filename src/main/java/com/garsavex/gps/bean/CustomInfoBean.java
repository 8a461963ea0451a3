package com.garsavex.gps.bean;

import java.io.Serializable;

/**
 * Daily driving summary: times and speeds are floats, event counts are ints.
 */
public class CustomInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String deviceid;// 设备id
	public String happen_time;// 日期
	public float total_travel_time;// 总行车时间
	public float average_speed;//  平均速度
	public int accelerate_count;// 急加速次数
	public int scram_count;// 急减速次数
	public int ignite_count;// 熄火次数
	public float average_hot_time;// 平均驾龄
	public float max_rotate_speed;// 最高转速
}
