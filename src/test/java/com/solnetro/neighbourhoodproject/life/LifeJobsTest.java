package com.solnetro.neighbourhoodproject.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.obj;
import static stubserver.State.s;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.circle.ImagesDeatilActivity;
import com.solnetro.neighbourhoodproject.activity.life.*;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.bean.PropertyCate;
import com.solnetro.neighbourhoodproject.view.RefreshListView;
import com.solnetro.neighbourhoodproject.view.mycutbitmap.cropimage.CropImage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 生活/物业的用户任务：分类、商家列表、商家详情、预约、评价、分享、报修、反馈、缴费与包裹、物业分类列表 */
public class LifeJobsTest extends ServerTest {

	/** 商家列表那样把商家交给详情页，等详情到了 */
	static LifeDetailActivity detail(String merchantid) {
		// Builds the same LifeListInfo the merchant list passes on, filled from the stub server's
		// merchant row, so the detail page starts exactly as it would from a list click.
		JsonObject m = server.state().find("merchants", "merchantid", merchantid);
		LifeListInfo info = new LifeListInfo();
		info.setMerchantid(merchantid);
		info.setName(s(m, "merchantname"));
		info.setLevel(s(m, "level"));
		info.setAddress(s(m, "address"));
		// setEvaluationconten takes the row's evaluationcontent field; the setter name is used as
		// it stands.
		info.setEvaluationconten(s(m, "evaluationcontent"));
		// The category id comes from the merchant's lifeid, not from any category the caller
		// picked.
		Intent i = with(LifeDetailActivity.class, "infovalue", info).putExtra("lifecateid", s(m, "lifeid"));
		LifeDetailActivity a = start(LifeDetailActivity.class, i);
		// The telephone field stays empty until the detail response arrives, so a non-empty value
		// means the detail has loaded.
		waitFor(() -> text(a, R.id.life_telephone).length() > 0);
		return a;
	}

	/** 填好报修单：内容、地址、电话、上门时间 2025-06-10 9:05 */
	static PropertyRepairActivity repair(String content) {
		// Fills every field the repair form needs, so callers only vary the content or change a
		// single field.
		PropertyRepairActivity a = start(PropertyRepairActivity.class, new Intent());
		type(a, R.id.repair_content, content);
		type(a, R.id.repair_address, "3号楼2单元301");
		type(a, R.id.repair_phone, "13800000001");
		// The picked time is what the server later stores as cometime, so it must stay in step
		// with the expected strings in the tests.
		pickTime(a, R.id.activity_shangmen_time, 10, 9);
		return a;
	}

	@Test
	public void categoriesThenMerchantsOfOne() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.property_button).performClick();
		GridView g = (GridView) main.findViewById(R.id.life_gridview_main);
		// Eleven categories must be loaded before items can be clicked; the first three are fixed
		// property entries and the rest come from the server.
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() == 11);
		String[] names = {"报修", "反馈", "缴费", "家政服务", "社区便利超市"};
		for (int i = 0; i < names.length; i++) assertEquals(names[i], text(g.getAdapter().getView(i, null, g), R.id.life_name));
		Class<?>[] fixed = {PropertyRepairActivity.class, PropertyFeedback.class, PropertyFeeActivity.class};
		for (int i = 0; i < 3; i++) {
			// Items 0 to 2 each open their own fixed screen rather than the generic merchant list;
			// a null view is enough because only the position is used.
			g.performItemClick(null, i, i);
			assertEquals(fixed[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Position 4 is an ordinary server category, so it opens LifeListActivity titled with that
		// category's name.
		g.performItemClick(null, 4, 4);
		LifeListActivity list = next(main, LifeListActivity.class);
		assertEquals("社区便利超市", text(list, R.id.title_content));
		RefreshListView lv = (RefreshListView) list.findViewById(R.id.lifepullDownView);
		// Worked count: pull-down header 1 + two merchants 2 + load-more footer 1 = 4, so the
		// first merchant is adapter row 1.
		waitFor(() -> lv.getAdapter().getCount() == 4);// 下拉头 + 两家 + 脚
		View r = row(lv, 1);
		assertEquals("小区便利店", text(r, R.id.textViewName));
		assertEquals("(2评价/30拨打)", text(r, R.id.pingjiadail));
		assertEquals("服务好,送货快 ", text(r, R.id.textViewevaluation));
		assertEquals(4.5f, ((RatingBar) r.findViewById(R.id.liferatingBar)).getRating(), 0);
		// Both merchants already fit on the first page, so asking for more only produces the
		// no-more-data toast.
		lv.loadMore();
		waitFor(() -> "目前没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
		// 下拉刷新显示新入驻的商家
		JsonObject m = obj("merchantid", "305", "lifeid", "144", "districtid", "11", "merchantname", "社区药店", "level", "0",
				"evaluationcount", "0", "dialcount", "0", "address", "北门", "evaluationcontent", "");
		server.state().add("merchants", m);
		// Only a refresh picks up a merchant added after loading; the count then goes from 4 to 5.
		lv.refresh();
		waitFor(() -> lv.getAdapter().getCount() == 5);
		// The row view built before the refresh still opens the first merchant.
		r.performClick();
		Intent i = shadowOf(list).getNextStartedActivity();
		assertEquals("小区便利店", ((LifeListInfo) i.getSerializableExtra("infovalue")).getName());
		// The list passes the merchant's lifeid, here 144, as lifecateid.
		assertEquals("144", i.getStringExtra("lifecateid"));
	}

	@Test
	public void merchantDetailPicturesReviewsAndCall() {
		LifeDetailActivity a = detail("301");
		assertEquals("小区便利店", text(a, R.id.title_content));
		assertEquals("(2评价/30拨打)", text(a, R.id.pingjiadail));
		assertEquals("营业时间7:00-23:00，满30元免费送货 ", text(a, R.id.life_content));
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.pingjiatab_lay)).getChildCount());
		ListView answers = (ListView) a.findViewById(R.id.pullDownView);
		assertEquals("小张:老板人很好", text(row(answers, 0), R.id.life_content_name));
		assertEquals("2025-05-31 09:10", text(row(answers, 0), R.id.life_time));
		ViewPager vp = (ViewPager) a.findViewById(R.id.Lifeviewpager);
		assertEquals(2, vp.getAdapter().getCount());
		// The pager creates its page views only after the main looper runs, so getChildAt(0) would
		// be null without this idle.
		shadowOf(Looper.getMainLooper()).idle();
		vp.getChildAt(0).performClick();
		Intent big = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagesDeatilActivity.class.getName(), big.getComponent().getClassName());
		// Both pager pictures are passed to the full-screen viewer, not just the one that was
		// tapped.
		assertEquals(2, big.getStringArrayListExtra("imagesUrl").size());
		click(a, R.id.lifedetailcallphone_lay);
		// Dialling needs a confirmation dialog first; without confirm() no dial intent is started.
		confirm();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-55502222", dial.getDataString());
		// A confirmed dial raises the dial count from 30 to 31, both on screen and in the server
		// row.
		waitFor(() -> text(a, R.id.pingjiadail).equals("(2评价/31拨打)"));
		assertEquals("31", s(server.state().find("merchants", "merchantid", "301"), "dialcount"));
	}

	@Test
	public void bookMerchant() {
		LifeDetailActivity d = detail("301");
		click(d, R.id.txt_lifedetail_yuyue);
		YuYueActivity a = next(d, YuYueActivity.class);
		assertEquals("预约", text(a, R.id.title_content));
		// Cancelling the picker has to leave the field usable, so the second pick must still fill
		// it.
		cancelTime(a, R.id.et_yuyue_time);
		pickTime(a, R.id.et_yuyue_time, 10, 9);
		assertEquals("2025-06-10 9:05", text(a, R.id.et_yuyue_time));
		type(a, R.id.et_yuyue_phone, "13800000001");
		click(a, R.id.title_submit);
		// The phone is valid here, so this refusal comes from the empty remark alone.
		assertEquals("备注不能为空", toast());
		type(a, R.id.et_yuyue_content, "周六上午送两箱水");
		type(a, R.id.et_yuyue_phone, "12345");
		click(a, R.id.title_submit);
		// With the remark filled in, a five-digit phone is refused with the format message.
		assertEquals("手机号码格式不对", toast());
		// Refused submissions must not reach the server.
		assertEquals(0, server.state().rows("appointments").size());
		type(a, R.id.et_yuyue_phone, "13800000001");
		click(a, R.id.title_submit);
		waitFor(a::isFinishing);
		assertEquals("预约成功", toast());
		JsonObject o = server.state().rows("appointments").get(0);
		// Every field the booking sends is checked in one joined string; userid 57 is the
		// logged-in test user.
		assertEquals("301|57|2025-06-10 9:05|13800000001|周六上午送两箱水",
				String.join("|", s(o, "merchantid"), s(o, "userid"), s(o, "time"), s(o, "phone"), s(o, "abbr")));
	}

	@Test
	public void reviewMovesLevelAndCount() {
		LifeDetailActivity a = detail("302");
		assertEquals("(1评价/8拨打)", text(a, R.id.pingjiadail));
		click(a, R.id.btnenvaluation);
		ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
		// The detail page opens the review screen for result with request code 2002; Robolectric
		// only records the intent, so the test starts the screen itself.
		assertEquals(2002, f.requestCode);
		LifeDetailEvaluation e = start(LifeDetailEvaluation.class, f.intent);
		GridView tags = (GridView) e.findViewById(R.id.gridEvaluation);
		waitFor(() -> tags.getAdapter() != null);
		assertEquals("服务好", tags.getAdapter().getItem(0));
		assertEquals(4, tags.getAdapter().getCount());
		((RatingBar) e.findViewById(R.id.liferatingBar)).setRating(5);
		// The rating label follows the bar at once, before anything is submitted.
		assertEquals("5分", text(e, R.id.showRating_tv));
		tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
		type(e, R.id.editContent, "水果很甜");
		click(e, R.id.done);
		waitFor(e::isFinishing);
		// A success extra of "0" is what the detail page is given back after a good review.
		assertEquals("0", shadowOf(e).getResultIntent().getStringExtra("success"));
		// Passing the result back by hand stands in for the system returning from the review
		// screen.
		shadowOf(a).receiveResult(f.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		// The review count goes from 1 to 2 while the dial count stays at 8.
		waitFor(() -> text(a, R.id.pingjiadail).equals("(2评价/8拨打)"));
		assertEquals(4.5f, ((RatingBar) a.findViewById(R.id.liferatingBar)).getRating(), 0);
		assertEquals("小王:水果很甜", text(row((ListView) a.findViewById(R.id.pullDownView), 0), R.id.life_content_name));
		JsonObject m = server.state().find("merchants", "merchantid", "302");
		// The server recomputes the merchant's level and its summary of review tags.
		assertEquals("4.5|服务好,价格实惠", s(m, "level") + "|" + s(m, "evaluationcontent"));
	}

	@Test
	public void repairWithPhotoAndCallProperty() {
		PropertyRepairActivity a = repair("厨房水管漏水");
		// 改上门时间：先选了日期不选时间，再选一次
		cancelTime(a, R.id.activity_shangmen_time);
		pickTime(a, R.id.activity_shangmen_time, 11, 10);
		assertEquals("010-55501234", text(a, R.id.textView5));
		click(a, R.id.callphone);
		confirm();
		assertEquals("tel:010-55501234", shadowOf(a).getNextStartedActivity().getDataString());
		// 最后一格“+”：从图库选一张，裁好交回
		GridView g = (GridView) a.findViewById(R.id.activity_shangmen_photos);
		// At first the grid holds only the "+" cell, at position 0.
		assertTrue(g.getAdapter().getView(0, null, g).performClick());
		// Item 0 of the source chooser is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(a).getNextStartedActivity();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/8");
		// A supplier returns a fresh stream every time the uri is opened, so the picture can be
		// read more than once; a single stream would be used up after the first read.
		shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		// A gallery result is not used directly; it leads on to the crop screen.
		Intent crop = shadowOf(a).getNextStartedActivity();
		CropImage c = start(CropImage.class, crop);
		click(c, R.id.save);
		shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// One cropped picture plus the trailing "+" cell gives 2 cells.
		assertEquals(2, g.getCount());
		// 裁好的图片读不出来（文件已不在）：格子留空，不上传
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", c.getCacheDir() + "/gone.jpg"));
		assertTrue(g.getAdapter().getView(1, null, g) instanceof ImageView);
		click(a, R.id.submit);
		waitFor(a::isFinishing);
		assertEquals("报修成功", toast());
		JsonObject r = server.state().rows("repairs").get(0);
		assertEquals("57|厨房水管漏水|2025-06-11 10:05", s(r, "userid") + "|" + s(r, "content") + "|" + s(r, "cometime"));
		// Only the picture that could be read is uploaded, so pics holds 1.
		assertEquals(1, r.getAsJsonArray("pics").size());
	}

	@Test
	public void feedbackToPropertyOffice() {
		PropertyFeedback a = start(PropertyFeedback.class, new Intent());
		assertEquals("物业反馈", text(a, R.id.title_content));
		click(a, R.id.submit);
		assertEquals("请输入反馈内容", toast());
		type(a, R.id.property_content, "3号楼楼道灯坏了");
		click(a, R.id.submit);
		waitFor(a::isFinishing);
		assertEquals("反馈成功", toast());
		assertEquals("3号楼楼道灯坏了", s(server.state().rows("feedbacks").get(0), "content"));
	}

	@Test
	public void feeAndParcelPages() {
		PropertyFeeActivity f = start(PropertyFeeActivity.class, new Intent());
		assertEquals("物业缴费", text(f, R.id.title_content));
		PropertyBaoGuo b = start(PropertyBaoGuo.class, new Intent());
		assertEquals("包裹", text(b, R.id.title_content));
	}

	@Test
	public void propertyCategoryList() {
		PropertyCate c = new PropertyCate();
		c.setPropertycateid("3");
		c.setPropertycatename("便民电话");
		// Row 8 is given an empty image so that one row has no picture to load.
		server.state().find("propertylist", "id", "8").addProperty("image", "");
		PropertyListActivity a = start(PropertyListActivity.class, with(PropertyListActivity.class, "PropertyCate", c));
		assertEquals("便民电话列表", text(a, R.id.title_content));
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.propertypullDownView);
		waitFor(() -> lv.getAdapter().getCount() == 4);
		View r = row(lv, 1);
		ImageView pic = r.findViewById(R.id.propertyimageView);
		// The first row's image must actually finish loading before the row is reused.
		waitFor(() -> pic.getDrawable() != null);
		// 复用这一行显示没有图片的一家：不留上一家的图片
		r = lv.getAdapter().getView(2, r, lv);
		shadowOf(Looper.getMainLooper()).idle();
		// After any pending loads run, the reused row must show no image, not the previous
		// entry's.
		assertNull(pic.getDrawable());
		assertEquals("管道疏通|阳光花园北门|010-55504444",
				text(r, R.id.textViewName) + "|" + text(r, R.id.textViewAddress) + "|" + text(r, R.id.textViewevaluation));
		lv.loadMore();
		waitFor(() -> "目前没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
		// A load-more that finds nothing must not add rows; the count stays 4 (header, two
		// entries, footer).
		assertEquals(4, lv.getAdapter().getCount());
		// 取不到列表（分类已撤）：加载脚、下拉头都收起，之后还能再拉
		JsonObject cate = server.state().find("propertycates", "propertycateid", "3");
		// Without its category row the server fails the list request, which shows the failure
		// toast.
		server.state().remove("propertycates", cate);
		lv.loadMore();
		waitFor(() -> "返回的值失败".equals(ShadowToast.getTextOfLatestToast()));
		// The reset makes sure the next wait sees the refresh's own toast and not the load-more
		// one.
		ShadowToast.reset();
		lv.refresh();
		waitFor(() -> "返回的值失败".equals(ShadowToast.getTextOfLatestToast()));
		// After a failure the header falls back to its idle text, so it can be pulled again.
		assertEquals("下拉刷新", text(row(lv, 0), R.id.tv_listview_header_state));
		server.state().add("propertycates", cate);
		// Once the category is back, loading more works again on the same list.
		lv.loadMore();
		waitFor(() -> "目前没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
		// 第一次就没取到，再下拉：列表出来，下拉头收起
		server.state().remove("propertycates", cate);
		// A page whose very first load fails must still fill on a later pull.
		PropertyListActivity b = start(PropertyListActivity.class, with(PropertyListActivity.class, "PropertyCate", c));
		waitFor(() -> "返回的值失败".equals(ShadowToast.getTextOfLatestToast()));
		server.state().add("propertycates", cate);
		RefreshListView lb = (RefreshListView) b.findViewById(R.id.propertypullDownView);
		lb.refresh();
		waitFor(() -> lb.getAdapter().getCount() == 4);
		// A successful refresh after a failed first load also puts the header back to idle.
		assertEquals("下拉刷新", text(row(lb, 0), R.id.tv_listview_header_state));
	}

	@Test
	public void shareMerchantToWeChatAndMoments() {
		LifeDetailActivity a = detail("301");
		click(a, R.id.share);
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(p.isShowing());
		// The second report entry in the popup is hidden on a merchant page.
		assertEquals(View.GONE, p.getContentView().findViewById(R.id.popupwindow_item_report2).getVisibility());
		// Reads back what the share buttons set; this only works because the descriptor matches
		// the one the detail page uses.
		UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		for (int id : new int[] {R.id.popuwindow_item_share1, R.id.popupwindow_item_report1}) {
			// Reset each time so the success toast is checked for each button separately.
			ShadowToast.reset();
			p.getContentView().findViewById(id).performClick();
			assertEquals("分享成功", toast());
		}
		String text = share.getShareMedia(SHARE_MEDIA.WEIXIN).getShareContent();
		// The shared text has to carry both the merchant's name and its phone.
		assertTrue(text, text.contains("小区便利店") && text.contains("010-55502222"));
		assertTrue(share.getShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE).getTitle().contains("小区便利店"));
	}
}
