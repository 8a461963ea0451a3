/*
 * Translates setting names and values that a camera reports as raw text (English in varied case,
 * plus Chinese labels) into localized strings. The static table maps each known raw string to a
 * string resource ID, and both getValue overloads look a key up there: a hit is resolved through a
 * Context, and a miss returns the key unchanged. The table holds no per-call state, so either
 * overload can be called at any time.
 */
package com.ralnono.camera.data;

import android.content.Context;

import com.ralnono.gkdnavi.R;
import com.example.ipcamera.application.VLCApplication;

import java.util.HashMap;

public class SettingStaticTable{
    /**
     * Keys match exactly and case-sensitively, which is why spellings such as "ON" and "On", or
     * "MED", "MIDDLE" and "Medium", each need their own entry. Several keys share one resource,
     * and a repeated key would keep only its last put. The map is public and mutable, so later
     * puts from elsewhere change every lookup.
     */
    public static HashMap<String,Integer> SETTING_STATIC_TABLE = new HashMap<String,Integer>(){{
	       put("ON" ,R.string.on);//本地部分的国际化字段KEY
	       put("OFF",com.garsavex.gps.R.string.off);
	       put("On" ,R.string.on);
			put("Off",com.garsavex.gps.R.string.off);
			put("Close",com.garsavex.gps.R.string.off);
	       put("0",com.garsavex.gps.R.string.off);
	       put("1",R.string.open);
		   put("5SEC", R.string.sec5);
	       put("1MIN",R.string.min1);
	       put("3MIN", R.string.min3);
	       put("5MIN", R.string.min5);
	       put("1 Minute",R.string.min1);
	       put("5 Minutes", R.string.min5);
	       put("3 Minutes", R.string.min3);
	       put("10MIN", R.string.min10);
	       put("MUTE",R.string.mute);
	       put("LOW",R.string.low);
		   put("Low",R.string.low);
			put("MED",R.string.middle);
		   put("MIDDLE", R.string.middle);
		    put("Medium",R.string.middle);
	       put("HIGH", R.string.high);
		   put("High", R.string.high);
	       put("1分钟",R.string.one_minutes);
	       put("2分钟",R.string.two_minutes);
	       put("3分钟", R.string.three_minutes);
	       put("5分钟",R.string.min5);

	       put("关闭",com.garsavex.gps.R.string.off);
	       put("关",com.garsavex.gps.R.string.off);
	       put("打开",R.string.on);
		   put("Gravity Sensing",R.string.gravity);
			put("Urban pavement(High Sensitive)",R.string.urban_road_surface);
			put("Comprehensive pavement(Medium Sensitive)",R.string.comprehensive_pavement);
			put("Off-road pavement(Low Sensitive)",R.string.off_road);
			put("Front",R.string.prerecording);
			put("Rear",R.string.post_recording);

	       //many fileds:
	       put("录像分辨率",R.string.camset_recquality);
	       put("麦克风",R.string.mic);
	       put("时间水印",R.string.time_watermark);
	       put("循环录像",R.string.cyclic_record);
	       put("重力感应",R.string.gravity_induction);
	       put("预览选择",R.string.preview_selection);
		   put("Video resolution",R.string.camset_recquality);
		   put("Recording Audio",R.string.mic);
		   put("Date Stamp",R.string.time_watermark);
		   put("Loop Recording",R.string.cyclic_record);
		   put("Vibration Sensitivity",R.string.gravity_induction);
		   put("Preview selection",R.string.preview_selection);


	       put("城市路面", R.string.urban_road_surface);
	       put("综合路面", R.string.comprehensive_pavement);
	       put("越野路面", R.string.off_road);
	       put("前录", R.string.prerecording);
	       put("后录", R.string.post_recording);
	   }};

	   /**
	    * Resolves through the application-wide context, so VLCApplication.getAppContext() must
	    * already be available. For example, "LOW" yields the text of R.string.low, while an
	    * unknown key such as "Auto" comes back as "Auto". A null key is not in the map, so null is
	    * returned.
	    */
	   public static String getValue(String key){
		   return  SETTING_STATIC_TABLE.containsKey(key)?
				   VLCApplication.getAppContext().getString(SETTING_STATIC_TABLE.get(key))
				   :key;
	   }

		/**
		 * Same lookup and fallback, but resolved through the caller's context, so the text follows
		 * that context's resources instead of the application context.
		 */
		public static String getValue(Context context, String key) {
			return  SETTING_STATIC_TABLE.containsKey(key)?
					context.getString(SETTING_STATIC_TABLE.get(key))
					:key;
		}
}
