/*
 * Tests for the neighbourhood circle: the feed on MainActivity, the three kinds of detail screen,
 * joining, commenting, favouriting, sharing, deleting, reporting, and publishing activities and
 * photos, all against the stub server's seeded posts. The helpers switch to the feed and wait for
 * its rows, open one row's detail, pass a gallery photo through CropImage and back, and publish
 * while the server is unreachable. The assertions read both the views and the server rows, so each
 * test shows what the user saw and what was stored.
 */
package com.solnetro.neighbourhoodproject.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.circle.*;
import com.solnetro.neighbourhoodproject.activity.mine.MyPublishActivity;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.view.mycutbitmap.cropimage.CropImage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 邻里圈的用户任务：浏览新鲜事、看邻居的发布、详情里的操作、发布活动和照片、举报 */
public class CircleJobsTest extends ServerTest {

	/** ImageView 显示的图片资源 */
	static int image(Activity a, int id) {
		// Robolectric's shadow records which resource the drawable was built from, which tells the
		// icon states apart.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** 占位图（纯色）的颜色 */
	static int colour(Activity a, int id) {
		// The cast assumes the placeholder is a GradientDrawable; its default colour identifies
		// the state.
		return ((GradientDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getColor().getDefaultColor();
	}

	static View popup(int id) {
		// Takes the latest popup window the application has shown and searches its content view.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p.getContentView().findViewById(id);
	}

	/** 主界面切到新鲜事页，等列表显示 n 条（第 0 行是下拉头） */
	static ListView feed(MainActivity main, int n) {
		main.findViewById(R.id.life_button).performClick();
		// Idles so the tab switch started by the click has run before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.lv_newthings)).getRefreshableView();
		// Waits for n + 1 rows, since the pull header counts as a row.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n + 1);
		return lv;
	}

	/** 在新鲜事列表点第 pos 条（最新在前：103 无图活动、102 照片、101 有图活动），返回打开的详情 */
	static <T extends Activity> T open(int pos, Class<T> c) {
		// Each call starts a fresh MainActivity and waits for the seeded three posts.
		MainActivity main = start(MainActivity.class, new Intent());
		ListView lv = feed(main, 3);
		lv.performItemClick(row(lv, pos), pos, pos);
		return next(main, c);
	}

	/** 点添加照片，从图库选一张，CropImage 裁好保存后交回 */
	static void addPhoto(Activity a, int id) {
		click(a, id);
		// Item 0 of the photo dialog is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(a).getNextStartedActivity();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// A supplier gives a new stream on every open, so repeated reads of the URI each get the
		// whole 300×200 PNG.
		shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		// After the gallery result the activity starts CropImage; saving there produces the result
		// fed back below.
		Intent crop = shadowOf(a).getNextStartedActivity();
		CropImage c = start(CropImage.class, crop);
		click(c, R.id.save);
		shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** 重选第一张照片时在图库里取消，再加第二张：第一张不变 */
	static void cancelThenAddSecond(Activity a) {
		// Keeps the drawable object itself, so the assertSame below proves the first picture was
		// not reloaded or replaced.
		Drawable one = ((ImageView) a.findViewById(R.id.oneth_pic)).getDrawable();
		click(a, R.id.oneth_pic);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The gallery is cancelled with no data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		addPhoto(a, R.id.secondth_pic);
		assertSame(one, ((ImageView) a.findViewById(R.id.oneth_pic)).getDrawable());
	}

	/** 服务器连不上时点发布：提示网络，进度框关掉，发布键可再点 */
	static void publishOffline(Activity a, int id) {
		// The wait ends when the publish button is enabled again, which is the sign the failed
		// request has been handled.
		serverDown(() -> click(a, id), () -> a.findViewById(id).isEnabled());
		assertEquals("网络连接失败，请稍后重试", toast());
		// The progress dialog shown for the request must be dismissed afterwards.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void browseFeedOpenPostsAndNeighbour() {
		MainActivity main = start(MainActivity.class, new Intent());
		ListView lv = feed(main, 3);
		// The seeded user is activated, so the banner shows the activated message.
		assertTrue(text(main, R.id.notify_acoout).contains("您已激活成功"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.notify_acoout).getVisibility());
		View r1 = row(lv, 1), r2 = row(lv, 2), r3 = row(lv, 3);
		// Each feed row shows one of several layouts, depending on whether the post has pictures
		// and whether this user has joined.
		assertEquals(View.VISIBLE, r1.findViewById(R.id.no_join_no_pic).getVisibility());// 已参加、无图
		assertEquals("羽毛球约起", text(r1, R.id.tv_no_photo_no_join_something_title));
		assertEquals("1人参与", text(r1, R.id.tv_no_photo_no_join_num));
		assertEquals(View.VISIBLE, r2.findViewById(R.id.publish_photo).getVisibility());
		assertEquals("今天小区的晚霞", text(r2, R.id.tv_only_photo_something_content));
		assertEquals(View.VISIBLE, r3.findViewById(R.id.join_have_pic).getVisibility());// 未参加、有图
		assertEquals("2025-06-07 14:00-2025-06-07 18:00", text(r3, R.id.tv_have_photo_join_time));
		// One participant avatar is shown in the row.
		assertEquals(1, ((ViewGroup) r3.findViewById(R.id.ll_have_photo_join_people)).getChildCount());
		// 上拉到底：没有下一页
		scrollToEnd(main, R.id.lv_newthings);
		// With only one page seeded, scrolling to the end shows the no-more-data toast.
		waitFor(() -> "目前没有更多的数据".equals(ShadowToast.getTextOfLatestToast()));
		// 三种新鲜事打开各自的详情
		lv.performItemClick(r3, 3, 3);
		ActDetailHavePicActivity d = next(main, ActDetailHavePicActivity.class);
		assertEquals("周末亲子烧烤", text(d, R.id.activity_title));
		assertEquals("1条留言", text(d, R.id.msg_num));
		// The message board's first row holds the seeded comment on post 101.
		assertEquals("报名！", text(row((ListView) d.findViewById(R.id.message_board_listview), 0), R.id.message_content));
		lv.performItemClick(r2, 2, 2);
		assertEquals("今天小区的晚霞", text(next(main, ActDetailOnlyActivity.class), R.id.tv_only_photo_something_content));
		lv.performItemClick(r1, 1, 1);
		assertEquals("小区会所", text(next(main, ActDetailActivity.class), R.id.nopic_address));
		// 点头像：李四发布的新鲜事
		r2.findViewById(R.id.iv_only_photo_head).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		// Tapping the avatar passes the whole feed item, whose publisher is user 58.
		assertEquals("58", ((FreshListInfo) i.getSerializableExtra("freshListInfo")).getPublishuserid());
		MyPublishActivity p = start(MyPublishActivity.class, i);
		ListView mine = ((PullToRefreshListView) p.findViewById(R.id.lstmyselfview)).getRefreshableView();
		// Four rows: the pull header, the page header, and user 58's two posts.
		waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 4);// 下拉头、抬头和李四的两条
		assertEquals("58", ((FreshListInfo) mine.getAdapter().getItem(2)).getPublishuserid());
		assertEquals("58", ((FreshListInfo) mine.getAdapter().getItem(3)).getPublishuserid());
		// 李四又发了一条：短拉不刷新；下拉过 60dp 松手，显示载入头，新的排在最前，头再收起
		JsonObject post = server.state().find("posts", "freshid", "102").deepCopy();
		post.addProperty("freshid", "104");
		post.addProperty("content", "楼下新开了面包店");
		server.state().add("posts", post);
		PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.lv_newthings);
		// The loading-layout proxy is the header view, so its visibility shows whether loading is
		// on screen.
		View header = (View) ptr.getLoadingLayoutProxy();
		// A 30 dp drag stays below the refresh distance, so the count stays at 4 (header plus
		// three posts) and the header stays hidden.
		drag(ptr, 30);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals(View.GONE, header.getVisibility());
		// A 70 dp drag passes it, so the header appears and stays visible until the refresh
		// finishes.
		drag(ptr, 70);
		assertEquals(View.VISIBLE, header.getVisibility());
		waitFor(() -> lv.getAdapter().getCount() == 5);
		// The new post comes first, right below the pull header.
		assertEquals("楼下新开了面包店", text(row(lv, 1), R.id.tv_only_photo_something_content));
		assertEquals(View.GONE, header.getVisibility());
	}

	@Test
	public void unactivatedUserIsAskedToActivate() {
		// Changes the logged-in user before MainActivity reads the activation state.
		UserManager.getInstance().getUser().setActivestate("0");
		MainActivity main = start(MainActivity.class, new Intent());
		feed(main, 3);
		assertTrue(text(main, R.id.notify_acoout).contains("激活后即可发布新鲜事"));
		click(main, R.id.notify_acoout);
		assertEquals(NotifyMyAcooutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leaveJoinCommentFavouriteShare() {
		ActDetailActivity a = open(1, ActDetailActivity.class);// 李四的羽毛球，小王已参加
		// The delete control is hidden on another user's post.
		assertEquals(View.GONE, a.findViewById(R.id.deleted_activity).getVisibility());
		// The seeded user has already joined post 103, so the first click leaves and the second
		// rejoins.
		click(a, R.id.join_activity);
		waitFor(() -> image(a, R.id.join_activity) == R.drawable.join_activity_unpress);
		int unjoined = colour(a, R.id.join_activity);
		assertEquals("0人参与", text(a, R.id.nopic_join_num));
		assertTrue(server.state().filter("engagings", "activeid", "103").isEmpty());
		click(a, R.id.join_activity);
		waitFor(() -> image(a, R.id.join_activity) == R.drawable.participated_activity);
		// A fully opaque colour shows the placeholder is visible; the two join states use
		// different colours.
		assertEquals(255, Color.alpha(unjoined));// 占位图看得见，两种状态两种颜色
		assertNotEquals(unjoined, colour(a, R.id.join_activity));
		// After rejoining, one participant avatar is listed.
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.nopic_contan)).getChildCount());
		// Joining also writes a notification to the post's owner.
		assertEquals("小王 参加了您的活动“羽毛球约起”", s(server.state().find("notifications", "dataid", "103"), "content"));

		type(a, R.id.liuyan_edt, "我也来");
		click(a, R.id.liuyansend_tv);
		waitFor(() -> "1条留言".equals(text(a, R.id.nopic_msg_num)));
		View m = row((ListView) a.findViewById(R.id.message_board_listview2), 0);
		assertEquals("小王", text(m, R.id.message_name));
		assertEquals("我也来", text(m, R.id.message_content));
		// The comment box is cleared after a successful send.
		assertEquals("", text(a, R.id.liuyan_edt));

		click(a, R.id.nopic_fav);
		waitFor(() -> image(a, R.id.nopic_fav) == R.drawable.likeheart);
		// The favourite row is stored under the current user's id.
		assertEquals("57", s(server.state().find("favourite", "dataid", "103"), "userid"));

		click(a, R.id.share);
		popup(R.id.popuwindow_item_share1).performClick();
		assertEquals("分享成功", toast());
		// The first share item uses the WEIXIN media; the shared text starts with the post title
		// and a newline.
		assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia(SHARE_MEDIA.WEIXIN).getShareContent().startsWith("羽毛球约起\n"));

		click(a, R.id.title_back);
		// Going back returns result code 110 with extras saying the data changed and the post is
		// no longer favourited.
		assertEquals(110, shadowOf(a).getResultCode());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("dataChangedFlag", false));
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isStore", true));
	}

	@Test
	public void ownPostPicturesAndDelete() {
		ActDetailHavePicActivity a = open(3, ActDetailHavePicActivity.class);
		// Post 101 belongs to the current user, so the join button is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.join_activity).getVisibility());
		click(a, R.id.activity_bg);
		Intent pics = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagesDeatilActivity.class.getName(), pics.getComponent().getClassName());
		// The picture screen gets full URLs built from the server URL and /pics/.
		assertEquals(server.url() + "/pics/pic1.png", pics.getStringArrayListExtra("imagesUrl").get(0));
		click(a, R.id.deleted_activity);
		waitFor(a::isFinishing);
		// Deleting marks the post with status "2" rather than removing the row, and the feed then
		// shows two posts.
		assertEquals("2", s(server.state().find("posts", "freshid", "101"), "status"));
		feed(start(MainActivity.class, new Intent()), 2);
	}

	@Test
	public void reportPhotoPost() {
		ActDetailOnlyActivity a = open(2, ActDetailOnlyActivity.class);
		click(a, R.id.iv_only_photo_share);
		// The report entry sits in the popup opened by this detail screen's share button.
		popup(R.id.popupwindow_item_report2).performClick();
		ReportItemActivity r = next(a, ReportItemActivity.class);
		ListView lv = (ListView) r.findViewById(R.id.listview_report);
		waitFor(() -> lv.getAdapter() != null);
		// Four report reasons are listed.
		assertEquals(4, lv.getAdapter().getCount());
		lv.performItemClick(row(lv, 0), 0, 0);
		lv.performItemClick(row(lv, 1), 1, 1);
		click(r, R.id.resport_complete);
		waitFor(r::isFinishing);
		assertEquals("举报成功", toast());
		JsonObject rep = server.state().rows("reports").get(0);
		assertEquals("102", s(rep, "activeid"));
		// The two chosen reasons are stored as one comma-joined string, in the order they were
		// clicked.
		assertEquals("色情低俗,广告骚扰", s(rep, "complaintid"));
	}

	@Test
	public void publishActivityFromPopup() {
		MainActivity main = start(MainActivity.class, new Intent());
		feed(main, 3);
		click(main, R.id.iv_newthings_publish);
		popup(R.id.publish_activity).performClick();
		PublishActivityView a = next(main, PublishActivityView.class);
		type(a, R.id.publish_title, "楼道大扫除");
		type(a, R.id.publish_phone_number, "13800000001");
		type(a, R.id.edit_activity_address, "3号楼");
		type(a, R.id.edit_actiity_content, "周六一起打扫楼道");
		// Closing the time dialog without choosing must still leave the field open for a later
		// pick.
		cancelTime(a, R.id.activity_start_time);// 选了日期，时间框关掉不选：下次仍能选时间
		pickTime(a, R.id.activity_start_time, 14, 9);
		pickTime(a, R.id.activity_end_time, 14, 11);
		// The field shows the hour without a leading zero, while the server stores it zero-padded
		// (checked below).
		assertEquals("2025-06-14 9:05", text(a, R.id.activity_start_time));
		addPhoto(a, R.id.oneth_pic);
		// Adding the first photo reveals the slot for the second.
		assertEquals(View.VISIBLE, a.findViewById(R.id.secondth_pic).getVisibility());
		cancelThenAddSecond(a);
		click(a, R.id.publish_activity_complete);
		waitFor(a::isFinishing);
		assertEquals("恭喜您发布成功", toast());
		JsonObject p = server.state().find("posts", "freshid", "104");
		// cate "0" marks an activity; the photo post below stores "1".
		assertEquals("0", s(p, "cate"));
		assertEquals("2025-06-14 09:05", s(p, "starttime"));
		// Both photos are sent: the first kept through the cancelled reselect, and the second.
		assertEquals(2, p.getAsJsonArray("images").size());
		// 新活动在列表最前，回到唯一的主界面
		Intent back = started(a, MainActivity.class);
		// The singleTask launch mode means returning to MainActivity reuses its single instance.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, back.resolveActivityInfo(a.getPackageManager(), 0).launchMode);
		// The feed now holds four posts, and the new activity is first.
		ListView lv = feed(start(MainActivity.class, back), 4);
		assertEquals("楼道大扫除", text(row(lv, 1), R.id.tv_have_photo_join_something_title));
	}

	@Test
	public void publishPhotoNeedsAPhoto() {
		MainActivity main = start(MainActivity.class, new Intent());
		feed(main, 3);
		click(main, R.id.iv_newthings_publish);
		popup(R.id.publish_photo).performClick();
		PublishPhotoActivity a = next(main, PublishPhotoActivity.class);
		type(a, R.id.edit_photo, "楼下的花开了");
		click(a, R.id.publish_photo_complete);
		// A photo post with text but no picture is refused before any request.
		assertEquals("请添加至少一张照片", toast());
		addPhoto(a, R.id.oneth_pic);
		cancelThenAddSecond(a);
		// 含违禁词：提示后留在发布页，改了再发
		type(a, R.id.edit_photo, "楼下有人赌博");
		click(a, R.id.publish_photo_complete);
		// The banned-word check comes from the server, so the test waits for the button to be
		// enabled again.
		waitFor(() -> a.findViewById(R.id.publish_photo_complete).isEnabled());
		assertEquals("您的照片描述含有违禁词，不能发表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(a.isFinishing());
		type(a, R.id.edit_photo, "楼下的花开了");
		// A network failure leaves the page usable, and the same post then succeeds.
		publishOffline(a, R.id.publish_photo_complete);
		click(a, R.id.publish_photo_complete);
		waitFor(a::isFinishing);
		assertEquals("发布照片成功", toast());
		JsonObject p = server.state().find("posts", "freshid", "104");
		assertEquals("1", s(p, "cate"));
		assertEquals("楼下的花开了", s(p, "content"));
		assertEquals(2, p.getAsJsonArray("images").size());
	}

	@Test
	public void publishActivityChecks() {
		PublishActivityView a = start(PublishActivityView.class, new Intent());
		type(a, R.id.edit_actiity_content, "一起赌博");
		type(a, R.id.publish_phone_number, "1380000");
		click(a, R.id.publish_activity_complete);
		// The phone is checked before the title; the banned content is only caught after the
		// request.
		assertEquals("请输入正确的手机号", toast());
		type(a, R.id.publish_phone_number, "13800000001");
		click(a, R.id.publish_activity_complete);
		assertEquals("请输入标题", toast());
		type(a, R.id.publish_title, "棋牌");
		type(a, R.id.edit_activity_address, "会所");
		pickTime(a, R.id.activity_start_time, 14, 9);
		pickTime(a, R.id.activity_end_time, 14, 11);
		click(a, R.id.publish_activity_complete);
		waitFor(() -> a.findViewById(R.id.publish_activity_complete).isEnabled());
		// Extra idle so the alert posted with the server's answer is showing before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您的活动内容包含违禁词，请重新填写", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Still the three seeded posts: nothing was stored.
		assertEquals(3, server.state().rows("posts").size());
		publishOffline(a, R.id.publish_activity_complete);
	}

	@Test
	public void commentRules() {
		ActDetailOnlyActivity a = open(2, ActDetailOnlyActivity.class);
		type(a, R.id.liuyan_edt, "来赌博吧");
		click(a, R.id.liuyansend_tv);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("对不起，您的留言含有违禁词，不能发表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Mutes the current user straight in server state, so the next comment is refused by the
		// server.
		server.state().find("users", "userid", "57").addProperty("muted", "1");
		type(a, R.id.liuyan_edt, "好看");
		click(a, R.id.liuyansend_tv);
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("禁言"));
		// Only the seeded message on post 102 remains, and the count shown is unchanged.
		assertEquals(1, server.state().filter("messages", "activeid", "102").size());
		assertEquals("1条留言", text(a, R.id.mesage_num));
	}
}
