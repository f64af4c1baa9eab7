package com.solnetro.neighbourhoodproject.utils;

/**
 * 日期工具
 */
public class DateUtil {

	/** unix 秒数或日期文本 -> yyyy-MM-dd HH:mm */
	public static String getyyyy_MM_dd_HH_mm(String time) {
		return DateFormat.format(time, "yyyy-MM-dd HH:mm");
	}
}
