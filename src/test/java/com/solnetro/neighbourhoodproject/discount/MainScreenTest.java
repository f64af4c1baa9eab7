/*
 * Covers the main screen and its discount tab against the stub server: tab switching, the publish
 * popup, leaving with the back key, the list of coupons and goods, the rotating notices, the guide
 * page, cart counts changed from the list, and the community notices screens. main starts the
 * screen and waits until the discount list holds 6 rows; list and rows reach that list through the
 * pull-to-refresh wrapper and its header adapter, and shownTab finds which tab page is visible.
 * Cart state is checked in the local database as well as on the screen.
 */
package com.solnetro.neighbourhoodproject.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.circle.NotifyMyAcooutActivity;
import com.solnetro.neighbourhoodproject.activity.circle.PublishActivityView;
import com.solnetro.neighbourhoodproject.activity.discount.YindaoActivity;
import com.solnetro.neighbourhoodproject.activity.mine.CommunityNoticeActivity;
import com.solnetro.neighbourhoodproject.activity.mine.CommunityNoticeDetailActivity;
import com.solnetro.neighbourhoodproject.bean.CouponInfo;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.fragment.Fragment1_new;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 主界面与优惠页：切换标签、发布弹窗、退出；公告、商品与积分券列表、引导页、列表里加减购物车；小区公告 */
public class MainScreenTest extends ServerTest {

	/** 登录后的主界面，等优惠页的公告、商品、积分券都到了 */
	static MainActivity main() {
		MainActivity a = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// Notices, goods and coupons load asynchronously; 6 rows means the list has arrived,
		// coupons from index 0 and goods from index 3.
		waitFor(() -> rows(a) != null && rows(a).getCount() == 6);
		return a;
	}

	static ListView list(MainActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_discount)).getRefreshableView();
	}

	/** 列表的 DiscountListAdapter（下拉刷新的头在外面包了一层） */
	static ListAdapter rows(MainActivity a) {
		ListAdapter l = list(a).getAdapter();
		// Pull-to-refresh adds a header, so the ListView may hold a HeaderViewListAdapter;
		// unwrapping keeps row indexes free of the header.
		return l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l;
	}

	static void tab(MainActivity a, int id) {
		a.findViewById(id).performClick(); // 单选按钮：选中即切换
	}

	/** 当前显示的唯一一个标签页（FragmentPagerAdapter 给每页的 tag） */
	static Class<?> shownTab(MainActivity a) {
		// Each page is found by the tag FragmentPagerAdapter gives it, "android:switcher:" +
		// container id + ":" + index, for indexes 0 to 3. More than one visible page fails the
		// test; none visible returns null.
		Class<?> shown = null;
		for (int i = 0; i < 4; i++) {
			Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.layout_content + ":" + i);
			if (f != null && f.getView() != null && f.getView().getVisibility() == View.VISIBLE) {
				assertNull("两页叠在一起", shown);
				shown = f.getClass();
			}
		}
		return shown;
	}

	@Test
	public void switchTabsPublishAndQuit() {
		MainActivity a = main();
		assertEquals("Fragment1_new", shownTab(a).getSimpleName());
		tab(a, R.id.life_button);
		assertEquals("Fragment2_new", shownTab(a).getSimpleName());
		tab(a, R.id.property_button);
		assertEquals("Fragment3_new", shownTab(a).getSimpleName());
		tab(a, R.id.my_button);
		assertEquals("Fragment4", shownTab(a).getSimpleName());
		tab(a, R.id.neibourhood_button);
		assertEquals("Fragment1_new", shownTab(a).getSimpleName());
		tab(a, R.id.life_button);
		// 发布：已激活去发布活动，未激活去激活，审核中提示
		click(a, R.id.iv_newthings_publish);
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		// performClick returns true only if a click listener ran; the popup must then close and
		// the publish-activity screen open.
		assertTrue(p.getContentView().findViewById(R.id.publish_activity).performClick());
		assertFalse(p.isShowing());
		assertEquals(PublishActivityView.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Clearing the recorded launches means the next check sees only what the photo button
		// starts.
		shadowOf(a).clearNextStartedActivities();
		// With activestate "0" the photo button leads to the activation screen; with "3" it only
		// shows the under-review toast.
		UserManager.getInstance().getUser().setActivestate("0");
		p.getContentView().findViewById(R.id.publish_photo).performClick();
		assertEquals(NotifyMyAcooutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		UserManager.getInstance().getUser().setActivestate("3");
		p.getContentView().findViewById(R.id.publish_photo).performClick();
		assertEquals("您提交的信息正在审核，审核通过，您才能执行此操作", ShadowToast.getTextOfLatestToast());
		// 返回两次，确定退出：购物车清空，界面关闭
		CouponInfo_new goods = (CouponInfo_new) rows(a).getItem(3);
		goods.shopNum = 2;
		MyDBUtil.saveOrUpdate(MyDBUtil.getDbUtils(a), goods, a);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back press raises no dialog; only the second asks to exit.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Accepting the dialog finishes the screen and clears every cart row.
		confirm();
		assertTrue(a.isFinishing());
		assertTrue(MyDBUtil.findShopNumAll(MyDBUtil.getDbUtils(a)).isEmpty());
	}

	@Test
	public void discountTabShowsNoticesGoodsCouponsAndPoints() {
		MainActivity a = main();
		ListView lv = list(a);
		// 积分券在前，商品在后
		assertEquals("理发店20元代金券", ((CouponInfo) rows(a).getItem(0)).getCouponname());
		View coupon = rows(a).getView(0, null, lv);
		assertEquals("积分：100", ((TextView) coupon.findViewById(R.id.all_score)).getText().toString());
		View goods = rows(a).getView(3, null, lv);
		assertEquals("有机蔬菜礼包", ((TextView) goods.findViewById(R.id.txt_discountlist_title)).getText().toString());
		assertEquals("¥10/500g/份", ((TextView) goods.findViewById(R.id.txt_discountlist_price)).getText().toString());
		assertEquals("满100元减10元", text(a, R.id.txt_discount_subNum));
		assertEquals("每天18:00-20:00到物业中心取货", text(a, R.id.txt_discount_arrivetime));
		assertEquals("500积分", text(a, R.id.txt_discount_score));
		// 公告：最新的在前，点开去小区公告
		ViewPager vp = (ViewPager) a.findViewById(R.id.vp_discount_notice);
		// Three notices, newest first.
		assertEquals(3, vp.getAdapter().getCount());
		View page = (View) vp.getAdapter().instantiateItem(new FrameLayout(a), 0);
		assertEquals("停水通知", ((TextView) page.findViewById(R.id.txt_notice_title)).getText().toString());
		// The guide page is launched first; the notice click then opens the community notices
		// list.
		started(a, YindaoActivity.class);
		page.performClick();
		started(a, CommunityNoticeActivity.class);
	}

	@Test
	public void noticesTurnEvery3_8sLeaveNoThreadsAndStopWithTheScreen() throws Exception {
		// Built through a controller rather than start so the test can pause, stop and destroy the
		// screen itself.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
		waitFor(() -> rows(c.get()) != null && rows(c.get()).getCount() == 6);
		ViewPager vp = (ViewPager) c.get().findViewById(R.id.vp_discount_notice);
		// Paging starts at 1 with three notices; each 3.8 s step moves one page, wrapping through
		// 2, 0, 1 (i % 3 for i = 2, 3, 4).
		waitFor(() -> vp.getCurrentItem() == 1);
		for (int i = 2; i <= 4; i++) {
			int page = i % 3;
			// Advancing the main looper's clock runs the delayed page turn without real waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
			waitFor(() -> vp.getCurrentItem() == page);
		}
		// No live thread may have Fragment1_new code on its stack, so the turning holds no
		// background thread.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(
				t -> Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(Fragment1_new.class.getName()))));
		// After the screen is torn down, another 3.8 s of looper time must leave the pager on page
		// 1: the pending turn no longer runs.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
		// Gives any other thread time to post to the main looper before idle runs what was posted.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, vp.getCurrentItem());
	}

	@Test
	public void goodsLoadOnPullDownAfterTheNoticesFailed() {
		MainActivity[] a = new MainActivity[1];
		CountDownLatch sent = new CountDownLatch(1);
		// The screen starts while requests fail, so only the adapter is awaited, not 6 rows.
		serverDown(() -> {
			a[0] = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
			waitFor(() -> rows(a[0]) != null);
			// SERIAL_EXECUTOR runs tasks one after another in order, so this countdown runs only
			// after the AsyncTasks queued before it; the condition given to serverDown becomes
			// true only then.
			AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown); // 已发出的请求都结束了
		}, () -> sent.getCount() == 0);
		// Pulling the list down by 100 reloads it now that the server answers, and all 6 rows
		// arrive.
		drag((PullToRefreshListView) a[0].findViewById(R.id.lv_discount), 100);
		waitFor(() -> rows(a[0]).getCount() == 6);
	}

	@Test
	public void guideShownOnceThenClosedByATouch() {
		MainActivity a = main();
		YindaoActivity y = next(a, YindaoActivity.class);
		// 透明、无标题，盖在优惠页上
		TypedArray t = y.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent });
		assertTrue(t.getBoolean(0, false) && t.getBoolean(1, false));
		// A single touch-up closes the guide.
		y.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(y.isFinishing());
		MainActivity again = main();
		// The second main screen launches nothing, so the guide is shown only once.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void addAndRemoveGoodsFromTheList() {
		MainActivity a = main();
		View row = rows(a).getView(3, null, list(a));
		TextView number = (TextView) row.findViewById(R.id.et_discountlist_number);
		// Three adds and one delete leave 2, shown on the row, on the cart badge and as 2 × 10 =
		// 20.0, and stored for pid 1.
		row.findViewById(R.id.iv_discountlist_add).performClick();
		row.findViewById(R.id.iv_discountlist_add).performClick();
		row.findViewById(R.id.iv_discountlist_add).performClick();
		row.findViewById(R.id.iv_discountlist_delete).performClick();
		assertEquals("2", number.getText().toString());
		waitFor(() -> text(a, R.id.txt_discount_shoppingcart_num).equals("2"));
		assertEquals("共¥20.0", text(a, R.id.txt_discount_totalmoney));
		assertEquals(2, MyDBUtil.findById(MyDBUtil.getDbUtils(a), CouponInfo_new.class, "1").shopNum);
		// 重新显示这一行时数量从购物车里来
		View again = rows(a).getView(3, null, list(a));
		assertEquals("2", ((TextView) again.findViewById(R.id.et_discountlist_number)).getText().toString());
		// 再打开主界面（如发布后），角标和总价也从购物车里来
		MainActivity reopened = main();
		waitFor(() -> text(reopened, R.id.txt_discount_shoppingcart_num).equals("2"));
		assertEquals("共¥20.0", text(reopened, R.id.txt_discount_totalmoney));
	}

	@Test
	public void cartCountStaysWithin0And999AndBadgeShows99Plus() {
		MainActivity a = main();
		View row = rows(a).getView(4, null, list(a));
		TextView number = (TextView) row.findViewById(R.id.et_discountlist_number);
		// Delete must not take the count below 0.
		row.findViewById(R.id.iv_discountlist_delete).performClick();
		assertEquals("0", number.getText().toString());
		// Add at 999 leaves 999, the upper bound.
		number.setText("999");
		row.findViewById(R.id.iv_discountlist_add).performClick();
		assertEquals("999", number.getText().toString());
		// From 99 one add makes 100, which the badge shows as 99+; 100 × 20 gives the total
		// 2000.0.
		number.setText("99");
		row.findViewById(R.id.iv_discountlist_add).performClick();
		waitFor(() -> text(a, R.id.txt_discount_shoppingcart_num).equals("99+"));
		assertEquals("共¥2000.0", text(a, R.id.txt_discount_totalmoney));
	}

	@Test
	public void communityNoticesListAndDetail() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommunityNoticeActivity.class);
		CommunityNoticeActivity n = start(CommunityNoticeActivity.class, i);
		ListView lv = (ListView) n.findViewById(R.id.community_notice_listview);
		waitFor(() -> lv.getAdapter() != null);
		// Three notices, newest first.
		assertEquals(3, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("停水通知", ((TextView) row.findViewById(R.id.notice_title)).getText().toString());
		// Clicking the first row opens its detail page.
		lv.performItemClick(row, 0, 0);
		CommunityNoticeDetailActivity d = next(n, CommunityNoticeDetailActivity.class);
		assertEquals("停水通知", text(d, R.id.notice_title));
		assertTrue(text(d, R.id.notice_text).startsWith("6月3日9:00-12:00小区停水"));
		// 读过公告，红点不再亮
		assertFalse("0".equals(s(server.state().find("users", "userid", "57"), "notices_seen_at")));
	}
}
