/*
 * Shared base for the Robolectric job tests. A @Before hook starts the in-process stub server once
 * per JVM, points the app at it through system properties, restores the seed data and logs in a
 * seeded user. Static helpers then drive activities, dialogs, toasts, list rows and
 * pull-to-refresh gestures. Network results arrive on the main looper, so most helpers idle that
 * looper before reading, and waitFor polls it against a deadline. The server field is static and
 * shared by every subclass, so tests are isolated only by reset().
 */
package com.solnetro.neighbourhoodproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static stubserver.State.s;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free port of 127.0.0.1 and the
 * app's settings point at it; its state goes back to the seed before each test, and user 57 is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Created lazily by the first test and kept for the whole run; every later test reuses this
	 * instance.
	 */
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
			// Because this runs only when the server is first created, the key property is set
			// once per JVM; trim() drops a trailing newline from the resource file.
			try (InputStream in = ServerTest.class.getResourceAsStream("/stubserver/rsa_public.txt")) {
				System.setProperty("linli.rsa.publickey", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
			}
		}
		// Set before every test, outside the start-once block, so each test begins with the app's
		// host pointing at this server.
		System.setProperty("linli.host", server.url());
		// Restores the seed rows, undoing whatever the previous test added or changed, before
		// loginAs below reads the users table.
		server.reset();
		// Tests that need a different user overwrite UserManager after this.
		loginAs("57");
	}

	/** 像登录成功后那样放好当前用户和积分 */
	protected static void loginAs(String userid) {
		// The fields copied below come from the same users row, so UserInfo and the global score
		// agree.
		JsonObject u = server.state().find("users", "userid", userid);
		UserInfo info = new UserInfo();
		info.setUserId(userid);
		info.setNickName(s(u, "nickname"));
		info.setTelephone(s(u, "telephone"));
		info.setDistrictid(s(u, "districtid"));
		info.setScore(s(u, "score"));
		info.setActivestate(s(u, "activestate"));
		// The avatar URL is the server URL, then "/pics/", then the stored file name.
		info.setUserurl(server.url() + "/pics/" + s(u, "userurl"));
		UserManager.getInstance().setUser(info);
		// Integer.parseInt throws NumberFormatException if the row's score is not a plain integer
		// string.
		Gloable.score = Integer.parseInt(s(u, "score"));
		// Clearing the visitor flag marks this as a real login rather than browsing as a visitor.
		Gloable.isStroll = false;
	}

	protected static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() runs create, start, resume and visible, so the returned activity has its views
		// laid out.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** 调用方那样把 key 放进 Bundle */
	protected static Intent with(Class<?> c, String key, Serializable value) {
		Bundle b = new Bundle();
		b.putSerializable(key, value);
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtras(b);
	}

	/** from 启动的下一个界面的 Intent（检查类名） */
	protected static Intent started(Activity from, Class<?> c) {
		// getNextStartedActivity consumes the recorded intent, so a later call returns the next
		// start or null; when nothing was started, i is null and the line after throws
		// NullPointerException instead of failing the assertion.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** from 启动的下一个界面，按它收到的 Intent 启动 */
	protected static <T extends Activity> T next(Activity from, Class<T> c) {
		// The new activity gets exactly the Intent, and so the extras, that the previous screen
		// sent.
		return start(c, started(from, c));
	}

	protected static void click(Activity a, int id) {
		// performClick returns false when the view has no click listener, so this fails on a view
		// that would ignore the tap.
		assertTrue(a.findViewById(id).performClick());
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 列表第 pos 行（下拉刷新列表第 0 行是下拉头） */
	protected static View row(ListView lv, int pos) {
		// Passing no convertView builds a fresh row from the adapter's current data, with no need
		// for the list to lay it out.
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** 手指在下拉列表顶部按下，分几步往下拖 dp 后松手 */
	protected static void drag(PullToRefreshListView ptr, int dp) {
		// Distances are given in dp and multiplied by display density to get pixels.
		float d = ptr.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// Five equal moves ten milliseconds apart, then the lift at the full distance. For
		// example, dp 70 at density 1.5 gives 105 px, so the moves land at y 31, 52, 73, 94 and
		// 115, and the up event is also at 115.
		for (int i = 1; i <= 5; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, 10 + dp * d * i / 5, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 10 + dp * d, 0));
	}

	/** 点时间框，在日期、时间对话框里选 2025-06-day hour:05 */
	protected static void pickTime(Activity a, int id, int day, int hour) {
		click(a, id);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so 5 selects the sixth month; the time dialog
		// only appears after the date is confirmed.
		d.updateDate(2025, 5, day);
		confirm(d);
		TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The minute is always 5; only the hour comes from the caller.
		t.updateTime(hour, 5);
		confirm(t);
	}

	/** 点时间框，选好日期，时间对话框取消 */
	protected static void cancelTime(Activity a, int id) {
		click(a, id);
		// The date is confirmed with whatever the dialog already holds; only the time dialog is
		// cancelled.
		confirm((DatePickerDialog) ShadowDialog.getLatestDialog());
		ShadowDialog.getLatestDialog().cancel();
		// Idles so the cancel listener posted to the main thread runs before the caller continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 最近的对话框点“确定” */
	protected static void confirm() {
		confirm(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** 对话框点“确定”（按钮的事件经主线程送出） */
	protected static void confirm(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The latest toast, once the main looper has shown it. */
	protected static String toast() {
		// Toast.show posts to the main looper, so without this idle the latest toast could still
		// be the one from before.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Idles the main looper until the condition holds (AsyncTask results arrive there). */
	protected static void waitFor(BooleanSupplier done) {
		// The deadline is wall-clock time, ten seconds from the call. The condition is checked
		// before any idling, so a condition that already holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			// Runs the posted main-looper tasks, then sleeps 20 ms so background threads get time
			// to post their results.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Wrapped unchecked so callers and their lambdas need no throws clause.
				throw new RuntimeException(e);
			}
		}
	}

	/** 上拉到底：最后一行露出来，滚动停下 */
	protected static void scrollToEnd(Activity a, int id) {
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(id);
		ListView lv = ptr.getRefreshableView();
		// Passes a visible count equal to the total count with the first visible row at 0, so the
		// last row counts as visible.
		ptr.onScroll(lv, 0, lv.getCount(), lv.getCount());
		// The idle scroll state then reports that the scroll has stopped.
		ptr.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** 服务器连不上时（请求发往本机关着的端口）做 r，等到 done 成立 */
	protected static void serverDown(Runnable r, BooleanSupplier done) {
		// BaseUrl is a static field, so the swap affects every request until it is restored.
		String url = AsyncTaskUtil.BaseUrl;
		// Port 1 on loopback, where nothing listens, so each request fails with a connection error
		// and never reaches the stub server.
		AsyncTaskUtil.BaseUrl = "http://127.0.0.1:1/index.php?g=Api&m=Linli&a=";
		try {
			// Clears earlier toasts so that whatever the caller reads afterwards was shown during
			// r.
			ShadowToast.reset();
			r.run();
			waitFor(done);
		} finally {
			// Restored in finally, so a throwing r or a timed-out waitFor still leaves later tests
			// talking to the stub server.
			AsyncTaskUtil.BaseUrl = url;
		}
	}
}
