/*
 * Static helpers used by the screens. They cover string preferences in one private file, the
 * activation flag in a caller-supplied preferences object, dialogs and toasts, money rounding,
 * phone checks and bitmap conversions. The only shared state is progressDialog, which
 * showProgressDialog1 and closeProgressDialog1 manage so these helpers track at most one progress
 * dialog at a time.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.activity.login.LoadActivity;

import java.io.ByteArrayOutputStream;

/**
 * 公共工具
 */
public class CommonUtils {
	/** saveSharePre/getSharePre 用的配置文件 */
	private static final String PREFS_NAME = "linli";
	/** "Activation" 配置中激活状态的键：0 未激活 1 已激活 2 业主手机号不存在 3 审核中 */
	private static final String KEY_ACTIVATION = "isActivation";
	private static ProgressDialog progressDialog;

	public static void StartToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void setActivationFlage(SharedPreferences shared, int flag) {
		// commit writes synchronously; getIsActivation returns 0 when no flag has been stored.
		shared.edit().putInt(KEY_ACTIVATION, flag).commit();
	}

	public static int getIsActivation(SharedPreferences shared) {
		return shared.getInt(KEY_ACTIVATION, 0);
	}

	public static void saveSharePre(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getSharePre(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static String getSharePre(Context context, String key) {
		return getSharePre(context, key, "");
	}

	/** 闲逛模式下提示登录，确定进入登录页 */
	public static void reLoginDilog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("您还没有登录，请先登录")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(activity, LoadActivity.class));
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 提示对话框（可在后台线程调用） */
	public static void stopMessageDilog(final Activity activity, final String msg) {
		if (activity == null) {
			return;
		}
		// Posting to the UI thread lets background callers use this; the finishing check skips
		// activities already closing, where showing a dialog could fail.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
				}
			}
		});
	}

	public static void showProgressDialog1(Activity activity) {
		// Closing first keeps the single static field pointing at the dialog on screen; it is
		// shown indeterminate and not cancelable, so only closeProgressDialog1 removes it.
		closeProgressDialog1();
		progressDialog = ProgressDialog.show(activity, null, "正在提交，请稍候...", true, false);
	}

	public static void closeProgressDialog1() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so a finished activity is not kept
		// referenced.
		progressDialog = null;
	}

	/** 下拉刷新完成：更新时间标签并收起 */
	public static void setPullListViewLabel(PullToRefreshListView listView, Context context) {
		String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		listView.onRefreshComplete();
	}

	/** fullText 中 part 部分着色 */
	public static void setTextViewPartColor(Context context, TextView textView, String fullText, String part, int color) {
		SpannableString span = new SpannableString(fullText);
		// Only the first occurrence of part is coloured; a null or absent part leaves the text
		// plain. Example: "total 12.5" with part "12.5" colours positions 6 to 10.
		int start = part == null ? -1 : fullText.indexOf(part);
		if (start >= 0) {
			span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(span);
	}

	/** 金额按分取整 */
	public static double toCent(double money) {
		// Math.round yields a long, and dividing by 100.0 restores two decimals. Example: 3.456
		// becomes round(345.6) = 346, then 3.46.
		return Math.round(money * 100) / 100.0;
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 11 位手机号 */
	public static boolean isMobile(String phone) {
		// After trimming, accepts exactly 11 digits: 1, then 3 to 9, then nine more digits; null
		// gives false.
		return phone != null && phone.trim().matches("1[3-9]\\d{9}");
	}

	public static boolean isPhone(String phone) {
		return isMobile(phone);
	}

	/** 图片转 Base64（PNG） */
	public static String convertIconToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality value; Base64.DEFAULT inserts line breaks into the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** 裁成圆形 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int w = bitmap.getWidth(), h = bitmap.getHeight(), size = Math.min(w, h);
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first, then SRC_IN keeps bitmap pixels only where it covered. The
		// source is the centred square: a 200×100 bitmap uses size 100 from left 50, top 0.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (w - size) / 2, top = (h - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return out;
	}

	/** 按 ImageView 的大小缩小图片（保持比例，不放大） */
	public static Bitmap getSmallBitmap(Bitmap bitmap, ImageView view) {
		int tw = view.getWidth(), th = view.getHeight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Unmeasured views fall back to layout params; MATCH_PARENT and WRAP_CONTENT are negative,
		// so they reach the third-of-screen default below.
		if (tw <= 0 && lp != null) {
			tw = lp.width;
		}
		if (th <= 0 && lp != null) {
			th = lp.height;
		}
		int screen = view.getResources().getDisplayMetrics().widthPixels / 3;
		if (tw <= 0) {
			tw = screen;
		}
		if (th <= 0) {
			th = screen;
		}
		float scale = Math.min((float) tw / bitmap.getWidth(), (float) th / bitmap.getHeight());
		// Never enlarges: with a scale of 1 or more the same bitmap comes back. Example: 800×600
		// into 200×200 takes scale 0.25 and gives 200×150.
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}
}
