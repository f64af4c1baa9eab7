/*
 * Turns server time values into display strings. parse accepts a digit string as a unix time or
 * text in one of three patterns, and every public formatter goes through format, which falls back
 * to the input text when parsing fails.
 */
package com.solnetro.neighbourhoodproject.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：服务器给的时间是 unix 秒数字符串，或 "yyyy-MM-dd HH:mm:ss" 之类的文本
 */
public class DateFormat {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** 解析时间，无法解析返回 null */
	static Date parse(String time) {
		if (time == null || (time = time.trim()).length() == 0) {
			return null;
		}
		if (time.matches("\\d+")) {
			long t = Long.parseLong(time);
			// Digit strings of 13 or more characters are taken as milliseconds and shorter ones as
			// seconds; for example "1433125200" becomes 1433125200000 ms.
			return new Date(time.length() >= 13 ? t : t * 1000);
		}
		// SimpleDateFormat.parse ignores trailing text, so patterns are tried longest first;
		// otherwise "yyyy-MM-dd" would accept a full time string and drop its hours and minutes.
		for (String p : PATTERNS) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(time);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	/** 按 pattern 格式化，无法解析时原样返回 */
	static String format(String time, String pattern) {
		Date d = parse(time);
		if (d == null) {
			// Null becomes an empty string; unparseable text is returned unchanged.
			return time == null ? "" : time;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
	}

	/** 2015-06-01 10:20 */
	public static String formatDate1(String time) {
		return format(time, "yyyy-MM-dd HH:mm");
	}

	/** 2015-06-01 */
	public static String formatDate2(String time) {
		return format(time, "yyyy-MM-dd");
	}

	/** 2015.06.01 */
	public static String formatDate4(String time) {
		return format(time, "yyyy.MM.dd");
	}

	/** 2015年06月01日 */
	public static String formatDate6(String time) {
		return format(time, "yyyy年MM月dd日");
	}

	/** 星期几 */
	public static String getWeekOfDate(String time) {
		Date d = parse(time);
		if (d == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes WEEKS,
		// which starts with Sunday.
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
