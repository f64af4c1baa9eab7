// Stand-in for xUtils 2.x (not on Maven Central): logs to android.util.Log, tagged with the caller.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void e(String content) {
		Log.e(tag(), String.valueOf(content));
	}

	// 调用者 "类.方法(L:行)"
	private static String tag() {
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String name = caller.getClassName();
		return name.substring(name.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
	}
}
