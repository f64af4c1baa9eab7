/*
 * Writes each uncaught exception's stack trace to a timestamped log file under the external
 * storage directory, then passes the exception on to the default handler that was installed
 * before. The single shared instance is registered through init, which records the context and the
 * previous handler. uncaughtException saves first and delegates second, so the log is written
 * before the default handler runs.
 */
package com.solnetro.neighbourhoodproject.exception;

import android.content.Context;
import android.os.Environment;

import com.solnetro.neighbourhoodproject.Constant;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃日志写到 SD 卡 Constant.ERROR_LOG_DIR，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * There is one shared instance; the constructor is private, so getInstance is the only way to
	 * reach it.
	 */
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Checking for itself keeps a repeated init from storing this handler as its own
		// predecessor, which would make uncaughtException call itself again and again.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveLog(thread, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveLog(Thread thread, Throwable ex) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
			// The header line holds the time, the thread name and, once init has run with a
			// context, the package name.
			pw.println(time + " " + thread.getName() + (context != null ? " " + context.getPackageName() : ""));
			ex.printStackTrace(pw);
			pw.close();
			File dir = new File(Environment.getExternalStorageDirectory() + Constant.ERROR_LOG_DIR);
			// If the directory is missing and cannot be created, the log is dropped without a
			// message.
			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}
			String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".log";
			FileOutputStream fos = new FileOutputStream(new File(dir, name));
			fos.write(sw.toString().getBytes("UTF-8"));
			fos.close();
		} catch (Exception e) {
			// Any exception while writing is only logged, so saveLog does not throw out of the
			// crash handler and the delegation after it still runs.
			MessageUtil.showLog("CrashHandler", "saveLog: " + e);
		}
	}
}
