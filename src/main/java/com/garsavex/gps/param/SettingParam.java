/*
 * Converts setting text of the form key:value;key:value into a map and back; SLEEP_MODE names one
 * such key.
 */
package com.garsavex.gps.param;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingParam {

	public static final String SLEEP_MODE = "sleepMode";

	static public Map<String, String> str2map(String str) {
		Map<String, String> map = new HashMap<String, String>();
		if (!TextUtils.isEmpty(str)) {
			String[] strs = str.split(";");
			for (String item : strs) {
				String[] eles = item.split(":");
				// Items without exactly one colon, such as "a" or "a:b:c", are dropped, and parts
				// are trimmed, so " sleepMode : 1 " gives sleepMode -> 1.
				if (eles.length == 2) {
					map.put(eles[0].trim(), eles[1].trim());
				}
			}
		}
		return map;
	}

	static public String map2str(Map<String, String> map) {
		StringBuilder strs = new StringBuilder();
		// Each pair ends with a semicolon, so {sleepMode=1} gives "sleepMode:1;", and pair order
		// follows the map's iteration order.
		for (String key : map.keySet()) {
			strs.append(key);
			strs.append(":");
			strs.append(map.get(key));
			strs.append(";");
		}
		return strs.toString();
	}


}
