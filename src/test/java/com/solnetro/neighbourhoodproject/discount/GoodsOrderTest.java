/*
 * Tests the goods shopping path: the goods detail page, the cart, the confirm-order page and the
 * purchase result, with a stub server that records orders. inCart seeds the phone's local cart
 * database and the shared preferences holding the discount rule and pickup time; cart opens the
 * cart screen on that data, confirm presses checkout, and submit presses submit and returns the
 * order row the server stored under the oid passed to the success screen. Money is checked on each
 * screen and against the server's order and order_items rows.
 */
package com.solnetro.neighbourhoodproject.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.circle.ImagesDeatilActivity;
import com.solnetro.neighbourhoodproject.activity.discount.BuySuccessActivity;
import com.solnetro.neighbourhoodproject.activity.discount.ConfirmOrderActivity;
import com.solnetro.neighbourhoodproject.activity.discount.GoodsDetailActivity;
import com.solnetro.neighbourhoodproject.activity.discount.ShoppingCartActivity;
import com.solnetro.neighbourhoodproject.activity.discount.YindaoActivity;
import com.solnetro.neighbourhoodproject.bean.CouponInfo_new;
import com.solnetro.neighbourhoodproject.db.MyDBUtil;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 商品详情（加减购物车、喜欢），购物车 → 确认订单 → 购买成功 */
public class GoodsOrderTest extends ServerTest {

	/** 优惠页列表里选好的商品（getPlist 存的满减规则也在） */
	static void inCart(String pid, String title, String price, int num) {
		// The cart screens show the rule from these preferences: a limit of 100 and 10 off, which
		// the tests expect as 满100元减10元.
		Context c = RuntimeEnvironment.getApplication();
		CommonUtils.saveSharePre(c, "subLimit", "100");
		CommonUtils.saveSharePre(c, "subAmount", "10");
		CommonUtils.saveSharePre(c, "getGoodsTime", "每天18:00-20:00到物业中心取货");
		CouponInfo_new g = new CouponInfo_new();
		g.pid = pid;
		g.title = title;
		g.price = price;
		// The picture URL points at the stub server, so image loading goes there.
		g.pic = new String[] { server.url() + "/pics/pic1.png" };
		g.shopNum = num;
		// Writes or replaces the local row for pid, with shopNum as the quantity; the cart screen
		// lists these rows.
		MyDBUtil.saveOrUpdate(MyDBUtil.getDbUtils(c), g, c);
	}

	static ConfirmOrderActivity confirm(ShoppingCartActivity c) {
		click(c, R.id.iv_shoppingcart_commit);
		return next(c, ConfirmOrderActivity.class);
	}

	/** 提交订单，等到购买成功界面的 Intent，返回服务器记下的订单 */
	static JsonObject submit(ConfirmOrderActivity o) {
		click(o, R.id.txt_confirmorder_submit);
		waitFor(() -> shadowOf(o).peekNextStartedActivity() != null);
		// The success screen's Intent carries the oid; the server's orders row with that oid is
		// returned, or null if none was stored.
		return server.state().find("orders", "oid", shadowOf(o).peekNextStartedActivity().getStringExtra("oid"));
	}

	static ShoppingCartActivity cart() {
		return start(ShoppingCartActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
	}

	@Test
	public void goodsDetailAddsToCartAndUnlikes() {
		GoodsDetailActivity g = start(GoodsDetailActivity.class, with(GoodsDetailActivity.class, "infovalue", "1"));
		waitFor(() -> text(g, R.id.txt_goodsdetail_title).length() > 0);
		assertEquals("有机蔬菜礼包", text(g, R.id.txt_goodsdetail_title));
		assertEquals("¥10", text(g, R.id.txt_goodsdetail_price));
		assertEquals("品牌：绿源", text(g, R.id.txt_goodsdetail_brand));
		assertEquals("保质期：3天", text(g, R.id.txt_goodsdetail_expiration));
		// 点图片全屏看
		ViewPager vp = (ViewPager) g.findViewById(R.id.vp_goodsdetail_pic);
		// Builds page 0 straight from the pager's adapter into a throwaway container, giving a
		// page view whose image can be clicked.
		View page = (View) vp.getAdapter().instantiateItem(new FrameLayout(g), 0);
		page.findViewById(R.id.general_imageview).performClick();
		ImagesDeatilActivity pics = next(g, ImagesDeatilActivity.class);
		// The goods has two pictures and the viewer opens on the first.
		assertEquals("1/2", text(pics, R.id.shownum_tv));
		// The delete press comes before any add; the two adds then give 2, which is also written
		// to the local cart row for pid 1.
		click(g, R.id.iv_goodsdetail_delete);
		click(g, R.id.iv_goodsdetail_add);
		click(g, R.id.iv_goodsdetail_add);
		assertEquals("2", text(g, R.id.et_goodsdetail_number));
		assertEquals(2, MyDBUtil.findById(MyDBUtil.getDbUtils(g), CouponInfo_new.class, "1").shopNum);
		// 种子里已喜欢，点一下取消
		click(g, R.id.iv_goodsdetail_like);
		// Unliking is sent to the server; the toast marks that its answer came back.
		waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.state().filter("favourite", f -> s(f, "cate").equals("3") && s(f, "userid").equals("57")).isEmpty());
		g.finish();
		assertTrue(shadowOf(g).getResultIntent().getBooleanExtra("isStore", false));
	}

	@Test
	public void cartConfirmOrderAndBought() {
		inCart("1", "有机蔬菜礼包", "10", 6);
		inCart("3", "纯牛奶", "45.5", 2);
		ShoppingCartActivity c = cart();
		ListView lv = (ListView) c.findViewById(R.id.lv_shoppingcart);
		assertEquals(2, lv.getAdapter().getCount());
		// 6 × 10 + 2 × 45.5 = 60 + 91 = 151.0; the rule line comes from the preferences set by
		// inCart.
		assertEquals("合计：¥151.0", text(c, R.id.txt_shoppingcart_totalmoney));
		assertEquals("满100元减10元", text(c, R.id.txt_shoppingcart_discount));
		// 滚动时第一行的视图给第二行用，第一行仍不选
		View first = lv.getAdapter().getView(0, null, lv);
		first.findViewById(R.id.cb_shoppingcart_check).performClick();
		lv.getAdapter().getView(1, first, lv);
		assertEquals("合计：¥91.0", text(c, R.id.txt_shoppingcart_totalmoney));
		// Checks row 0 again so both goods go into the order.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.cb_shoppingcart_check).performClick();
		ConfirmOrderActivity o = confirm(c);
		assertEquals("商品总额：¥151.0", text(o, R.id.txt_confirmorder_totalmoney));
		// 151 reaches the 100 limit, so 10 comes off: 141.0.
		assertEquals("实付：¥141.0", text(o, R.id.txt_confirmorder_realmoney));
		JsonObject order = submit(o);
		assertEquals("57", s(order, "uid"));
		assertEquals("10", s(order, "subTotal"));
		assertEquals("141", s(order, "actPrice"));
		// One order_items row for each of the two goods.
		assertEquals(2, server.state().filter("order_items", "oid", s(order, "oid")).size());
		// A successful purchase empties the local cart.
		assertTrue(MyDBUtil.findShopNumAll(MyDBUtil.getDbUtils(c)).isEmpty());
		BuySuccessActivity b = next(o, BuySuccessActivity.class);
		waitFor(() -> text(b, R.id.txt_buysuccess_realmoney).length() > 0);
		assertEquals("订单号：" + s(order, "oid"), text(b, R.id.txt_buysuccess_ordernum));
		// 6 + 2 = 8 pieces.
		assertEquals("共8件商品", text(b, R.id.txt_buysuccess_goodsnum));
		assertEquals(2, ((ListView) b.findViewById(R.id.mlv_buysuccess)).getAdapter().getCount());
		assertEquals("优惠：¥10", text(b, R.id.txt_buysuccess_discount));
		assertEquals("实付：¥141", text(b, R.id.txt_buysuccess_realmoney));
		assertEquals("取货时间：每天18:00-20:00到物业中心取货", text(b, R.id.txt_buysuccess_getTime));
	}

	@Test
	public void decimalPricesAddUpToWholeCents() {
		// Three at 0.1: summed as doubles this gives 0.30000000000000004, yet every screen must
		// show 0.3.
		inCart("1", "有机蔬菜礼包", "0.1", 3);
		MainActivity m = MainScreenTest.main();
		assertEquals("共¥0.3", text(m, R.id.txt_discount_totalmoney));
		// The first visit to the main screen also launches the guide page, which is checked here.
		started(m, YindaoActivity.class);// 首次进主页的引导
		ShoppingCartActivity c = cart();
		assertEquals("合计：¥0.3", text(c, R.id.txt_shoppingcart_totalmoney));
		ListView lv = (ListView) c.findViewById(R.id.lv_shoppingcart);
		View row = lv.getAdapter().getView(0, null, lv);
		// One add and one delete bring the count back to 3, so the total must return exactly to
		// 0.3.
		row.findViewById(R.id.iv_shoppingcart_add).performClick();
		row.findViewById(R.id.iv_shoppingcart_delete).performClick();
		assertEquals("合计：¥0.3", text(c, R.id.txt_shoppingcart_totalmoney));
		ConfirmOrderActivity o = confirm(c);
		assertEquals("商品总额：¥0.3", text(o, R.id.txt_confirmorder_totalmoney));
		assertEquals("实付：¥0.3", text(o, R.id.txt_confirmorder_realmoney));
		// Gives the server's product pid 1 the same "0.1" price, so the server prices the order
		// from that value.
		server.state().find("products", "pid", "1").addProperty("price", "0.1");
		submit(o);
		BuySuccessActivity b = next(o, BuySuccessActivity.class);
		waitFor(() -> text(b, R.id.txt_buysuccess_realmoney).length() > 0);
		// The success page shows the order total, still 0.3.
		assertEquals("商品总额：¥0.3", text(b, R.id.txt_buysuccess_totalmoney));
	}

	@Test
	public void nothingSelectedIsRefusedAndNoDiscountBelowTheLimit() {
		inCart("2", "土鸡蛋", "20", 2);
		ShoppingCartActivity c = cart();
		// The cart opens with everything selected, so the first select-all press clears it and the
		// total falls to 0.0.
		click(c, R.id.cb_shoppingcart_selectAll);
		assertEquals("合计：¥0.0", text(c, R.id.txt_shoppingcart_totalmoney));
		// Checking out with nothing selected is refused with a toast.
		click(c, R.id.iv_shoppingcart_commit);
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		click(c, R.id.cb_shoppingcart_selectAll);
		ConfirmOrderActivity o = confirm(c);
		// 2 × 20 = 40 is below the 100 limit, so nothing comes off and the server stores subTotal
		// 0.
		assertEquals("实付：¥40.0", text(o, R.id.txt_confirmorder_realmoney));
		JsonObject order = submit(o);
		assertEquals("0", s(order, "subTotal"));
		assertEquals("40", s(order, "actPrice"));
	}
}
