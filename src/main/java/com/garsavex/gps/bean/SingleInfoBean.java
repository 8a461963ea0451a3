package com.garsavex.gps.bean;

import java.io.Serializable;

/**
 * One sampled reading; happen_time marks when it was captured and stays an unparsed string.
 */
public class SingleInfoBean implements Serializable {
	private static final long serialVersionUID = 7190181058088422344L;
	public int scram_count;// 急减速次数
	public float tap;// 节气门
	public float engine_speed;// 发动机转速
	public float fuel;// 中时段油耗
	public float dynamical_fuel;// 动态油耗
	public float thw;// 引擎冷却液
	public float speed;// 速度
	public float battery_voltage;// 蓄电池电压
	public int error_count;// 故障灯次数 
	public int accelerate_count;// 急加速次数
	public String deviceid;// 设备id,
	public float total_fuel;// 总油耗;
	public String happen_time;// 截取时间
}
