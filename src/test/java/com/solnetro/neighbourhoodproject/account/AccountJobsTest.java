package com.solnetro.neighbourhoodproject.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.circle.NotifyMyAcooutActivity;
import com.solnetro.neighbourhoodproject.activity.login.*;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 帐号相关的用户任务：闲逛、选城市小区、注册、协议、登录、找回密码、业主激活 */
public class AccountJobsTest extends ServerTest {

	/**
	 * Runs after each test; only the latitude property is cleared here.
	 */
	@After
	public void noPlace() {
		System.clearProperty("linli.location.latitude");
	}

	// 定位替身报告的地点
	static void placeInBeijing() {
		System.setProperty("linli.location.latitude", "39.9335");
		System.setProperty("linli.location.longitude", "116.4505");
		System.setProperty("linli.location.city", "北京");
	}

	/** 列表每行第一个 TextView 的文字 */
	static List<String> rows(ListView lv) {
		// Counts every adapter row, including section rows such as the letter headings in the city
		// list.
		List<String> l = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			while (v instanceof ViewGroup) v = ((ViewGroup) v).getChildAt(0);
			l.add(((TextView) v).getText().toString());
		}
		return l;
	}

	static ListView loadedList(Activity a, int id) {
		// Waits for two things: the id must resolve to a ListView, and that list must have an
		// adapter, which means it has data to read.
		waitFor(() -> a.findViewById(id) instanceof ListView && ((ListView) a.findViewById(id)).getAdapter() != null);
		return a.findViewById(id);
	}

	static void clickRow(ListView lv, String row) {
		// The position comes from rows(), so header rows are counted just as the adapter counts
		// them; the row view, its position and the same number as id go to performItemClick.
		int pos = rows(lv).indexOf(row);
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	/** 选择界面：显示的行，点其中一行，把结果交回上一界面 */
	static List<String> pick(Activity parent, Class<? extends Activity> c, int listId, String row) {
		// Takes the intent the parent started, which also removes it from the parent's
		// started-activity queue.
		Intent req = shadowOf(parent).getNextStartedActivity();
		assertEquals(c.getName(), req.getComponent().getClassName());
		// The picker is started with that same intent, so it sees the parent's extras.
		Activity p = start(c, req);
		ListView lv = loadedList(p, listId);
		// Rows are recorded before the click, which finishes the picker.
		List<String> shown = rows(lv);
		clickRow(lv, row);
		assertTrue(p.isFinishing());
		// Delivers the picker's result code and intent to the parent under the original request
		// intent, as the system would when the picker closes.
		shadowOf(parent).receiveResult(req, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		return shown;
	}

	static String smsCode(String tel) {
		// Reads the code the stub server recorded for that phone, so the test can type the right
		// code with no SMS involved.
		return s(server.state().find("smscodes", "telephone", tel), "code");
	}

	static JsonObject user(String tel) {
		return server.state().find("users", "telephone", tel);
	}

	@Test
	public void visitorEntersMainWithChosenEstate() {
		placeInBeijing();
		// The "where" extra chooses the visitor path here; the next test uses "regist".
		CityRegistActivity a = start(CityRegistActivity.class, new Intent().putExtra("where", "stroll"));
		clickRow(loadedList(a, R.id.list_view), "阳光花园");
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The district id is the one of the clicked estate. The null user id shows the activity
		// replaced the user that setup logged in.
		assertEquals("11", UserManager.getInstance().getUser().getDistrictid());
		assertNull(UserManager.getInstance().getUser().getUserId());
		assertTrue(Gloable.isStroll);
	}

	@Test
	public void chooseCityAndEstate() {
		placeInBeijing();
		CityRegistActivity a = start(CityRegistActivity.class, new Intent().putExtra("where", "regist"));
		// 定位到北京：按距离列出北京的小区
		ListView lv = loadedList(a, R.id.list_view);
		assertEquals("北京", text(a, R.id.title_content));
		// With the location set, rows come ordered by distance, nearest first.
		assertEquals(Arrays.asList("阳光花园", "绿地小区"), rows(lv));
		// Position 1 is the second estate; its row also carries the address and the distance.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("朝阳区三里屯路19号", ((TextView) row.findViewById(R.id.content_text)).getText().toString());
		assertEquals("0.5千米", ((TextView) row.findViewById(R.id.distance_text)).getText().toString());
		// 搜索
		type(a, R.id.seach_content, "绿地");
		click(a, R.id.seach_pic);
		// The search result loads asynchronously, so the test waits until exactly one row is left.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("绿地小区"), rows(lv));
		// 换城市：按拼音分组
		click(a, R.id.fixed_position);
		// The city picker lists each pinyin initial as a row of its own ahead of its cities.
		assertEquals(Arrays.asList("B", "北京", "S", "上海"), pick(a, SelectCityActivity.class, R.id.listView, "上海"));
		assertEquals("上海", text(a, R.id.title_content));
		// The estate list reloads for the new city in the background, so the test waits for the
		// new rows.
		waitFor(() -> rows(lv).equals(Arrays.asList("浦东花园")));
		// 注册时点小区进入手机注册
		clickRow(lv, "浦东花园");
		PhoneRegistActivity p = next(a, PhoneRegistActivity.class);
		// The phone-registration screen receives the clicked estate's district id as a string
		// extra.
		assertEquals("21", p.getIntent().getStringExtra("districtid"));
	}

	@Test
	public void registerWithPhoneCodeAndAvatar() throws Exception {
		PhoneRegistActivity a = start(PhoneRegistActivity.class, new Intent().putExtra("districtid", "11"));
		type(a, R.id.edit_number, "13912345678");
		click(a, R.id.obtain_code);
		// The private confirmCode field becomes non-null once the code request has answered, so
		// the test waits on it by reflection.
		waitFor(() -> ReflectionHelpers.getField(a, "confirmCode") != null);
		type(a, R.id.confirm_code, smsCode("13912345678"));
		click(a, R.id.complete_regist);

		SuccessRegistActivity b = next(a, SuccessRegistActivity.class);
		assertEquals("手机号：13912345678", text(b, R.id.num_tele));
		// 从图库选头像
		click(b, R.id.pic_text);
		// Item 0 of the avatar dialog is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent gallery = shadowOf(b).getNextStartedActivity();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// A 200×200 PNG is registered as the content of a media URI, so the activity can read it
		// once the gallery result arrives.
		shadowOf(b.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(b).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		// The label changes from the upload text to the modify text only once an avatar has been
		// set.
		assertEquals("修改头像", text(b, R.id.pic_text_context));

		type(b, R.id.second_name, "新邻居");
		type(b, R.id.my_password, "abc123");
		click(b, R.id.title_regist_success);
		// Registration is asynchronous, so the test waits until the next screen has been started.
		waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
		assertEquals(LoadActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		JsonObject u = user("13912345678");
		assertEquals("新邻居", s(u, "nickname"));
		assertEquals("abc123", s(u, "password"));
		assertEquals("11", s(u, "districtid"));
		// After a reset, the first upload is stored as up1.png under /pics/.
		assertTrue(s(u, "userurl").endsWith("/pics/up1.png"));
		// Successful registration also installs the new user as the current user.
		assertEquals(s(u, "userid"), UserManager.getInstance().getUser().getUserId());
	}

	@Test
	public void readAgreements() {
		PhoneRegistActivity a = start(PhoneRegistActivity.class, new Intent().putExtra("districtid", "11"));
		// The same IssueActivity shows the registration agreement here and, further down, the
		// owner-activation agreement; its title arrives asynchronously, so each check waits for
		// it.
		click(a, R.id.issue_text);
		IssueActivity i = next(a, IssueActivity.class);
		waitFor(() -> !text(i, R.id.issue_title).isEmpty());
		assertEquals("邻里用户注册协议", text(i, R.id.issue_title));
		assertTrue(text(i, R.id.issue_text).startsWith("欢迎注册邻里。"));

		NotifyMyAcooutActivity n = start(NotifyMyAcooutActivity.class, new Intent());
		click(n, R.id.notify_isread_tv);
		IssueActivity j = next(n, IssueActivity.class);
		waitFor(() -> !text(j, R.id.issue_title).isEmpty());
		assertEquals("业主激活协议", text(j, R.id.issue_title));
	}

	@Test
	public void logIn() {
		LoadActivity a = start(LoadActivity.class, new Intent());
		// 密码错误：提示服务器的信息，留在登录页
		type(a, R.id.edit_name, "13800000001");
		type(a, R.id.edit_password, "000000");
		// A wrong password gives a failure dialog plus the server's message as a toast, and no new
		// screen is started.
		click(a, R.id.load_rightnow);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("登录失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).peekNextStartedActivity());

		type(a, R.id.edit_password, "123456");
		click(a, R.id.load_rightnow);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The default passed is true, so this fails when the extra is missing and not only when it
		// is true.
		assertFalse(main.getBooleanExtra("flag", true));
		assertTrue(a.isFinishing());
		assertEquals("57", UserManager.getInstance().getUser().getUserId());
		assertEquals("阳光花园", UserManager.getInstance().getUser().getDistrictname());
		assertEquals(500, Gloable.score);
		assertFalse(Gloable.isStroll);
		assertEquals("010-55501234", Gloable.servicesPhoneNumber);
		// The "Activation" preferences must not keep the password after login.
		assertNull(a.getSharedPreferences("Activation", 0).getString("password", null)); // 不存密码
		// The newfee preference must be exactly "0" or "1".
		assertTrue(CommonUtils.getSharePre(a, "newfee", null).matches("[01]"));
		// 下次登录预先填好
		assertEquals("13800000001", text(start(LoadActivity.class, new Intent()), R.id.edit_name));
	}

	@Test
	public void resetForgottenPassword() {
		LoadActivity login = start(LoadActivity.class, new Intent());
		click(login, R.id.forget_password);
		// The forgot-password screen opens from the login screen's link.
		ForgetPasswordActivity a = next(login, ForgetPasswordActivity.class);
		type(a, R.id.reset_edit_number, "13800000002");
		click(a, R.id.reset_obtain_code);
		waitFor(() -> ReflectionHelpers.getField(a, "confirmCode") != null);
		type(a, R.id.reset_edit_code, smsCode("13800000002"));
		click(a, R.id.forget_reset_complete);

		PasswordResetActivity b = next(a, PasswordResetActivity.class);
		type(b, R.id.reset_password, "654321");
		type(b, R.id.second_reset_password, "654321");
		click(b, R.id.complete_reset);
		waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
		// The server row changes as soon as the reset completes, before the success screen is
		// opened.
		assertEquals("654321", s(user("13800000002"), "password"));

		PasswordResetSuccessActivity c = next(b, PasswordResetSuccessActivity.class);
		click(c, R.id.reset_password_success);
		LoadActivity d = next(c, LoadActivity.class);
		type(d, R.id.edit_name, "13800000002");
		type(d, R.id.edit_password, "654321");
		click(d, R.id.load_rightnow);
		waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		// Logging in with the new password and getting user 58 shows the reset changed the stored
		// password.
		assertEquals("58", UserManager.getInstance().getUser().getUserId());
	}

	@Test
	public void activateOwnerAccount() {
		// Replaces the setup user with user 59, who has a district but no activation state set.
		UserInfo me = new UserInfo(); // 登录后的用户
		me.setUserId("59");
		me.setDistrictid("11");
		UserManager.getInstance().setUser(me);
		NotifyMyAcooutActivity a = start(NotifyMyAcooutActivity.class, new Intent());
		assertTrue(text(a, R.id.notify_acoout_text).startsWith("激活帐号后方可使用完整的功能"));

		click(a, R.id.select_community);
		// Each pick returns the rows the picker showed and hands the chosen value back to the
		// activation screen.
		assertEquals(Arrays.asList("一区", "二区"), pick(a, SelectCommunityActivity.class, R.id.dispaly_community_number, "一区"));
		assertEquals("一区", text(a, R.id.community_text));
		click(a, R.id.floor_select);
		assertEquals(Arrays.asList("1", "2", "3"), pick(a, SelectFloorActivity.class, R.id.dispaly_floor_number, "3"));
		// The floor label adds a suffix to the picked number.
		assertEquals("3楼", text(a, R.id.floor_text));
		click(a, R.id.unit_select);
		assertEquals(Arrays.asList("1单元", "2单元"), pick(a, SelectUnitActivity.class, R.id.dispaly_unit_number, "2单元"));
		click(a, R.id.home_select);
		// Only membership is checked for the room list, not its full order.
		assertTrue(pick(a, SelectHomeActivity.class, R.id.dispaly_home_number, "301").contains("302"));
		assertEquals("301", text(a, R.id.home_text));

		type(a, R.id.edit_real_name, "张小三");
		type(a, R.id.second_real_name, "王大明");
		type(a, R.id.edit_real_number, "13900000001");
		click(a, R.id.title_notify_success);
		waitFor(a::isFinishing);
		JsonObject u = server.state().find("users", "userid", "59");
		// Submitting sets activestate to "3" on the server and in the local user alike.
		assertEquals("3", s(u, "activestate"));
		// The five fields are joined with "/" so one assertion checks all of them in order.
		assertEquals("一区/3/2单元/301/13900000001", String.join("/", s(u, "areanumber"), s(u, "floornumber"),
				s(u, "unitsnumber"), s(u, "roomnumber"), s(u, "ownertelephone")));
		assertEquals("3", UserManager.getInstance().getUser().getActivestate());
		// 再次进入：审核中
		assertTrue(text(start(NotifyMyAcooutActivity.class, new Intent()), R.id.notify_acoout_text).contains("正在审核中"));
	}
}
