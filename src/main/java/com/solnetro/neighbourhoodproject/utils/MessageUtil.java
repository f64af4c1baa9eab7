/*
 * Sends info-level log lines; a null message is logged as the text "null".
 */
package com.solnetro.neighbourhoodproject.utils;

import android.util.Log;

/**
 * 日志
 */
public class MessageUtil {

	public static void showLog(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
