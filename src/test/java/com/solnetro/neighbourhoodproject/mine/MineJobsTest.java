/*
 * Exercises the "mine" tab and the settings screens against the stub server. Most tests log in as
 * user 57, start a screen, wait for its list to fill, then compare the visible row texts or the
 * started intents. The static helpers work together: list and data unwrap pull-to-refresh views
 * and header adapters, shown and rows flatten each row's visible text views into one string,
 * loaded and shows poll until a list matches, and copies clones seed rows to build multi-page
 * data. Server state is read back after each action, and several tests pause and resume a
 * controller to check that lists reload or keep their paging after returning from another screen.
 */
package com.solnetro.neighbourhoodproject.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.ComonWebViewActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailHavePicActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ActDetailOnlyActivity;
import com.solnetro.neighbourhoodproject.activity.discount.GoodsDetailActivity;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;
import com.solnetro.neighbourhoodproject.activity.life.LifeDetailActivity;
import com.solnetro.neighbourhoodproject.activity.login.IssueActivity;
import com.solnetro.neighbourhoodproject.activity.login.LoadActivity;
import com.solnetro.neighbourhoodproject.activity.mine.*;
import com.solnetro.neighbourhoodproject.activity.setting.*;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** “我的”页和设置：个人信息、我的发布/活动/优惠券/收藏/订单、通知、物业帐务单和物业管家、修改资料和密码、更多 */
public class MineJobsTest extends ServerTest {

	/** 用户 57 在登录页登录；成功时返回登录页启动 MainActivity 的 Intent，失败时 null */
	static Intent login(String password) {
		// Remembered before the attempt so that a failed login can be recognised by a different
		// dialog appearing.
		Dialog before = ShadowDialog.getLatestDialog();
		LoadActivity a = start(LoadActivity.class, new Intent());
		type(a, R.id.edit_name, "13800000001");
		type(a, R.id.edit_password, password);
		click(a, R.id.load_rightnow);
		// Either outcome ends the wait: success starts the next activity, failure shows a new
		// dialog. getNextStartedActivity then returns null in the failure case.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != before);
		return shadowOf(a).getNextStartedActivity();
	}

	/** 登录后打开主界面的“我的”页，等它显示个人信息 */
	static ActivityController<MainActivity> mineTab() {
		CommonUtils.saveSharePre(RuntimeEnvironment.getApplication(), "sp_yindao", "1"); // 不是第一次使用
		// MainActivity is built with the intent the login screen started, so it gets the same
		// extras a real login passes; setup runs create, start and resume.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login("123456")).setup();
		c.get().findViewById(R.id.my_button).performClick();
		// The nickname appears only once the profile has been loaded; later assertions read other
		// fields of the same profile.
		waitFor(() -> "小王".equals(text(c.get(), R.id.my_username)));
		return c;
	}

	/** 列表（下拉刷新列表取里面的 ListView） */
	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// Any id that is not a PullToRefreshListView is cast straight to ListView.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	static ListAdapter data(ListView lv) {
		ListAdapter ad = lv.getAdapter();
		// A ListView with header or footer views wraps its adapter in HeaderViewListAdapter;
		// unwrapping gives positions that count data rows only.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	/** 每行显示出来的文字 */
	static List<String> rows(ListView lv) {
		List<String> l = new ArrayList<>();
		// data(lv) is re-read on every pass, so a missing adapter yields an empty list. Each row
		// view is built fresh with no convertView and flattened by shown.
		for (int i = 0; data(lv) != null && i < data(lv).getCount(); i++) l.add(shown(data(lv).getView(i, null, lv)).trim());
		return l;
	}

	static String shown(View v) {
		// A hidden or gone view adds nothing, children included, so a row whose views are all
		// hidden becomes "" (the avatar header in myPostsOpenTheirDetail).
		if (v.getVisibility() != View.VISIBLE) return "";
		// Each text view adds its text plus one space, and rows trims the last one; texts "a" and
		// "b" become "a b".
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder sb = new StringBuilder();
		// Children are visited in layout order; views that are neither text views nor groups add
		// nothing.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	static List<String> loaded(Activity a, int id, int n) {
		ListView lv = list(a, id);
		// The wait is on the row count only; the rows returned are read after it ends.
		waitFor(() -> data(lv) != null && rows(lv).size() == n);
		return rows(lv);
	}

	static void shows(Activity a, int id, String... rows) {
		// The list is looked up again on each poll, and the whole row texts must equal the
		// expected ones in order.
		waitFor(() -> data(list(a, id)) != null && rows(list(a, id)).equals(Arrays.asList(rows)));
	}

	/** 点第 row 行（下拉刷新列表的位置含头部） */
	static void clickRow(Activity a, int id, int row) {
		ListView lv = list(a, id);
		// row is a data index, but performItemClick works on the raw adapter that includes
		// headers; with one header, row 1 clicks position 2.
		int pos = row + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	static View rowView(Activity a, int id, int row) {
		ListView lv = list(a, id);
		// Unlike clickRow, this uses the unwrapped adapter, so row is a plain data index with no
		// header offset.
		return data(lv).getView(row, null, lv);
	}

	/** 把 table 里 key 为 value 的行复制 n 份，key 依次为 first、first+1… */
	static void copies(String table, String key, String value, long first, int n) {
		// For example, copies("posts", "freshid", "101", 201, 2) adds two deep copies of post 101
		// with freshid 201 and 202, leaving the original row as it was.
		for (int i = 0; i < n; i++) {
			JsonObject o = server.state().find(table, key, value).deepCopy();
			o.addProperty(key, String.valueOf(first + i));
			server.state().add(table, o);
		}
	}

	/** 服务器连不上时做 r，等 toast 出现 */
	static void serverDown(Runnable r, String toast) {
		// Delegates to the inherited overload, with a condition that holds once the latest toast
		// equals the expected text.
		serverDown(r, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	static JsonObject user57() {
		return server.state().find("users", "userid", "57");
	}

	@Test
	public void mineTabShowsProfileAndOpensEveryEntry() {
		ActivityController<MainActivity> c = mineTab();
		MainActivity m = c.get();
		assertEquals("积分：500", text(m, R.id.my_userscore));
		assertEquals("13800000001", text(m, R.id.my_phonenum));
		assertEquals("6", text(m, R.id.my_countnum));
		assertEquals(View.VISIBLE, m.findViewById(R.id.district_notice_redcircle).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.notice_accountlist_redcircle).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.my_hongdian).getVisibility());
		// Each entry pairs a button id with the activity it must start. The loop clicks them in
		// order, and the last, the account list, leaves its intent in i for reuse below.
		Object[][] entries = { { R.id.my_publish, MyPublishActivity.class }, { R.id.my_activity, MyViewActivity.class },
				{ R.id.my_coupon, MyFerentialActivity.class }, { R.id.my_store, MyStoreActivity.class }, { R.id.my_orderlist, OrderListActivity.class },
				{ R.id.my_notify_button, NotifyActivity.class }, { R.id.district_notice, CommunityNoticeActivity.class },
				{ R.id.property_answer, PropertyAnswerActivity.class }, { R.id.more_button, MoreActivity.class },
				{ R.id.change_my_data, ChangeMyData.class }, { R.id.notice_accountlist, PropertyNoticeActivity.class } };
		Intent i = null;
		for (Object[] e : entries) {
			click(m, (Integer) e[0]);
			i = started(m, (Class<?>) e[1]);
			// Only the edit-profile entry carries the avatar address, built from the stored file
			// name as r does.
			if (e[1] == ChangeMyData.class) assertEquals(r(s(user57(), "userurl")), i.getStringExtra("userUrl"));
		}
		// 看过物业帐务单，回到“我的”页：帐务单红点消失，公告红点还在
		Activity notices = start(PropertyNoticeActivity.class, i);
		// The screen loads its two notices before the test goes back to the main activity.
		loaded(notices, R.id.lv_propertynotice, 2);
		// Pausing then resuming the main activity is how the test returns to it; the red dots are
		// checked after that.
		c.pause().resume();
		waitFor(() -> m.findViewById(R.id.notice_accountlist_redcircle).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, m.findViewById(R.id.district_notice_redcircle).getVisibility());
		assertEquals(View.VISIBLE, m.findViewById(R.id.my_hongdian).getVisibility());
		// Besides the hidden dot, the stored "newfee" preference must now read "0".
		assertEquals("0", CommonUtils.getSharePre(m, "newfee"));
	}

	/**
	 * Builds the address the stub server serves a stored picture from, e.g. "a.png" becomes the
	 * server address plus "/pics/a.png".
	 */
	static String r(String pic) {
		return server.url() + "/pics/" + pic;
	}

	@Test
	public void myPostsOpenTheirDetail() {
		login("123456");
		MyPublishActivity a = start(MyPublishActivity.class, new Intent());
		List<String> rows = loaded(a, R.id.lstmyselfview, 2);
		assertEquals("", rows.get(0)); // 头部：头像
		// Only the start of the row text is fixed here; the assertion message shows the full row
		// on failure.
		assertTrue(rows.get(1), rows.get(1).startsWith("周末亲子烧烤 本周六下午中心花园烧烤"));
		clickRow(a, R.id.lstmyselfview, 1);
		// The detail screen receives the whole post as the serializable extra "freshListInfo".
		FreshListInfo info = (FreshListInfo) started(a, ActDetailHavePicActivity.class).getSerializableExtra("freshListInfo");
		assertEquals("101", info.getFreshid());
	}

	@Test
	public void myActivitiesLeaveAJoinedOne() {
		login("123456");
		MyViewActivity a = start(MyViewActivity.class, new Intent());
		// The default tab lists the user's own activity, whose button cancels; the right tab lists
		// one the user joined, whose button leaves.
		shows(a, R.id.refreshlistview, "周末亲子烧烤 本周六下午中心花园烧烤，欢迎带孩子报名 1 取消活动");
		click(a, R.id.join_activity_right);
		shows(a, R.id.refreshlistview, "羽毛球约起 每周三晚上会所打羽毛球，缺两位球友 1 退出活动");
		// 点一行：取这条新鲜事，打开详情
		clickRow(a, R.id.refreshlistview, 0);
		// Clicking a row fetches the post before opening its detail, so the start is waited for.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("103", ((FreshListInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("freshListInfo")).getFreshid());
		// performClick returns true only when a click listener is attached, so the assertion
		// proves the row button is wired.
		assertTrue(rowView(a, R.id.refreshlistview, 0).findViewById(R.id.activity_button_view).performClick());
		// The first confirm accepts the question, the wait is for the result dialog, and the
		// second confirm dismisses it.
		confirm();
		waitFor(() -> "退出成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		confirm();
		// The left activity goes from the list and its engaging row from the server.
		assertEquals(0, rows(list(a, R.id.refreshlistview)).size());
		assertTrue(server.state().filter("engagings", o -> s(o, "activeid").equals("103") && s(o, "userid").equals("57")).isEmpty());
	}

	@Test
	public void cancelAnActivityOfOnesOwn() {
		login("123456");
		// A clone of post 101 as freshid 201 gives two own activities with identical text.
		copies("posts", "freshid", "101", 201, 1);
		MyViewActivity a = start(MyViewActivity.class, new Intent());
		loaded(a, R.id.refreshlistview, 2);
		// 看过参加的活动再回来
		click(a, R.id.join_activity_right);
		shows(a, R.id.refreshlistview, "羽毛球约起 每周三晚上会所打羽毛球，缺两位球友 1 退出活动");
		click(a, R.id.join_activity_left);
		cancelFirst(a);
		// Both rows read the same because 201 is a clone; the server check below shows that the
		// first row, 201, was the one cancelled (status "1").
		assertEquals(Arrays.asList("周末亲子烧烤 本周六下午中心花园烧烤，欢迎带孩子报名 1 取消活动"), rows(list(a, R.id.refreshlistview)));
		assertEquals("1", s(server.state().find("posts", "freshid", "201"), "status"));
	}

	/** 取消第一行的活动 */
	static void cancelFirst(MyViewActivity a) {
		assertTrue(rowView(a, R.id.refreshlistview, 0).findViewById(R.id.activity_button_view).performClick());
		// The question dialog is checked before it is accepted.
		assertEquals("确定要取消活动？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		waitFor(() -> "取消成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		confirm();
	}

	@Test
	public void myActivitiesNextPageAfterCancelAndReturn() {
		// Eleven clones plus post 101 make twelve own activities, more than the first page of ten.
		copies("posts", "freshid", "101", 201, 11);
		ActivityController<MyViewActivity> c = Robolectric.buildActivity(MyViewActivity.class, new Intent()).setup();
		MyViewActivity a = c.get();
		loaded(a, R.id.refreshlistview, 10);
		cancelFirst(a);
		scrollToEnd(a, R.id.refreshlistview);
		// Nine rows remain after the cancel, and the second page adds one, giving ten again.
		List<String> rows = loaded(a, R.id.refreshlistview, 10);
		assertEquals(11, list(a, R.id.refreshlistview).getCount()); // 列表知道多了一行
		// 从详情返回，再上拉：没有更多，已有的行还在
		c.pause().resume();
		// Cleared so the wait below matches the toast from this pull only.
		ShadowToast.reset();
		scrollToEnd(a, R.id.refreshlistview);
		waitFor(() -> "目前没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
		// The refused pull neither drops nor repeats rows already shown.
		assertEquals(rows, rows(list(a, R.id.refreshlistview)));
	}

	@Test
	public void listsFillAfterAFailedFirstLoad() {
		// The controller is built but not set up, so setup runs inside serverDown and the first
		// load fails with the given toast.
		ActivityController<MyViewActivity> c = Robolectric.buildActivity(MyViewActivity.class, new Intent());
		serverDown(c::setup, "返回数据失败");
		MyViewActivity a = c.get();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.refreshlistview);
		// A 70-pixel pull refreshes the list once the server is reachable again.
		drag(ptr, 70);
		shows(a, R.id.refreshlistview, "周末亲子烧烤 本周六下午中心花园烧烤，欢迎带孩子报名 1 取消活动");
		serverDown(() -> click(a, R.id.join_activity_right), "返回数据失败");
		drag(ptr, 70);
		shows(a, R.id.refreshlistview, "羽毛球约起 每周三晚上会所打羽毛球，缺两位球友 1 退出活动");
		// 我的发布没取到，下拉再取
		ActivityController<MyPublishActivity> p = Robolectric.buildActivity(MyPublishActivity.class, new Intent());
		serverDown(p::setup, "网络连接失败，请稍后重试");
		drag((PullToRefreshListView) p.get().findViewById(R.id.lstmyselfview), 70);
		loaded(p.get(), R.id.lstmyselfview, 2);
		// 未使用的优惠券没取到，看过已使用的再回来：重取
		ActivityController<MyFerentialActivity> f = Robolectric.buildActivity(MyFerentialActivity.class, new Intent().putExtra("flag", false));
		serverDown(f::setup, "您还没有优惠券");
		click(f.get(), R.id.preferential_use);
		loaded(f.get(), R.id.lstMyCoupon, 2);
		click(f.get(), R.id.preferential_unuse);
		loaded(f.get(), R.id.lstMyCoupon, 1);
		// 通知没取到，再全部删除
		ActivityController<NotifyActivity> n = Robolectric.buildActivity(NotifyActivity.class, new Intent());
		// Even with no notifications loaded, delete-all confirms and reports success.
		serverDown(n::setup, "数据为空");
		click(n.get(), R.id.delete_all_notice);
		confirm();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myCouponsUnusedAndUsed() {
		login("123456");
		MyFerentialActivity a = start(MyFerentialActivity.class, new Intent().putExtra("flag", false));
		List<String> unused = loaded(a, R.id.lstMyCoupon, 1);
		// The date and the day count depend on the current date, so the regex fixes only the other
		// texts: \S+ for the date before the expiry word, \d+ for the days.
		assertTrue(unused.get(0), unused.get(0).matches("理发店20元代金券 优惠码:83920145 \\S+到期 ￥ 20 积分：100 \\d+天"));
		click(a, R.id.preferential_use);
		List<String> used = loaded(a, R.id.lstMyCoupon, 2);
		assertTrue(used.get(0), used.get(0).matches("洗车券 \\S+已使用 ￥ 30 积分：50"));
		assertEquals("干洗店10元代金券 已过期 ￥ 10 积分：60", used.get(1));
		clickRow(a, R.id.lstMyCoupon, 0);
		// Clicking a used coupon passes its id as "infovalue".
		assertEquals("26", started(a, PreferentialDetailActivity.class).getSerializableExtra("infovalue"));
	}

	@Test
	public void myCouponsNextPagesFollowOn() {
		// Ten clones with codes 90000001 to 90000010, plus the original, make eleven unused
		// coupons, one more than a page.
		copies("user_coupons", "code", "83920145", 90000001, 10);
		MyFerentialActivity a = start(MyFerentialActivity.class, new Intent().putExtra("flag", false));
		loaded(a, R.id.lstMyCoupon, 10);
		scrollToEnd(a, R.id.lstMyCoupon);
		assertTrue(loaded(a, R.id.lstMyCoupon, 11).get(10).contains("83920145")); // 第二页接在后面
		// 看过已使用的再回来：重取第一页，上拉又是第二页
		click(a, R.id.preferential_use);
		loaded(a, R.id.lstMyCoupon, 2);
		click(a, R.id.preferential_unuse);
		loaded(a, R.id.lstMyCoupon, 10);
		scrollToEnd(a, R.id.lstMyCoupon);
		loaded(a, R.id.lstMyCoupon, 11);
	}

	@Test
	public void myPostsAndFavouritesNextPageAfterReturning() {
		// Ten clones plus post 101 give eleven posts. The header row plus the first ten gives
		// eleven rows, and the second page adds post 101 at data index 11.
		copies("posts", "freshid", "101", 201, 10);
		ActivityController<MyPublishActivity> c = Robolectric.buildActivity(MyPublishActivity.class, new Intent()).setup();
		MyPublishActivity a = c.get();
		loaded(a, R.id.lstmyselfview, 11); // 抬头和第一页
		scrollToEnd(a, R.id.lstmyselfview);
		loaded(a, R.id.lstmyselfview, 12);
		assertEquals("101", ((FreshListInfo) data(list(a, R.id.lstmyselfview)).getItem(11)).getFreshid()); // 第二页接在后面
		// 从详情返回：重取第一页，上拉又是第二页
		c.pause().resume();
		loaded(a, R.id.lstmyselfview, 11);
		scrollToEnd(a, R.id.lstmyselfview);
		loaded(a, R.id.lstmyselfview, 12);
		// 收藏也一样
		copies("favourite", "createtime", "1433300001", 1433300010, 8);
		ActivityController<MyStoreActivity> s = Robolectric.buildActivity(MyStoreActivity.class, new Intent()).setup();
		loaded(s.get(), R.id.lstMyStore, 10);
		scrollToEnd(s.get(), R.id.lstMyStore);
		loaded(s.get(), R.id.lstMyStore, 12);
		s.pause().resume();
		loaded(s.get(), R.id.lstMyStore, 10);
		scrollToEnd(s.get(), R.id.lstMyStore);
		loaded(s.get(), R.id.lstMyStore, 12);
	}

	@Test
	public void myFavouritesOfFourKindsAndUnfavourite() {
		login("123456");
		MyStoreActivity a = start(MyStoreActivity.class, new Intent());
		List<String> rows = loaded(a, R.id.lstMyStore, 4);
		assertEquals("有机蔬菜礼包 ¥10", rows.get(0));
		assertEquals("0 今天小区的晚霞", rows.get(1));
		assertEquals("理发店20元代金券 积分100 ￥20", rows.get(2));
		assertTrue(rows.get(3), rows.get(3).startsWith("小区便利店"));
		// 下拉刷新：第一页重新取来，替换而不是接在后面
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.lstMyStore);
		drag(ptr, 70);
		// The refresh header is hidden once the refresh has ended, so the rows are compared only
		// after that.
		waitFor(() -> ((View) ptr.getLoadingLayoutProxy()).getVisibility() == View.GONE);
		assertEquals(rows, rows(list(a, R.id.lstMyStore)));
		// The screen each favourite kind opens, indexed by row: goods, post, coupon, merchant. The
		// loop clicks rows last to first and keeps the coupon intent.
		Class<?>[] details = { GoodsDetailActivity.class, ActDetailOnlyActivity.class, PreferentialDetailActivity.class, LifeDetailActivity.class };
		Intent detail = null;
		for (int i = 3; i >= 0; i--) {
			clickRow(a, R.id.lstMyStore, i);
			Intent in = started(a, details[i]);
			if (i == 2) detail = in;
		}
		// 在优惠券详情里取消收藏，返回：这一行不见了
		PreferentialDetailActivity d = start(PreferentialDetailActivity.class, detail);
		waitFor(() -> text(d, R.id.couponName).length() > 0);
		click(d, R.id.preferential_Favicons);
		// Unfavouriting in the detail deletes the favourite row with dataid 24.
		waitFor(() -> server.state().find("favourite", "dataid", "24") == null);
		d.finish();
		// The detail's result is handed to the list by hand, as a return from the detail would
		// deliver it; the list then drops that row.
		shadowOf(a).receiveResult(detail, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertEquals(3, rows(list(a, R.id.lstMyStore)).size());
	}

	@Test
	public void myOrders() {
		login("123456");
		OrderListActivity a = start(OrderListActivity.class, new Intent());
		// One order is listed, and its goods sit in a list view nested inside the row.
		assertEquals(Arrays.asList("1.订单号：6 2015-06-01 10:20:30 2.满减优惠：¥10 3.实付：¥100"), loaded(a, R.id.lv_orderdetail, 1));
		ListView items = rowView(a, R.id.lv_orderdetail, 0).findViewById(R.id.mlv_item_orderdetail);
		assertEquals(2, items.getAdapter().getCount());
	}

	@Test
	public void notificationsOpenByKindAndDeleteOne() {
		login("123456");
		NotifyActivity a = start(NotifyActivity.class, new Intent());
		List<String> rows = loaded(a, R.id.notify_listview, 6);
		assertEquals("李四 李四 参加了您的活动“周末亲子烧烤”", rows.get(0));
		assertEquals("物业 小区发布了新公告：停水通知", rows.get(5));
		clickRow(a, R.id.notify_listview, 1); // 新版本
		started(a, MoreActivity.class);
		clickRow(a, R.id.notify_listview, 2); // 优惠券
		assertFalse(started(a, MyFerentialActivity.class).getBooleanExtra("flag", true));
		clickRow(a, R.id.notify_listview, 0); // 新鲜事
		// The post row fetches before opening, so the start is waited for.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		started(a, ActDetailHavePicActivity.class);
		// 长按第一条，删除
		ListView lv = list(a, R.id.notify_listview);
		// The long-click listener is called directly with position 0, because no touch events are
		// simulated; child 0 is the first visible row.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		// The delete menu appears as a popup window, and its delete entry is clicked.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.getContentView().findViewById(R.id.delete_item).performClick());
		waitFor(() -> rows(lv).size() == 5);
		assertEquals("系统 邻里发布了新版本，欢迎更新", rows(lv).get(0));
		// Notification 6 is marked deleted on the server rather than removed.
		assertEquals("1", s(server.state().find("notifications", "notificateid", "6"), "deleted"));
	}

	@Test
	public void deleteAllNotifications() {
		login("123456");
		NotifyActivity a = start(NotifyActivity.class, new Intent());
		loaded(a, R.id.notify_listview, 6);
		click(a, R.id.delete_all_notice);
		confirm();
		loaded(a, R.id.notify_listview, 0);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state().filter("notifications", o -> s(o, "userid").equals("57") && !s(o, "deleted").equals("1")).isEmpty());
		assertEquals("0", s(server.state().find("notifications", "notificateid", "7"), "deleted")); // 别人的不动
	}

	@Test
	public void propertyNoticesAndQuestions() {
		login("123456");
		PropertyNoticeActivity a = start(PropertyNoticeActivity.class, new Intent());
		List<String> rows = loaded(a, R.id.lv_propertynotice, 2);
		// Only the start of the bill text is fixed.
		assertTrue(rows.get(0), rows.get(0).startsWith("您2015年6月水费45.60元已出账"));
		clickRow(a, R.id.lv_propertynotice, 1);
		PropertyNoticeDetailActivity d = next(a, PropertyNoticeDetailActivity.class);
		assertEquals("您2015年5月物业费320.00元已出账，请于6月15日前缴纳。", text(d, R.id.txt_propertynoticedetail_content));
		assertTrue(text(d, R.id.txt_propertynoticedetail_time).startsWith("2015-06-01"));
		PropertyAnswerActivity q = start(PropertyAnswerActivity.class, new Intent());
		assertEquals(Arrays.asList("如何办理门禁卡？ 携带身份证和房产证到物业中心办理，工本费20元。", "垃圾怎么分类投放？ 每栋楼下设有分类垃圾桶，厨余垃圾请投绿色桶。"),
				loaded(q, R.id.lv_propertyanswer, 2));
	}

	@Test
	public void changeNicknameAndAvatar() throws Exception {
		login("123456");
		// Passes the current avatar address, as the "mine" tab does.
		ChangeMyData a = start(ChangeMyData.class, new Intent().putExtra("userUrl", UserManager.getInstance().getUser().getUserurl()));
		assertEquals("小王", text(a, R.id.change_data));
		type(a, R.id.change_data, "王小二");
		click(a, R.id.change_data_upload_pic);
		// The upload button starts a picker. Its intent is answered with a content URI whose
		// stream is a real 120 by 120 PNG built here, so the screen decodes an actual image.
		Intent gallery = shadowOf(a).getNextStartedActivity();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		// Saving sends the nickname and the avatar, and the screen finishes once both are stored.
		click(a, R.id.title_changedata_success);
		waitFor(a::isFinishing);
		assertEquals("王小二", s(user57(), "nickname"));
		assertTrue(s(user57(), "userurl").endsWith("/pics/up1.png"));
		// The in-memory user is updated as well as the server row.
		assertEquals("王小二", UserManager.getInstance().getUser().getNickName());
	}

	@Test
	public void changePasswordAfterCheckingTheOldOne() {
		MainActivity m = mineTab().get();
		// The old password is checked through a dialog before the change screen opens.
		confirmOld(m, "123456");
		waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
		MyChangePassword p = next(m, MyChangePassword.class);
		assertEquals("手机号：13800000001", text(p, R.id.my_phonenum));
		type(p, R.id.reset_password, "654321");
		type(p, R.id.second_reset_password, "654321");
		click(p, R.id.title_change_success);
		waitFor(p::isFinishing);
		assertNull(p.getSharedPreferences("Activation", 0).getString("password", null)); // 不存密码
		assertEquals("654321", s(user57(), "password"));
		// After the change, the old password gives no MainActivity intent and the new one does.
		assertNull(login("123456"));
		assertNotNull(login("654321"));
	}

	static void confirmOld(MainActivity m, String old) {
		// The button opens an alert dialog whose password field receives the old password before
		// it is confirmed.
		click(m, R.id.confirm_password);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.change_password)).setText(old);
		confirm(d);
	}

	@Test
	public void wrongOldPasswordOpensNothing() {
		MainActivity m = mineTab().get();
		confirmOld(m, "000000");
		waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password starts no screen.
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void twoDifferentNewPasswordsAreRefused() {
		login("123456");
		MyChangePassword p = start(MyChangePassword.class, new Intent());
		type(p, R.id.reset_password, "654321");
		type(p, R.id.second_reset_password, "654322");
		click(p, R.id.title_change_success);
		// The toast is read right after the click with no wait, and the stored password stays
		// unchanged.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
		assertEquals("123456", s(user57(), "password"));
	}

	@Test
	public void moreUpdateAdvicePushRulesAgreementAndLogOut() {
		login("123456");
		MoreActivity a = start(MoreActivity.class, new Intent());
		// With the installed version set to 1.9, the seeded server version counts as not newer.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "1.9";
		click(a, R.id.checkupdate);
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		server.state().rows("version").get(0).addProperty("version", "1.10"); // 按数字比：1.10 比 1.9 新
		click(a, R.id.checkupdate);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本1.10", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();
		// Confirming the update opens the server's download address.
		assertEquals(server.url() + "/linli.apk", shadowOf(a).getNextStartedActivity().getDataString());
		// 意见反馈
		click(a, R.id.improvesuggestion);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("希望增加停车位预约");
		confirm(d);
		waitFor(() -> "提交成功，谢谢您的建议".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("希望增加停车位预约", s(server.state().find("advices", "userid", "57"), "content"));
		// 关闭推送
		click(a, R.id.pull_setting);
		// Item 1 of the push choices turns pushes off, stored as sendconfig "0".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", s(user57(), "sendconfig"));
		click(a, R.id.rule_more);
		// The rules page opens as a web view with cate "2", and the agreement with cate "0".
		assertEquals("2", started(a, ComonWebViewActivity.class).getStringExtra("cate"));
		click(a, R.id.xieyi_more);
		assertEquals("0", started(a, IssueActivity.class).getStringExtra("cate"));
		// 退出登录
		click(a, R.id.exit_login);
		// Confirming logout opens the login screen, clears the user and finishes this screen.
		confirm();
		started(a, LoadActivity.class);
		assertNull(UserManager.getInstance().getUser());
		assertTrue(a.isFinishing());
	}
}
