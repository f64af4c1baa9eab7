/*
 * Drives the points-coupon screens against the stub server and checks both the screens and the
 * server's tables. The helpers detail and exchange give the path most tests take: open the detail
 * for a coupon id, wait until its name is filled in, press exchange, type a phone number and
 * submit on the order page. Outcomes are read back from the server's user_coupons, users and
 * coupons rows through row, so each test checks what the server recorded as well as what the
 * screens show.
 */
package com.solnetro.neighbourhoodproject.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.ComonWebViewActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ExchangeSuccessActivity;
import com.solnetro.neighbourhoodproject.activity.discount.PreferentialDetailActivity;
import com.solnetro.neighbourhoodproject.activity.discount.WriteOrderActivity;
import com.solnetro.neighbourhoodproject.activity.mine.MyFerentialActivity;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 积分券详情、收藏、分享，兑换（填写订单 → 兑换成功 → 我的优惠券），积分规则页 */
public class CouponExchangeTest extends ServerTest {

	/** 列表里点开积分券，等详情到了 */
	static PreferentialDetailActivity detail(String couponid) {
		PreferentialDetailActivity d = start(PreferentialDetailActivity.class, with(PreferentialDetailActivity.class, "infovalue", couponid));
		// The detail arrives asynchronously; waiting for a non-empty coupon name keeps later reads
		// of the page from seeing empty fields.
		waitFor(() -> text(d, R.id.couponName).length() > 0);
		return d;
	}

	/** 详情页点兑换，填好手机号提交 */
	static WriteOrderActivity exchange(String couponid) {
		PreferentialDetailActivity d = detail(couponid);
		click(d, R.id.rightmow_exchange);
		WriteOrderActivity w = next(d, WriteOrderActivity.class);
		((EditText) w.findViewById(R.id.coupon_telephone)).setText("13800000001");
		click(w, R.id.commitOrderButton);
		return w;
	}

	static JsonObject row(String table, String key, String value) {
		// Gives the matching row, or null when none matches, which the refusal tests rely on
		// through assertNull.
		return server.state().find(table, key, value);
	}

	@Test
	public void openCouponFavouriteShareAndExchange() {
		PreferentialDetailActivity d = detail("24");
		assertEquals("理发店20元代金券", text(d, R.id.couponName));
		assertEquals("积分：100  剩余50张", text(d, R.id.all_score));
		assertEquals("每人限兑1张，不与其他优惠同享", text(d, R.id.coupon_rules));
		// 种子里已收藏，点一下取消
		click(d, R.id.preferential_Favicons);
		// Unfavouriting goes to the server, so the test waits until no favourite row with cate "1"
		// and dataid "24" is left.
		waitFor(() -> server.state().filter("favourite", f -> s(f, "cate").equals("1") && s(f, "dataid").equals("24")).isEmpty());
		// 分享弹窗的取消
		click(d, R.id.share);
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		// The cancel button inside the popup's own content view must close it.
		p.getContentView().findViewById(R.id.preferential_popupwindow_cancel).performClick();
		assertFalse(p.isShowing());
		// 兑换
		click(d, R.id.rightmow_exchange);
		WriteOrderActivity w = next(d, WriteOrderActivity.class);
		assertEquals("消费：100积分", text(w, R.id.coupon_jifen));
		((EditText) w.findViewById(R.id.coupon_telephone)).setText("13800000001");
		click(w, R.id.commitOrderButton);
		// Submitting is asynchronous; the success screen's Intent only exists once the server has
		// answered.
		waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
		Intent ok = started(w, ExchangeSuccessActivity.class);
		// The exchange code handed to the success screen is the key that finds the new
		// user_coupons row.
		String code = ok.getExtras().getCharSequence("resultCode").toString();
		JsonObject mine = row("user_coupons", "code", code);
		assertEquals("57", s(mine, "userid"));
		assertEquals("24", s(mine, "couponid"));
		assertEquals("402", s(row("users", "userid", "57"), "score"));
		// The detail page showed 50 left, so one exchange leaves 49.
		assertEquals("49", s(row("coupons", "couponid", "24"), "remainnum"));
		ExchangeSuccessActivity e = start(ExchangeSuccessActivity.class, ok);
		assertEquals("兑换码\n" + code, text(e, R.id.coupon_detail_code));
		assertTrue(text(e, R.id.coupon_detail_title).endsWith("花费100积分，剩余402积分"));
		click(e, R.id.to_my_preferential);
		assertTrue(started(e, MyFerentialActivity.class).getBooleanExtra("flag", false));
		// 回到我的收藏时告诉它已取消收藏
		d.finish();
		// Finishing the detail page after the unfavourite must hand back isStore true in its
		// result Intent.
		assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("isStore", false));
	}

	@Test
	public void tooFewPointsLeadsToThePointsRules() {
		WriteOrderActivity w = exchange("25");
		// Accepts the prompt raised for coupon 25, which leads to the points rules page instead of
		// an order.
		confirm();
		ComonWebViewActivity r = next(w, ComonWebViewActivity.class);
		assertEquals("积分规则", text(r, R.id.title_content));
		WebView web = (WebView) r.findViewById(R.id.webViewCom);
		// The rules page fills its WebView asynchronously through loadDataWithBaseURL, so the test
		// waits for that call before reading its data.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("积分可兑换积分券"));
		// No exchange was recorded for coupon 25.
		assertNull(row("user_coupons", "couponid", "25"));
	}

	@Test
	public void exchangeRefusedWhenSoldOutOrTheServerCountsTooFewPoints() {
		exchange("26");
		// Coupon 26 has no copies left, so the server refuses it and neither the user's 500 points
		// nor the zero count changes.
		waitFor(() -> "优惠劵个数不足！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("500", s(row("users", "userid", "57"), "score"));
		assertEquals("0", s(row("coupons", "couponid", "26"), "remainnum"));
		// 本地积分过时：服务器只认它的 50 分
		loginAs("58");
		// Only the local score is raised to 1000; the refusal shows the server decides with the 50
		// points it holds for user 58 against the coupon's 100.
		UserManager.getInstance().getUser().setScore("1000");
		exchange("24");
		waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("50", s(row("users", "userid", "58"), "score"));
		// No coupon row is written for user 58.
		assertNull(row("user_coupons", "userid", "58"));
	}
}
