/*
 * Error-path tests for the account screens, reusing AccountJobsTest's helpers through a static
 * import. They cover a malformed phone, a wrong SMS code, a declined agreement, an
 * already-registered number, mismatched reset passwords, an unknown user, and activation with
 * fields missing, out of order or invalid. Each refusal is checked through its toast and, where it
 * matters, through server state showing nothing was stored.
 */
package com.solnetro.neighbourhoodproject.account;

import static com.solnetro.neighbourhoodproject.account.AccountJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.app.Activity;
import android.content.Intent;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.circle.NotifyMyAcooutActivity;
import com.solnetro.neighbourhoodproject.activity.login.PasswordResetActivity;
import com.solnetro.neighbourhoodproject.activity.login.PhoneRegistActivity;
import com.solnetro.neighbourhoodproject.activity.login.SuccessRegistActivity;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** 帐号任务所依赖的校验与出错分支 */
public class AccountRulesTest extends ServerTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 解码不存在的文件得 null
	public void registrationRefusesBadPhoneWrongCodeAndTakenNumber() {
		PhoneRegistActivity a = start(PhoneRegistActivity.class, new Intent().putExtra("districtid", "11"));
		type(a, R.id.edit_number, "12345");
		click(a, R.id.obtain_code);
		// The malformed number is rejected locally with a toast; the field is cleared and no SMS
		// code row is created.
		assertEquals("手机号格式不正确", toast());
		assertEquals("", text(a, R.id.edit_number));
		assertTrue(server.state().rows("smscodes").isEmpty());

		type(a, R.id.edit_number, "13912345678");
		click(a, R.id.obtain_code);
		waitFor(() -> ReflectionHelpers.getField(a, "confirmCode") != null);
		// Appending a digit guarantees the typed code differs from the stored one.
		type(a, R.id.confirm_code, smsCode("13912345678") + "0");
		click(a, R.id.complete_regist);
		assertEquals("您输入的验证码不正确", toast());
		assertNull(shadowOf(a).peekNextStartedActivity());
		// The agreement box starts accepted, so this click declines it; after that even the
		// correct code is refused.
		click(a, R.id.isread_issue); // 取消同意协议
		type(a, R.id.confirm_code, smsCode("13912345678"));
		click(a, R.id.complete_regist);
		assertEquals("请先接受协议", toast());
		assertNull(shadowOf(a).peekNextStartedActivity());

		// 已注册的手机号：服务器拒绝，留在本页
		SuccessRegistActivity b = start(SuccessRegistActivity.class,
				new Intent().putExtra("districtid", "11").putExtra("telephoneNum", "13800000001"));
		// 拍照而相机没有写出照片：头像不变
		click(b, R.id.pic_text);
		// Item 1 is the camera. An OK result with null data and no photo written leaves the avatar
		// label on its upload text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals("上传头像", text(b, R.id.pic_text_context));
		type(b, R.id.second_name, "又一个");
		type(b, R.id.my_password, "abc123");
		click(b, R.id.title_regist_success);
		// Each poll through toast() idles the looper, and the wait ends when the server's
		// already-registered toast appears.
		waitFor(() -> "该手机号已注册".equals(toast()));
		assertNull(shadowOf(b).peekNextStartedActivity());
		// The existing user's seeded password is unchanged.
		assertEquals("123456", s(server.state().find("users", "telephone", "13800000001"), "password"));
	}

	@Test
	public void resetNeedsEqualPasswordsAndKnownUser() {
		PasswordResetActivity a = start(PasswordResetActivity.class, new Intent().putExtra("telephoneNum", "13700000000"));
		type(a, R.id.reset_password, "111111");
		type(a, R.id.second_reset_password, "222222");
		click(a, R.id.complete_reset);
		// The mismatch is caught before any request, so the toast is checked at once without
		// waiting.
		assertEquals("您的重复密码不一致，请重新输入", toast());

		type(a, R.id.second_reset_password, "111111");
		click(a, R.id.complete_reset);
		// With equal passwords the request goes out, and the server refuses a number that is in no
		// users row.
		waitFor(() -> "用户不存在".equals(toast()));
		assertNull(shadowOf(a).peekNextStartedActivity());
	}

	/** 选择界面的回答 */
	static void answer(Activity a, int id, int code, String key, String value) {
		click(a, id);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), code, new Intent().putExtra(key, value));
	}

	@Test
	public void activationChecksOrderFieldsPhoneAndAgreement() {
		UserInfo me = new UserInfo();
		me.setUserId("59");
		me.setDistrictid("11");
		UserManager.getInstance().setUser(me);
		NotifyMyAcooutActivity a = start(NotifyMyAcooutActivity.class, new Intent());
		click(a, R.id.floor_select);
		// Choosing a floor before a community is refused and starts no picker.
		assertEquals("请先选择小区", toast());
		assertNull(shadowOf(a).peekNextStartedActivity());
		click(a, R.id.title_notify_success);
		// Submitting with nothing filled in is refused before any other check.
		assertEquals("请填写完整信息", toast());

		// Each answer uses its own result code and extra key, one per picker.
		answer(a, R.id.select_community, 20, "areanumber", "一区");
		answer(a, R.id.floor_select, 4, "floornumber", "3");
		answer(a, R.id.unit_select, 5, "unitsnumber", "2单元");
		answer(a, R.id.home_select, 3, "roomnumber", "301");
		type(a, R.id.edit_real_name, "张小三");
		type(a, R.id.second_real_name, "王大明");
		// A seven-digit number fails the phone check even though every other field is filled.
		type(a, R.id.edit_real_number, "1390000");
		click(a, R.id.title_notify_success);
		assertEquals("输入的手机号格式不对", toast());

		type(a, R.id.edit_real_number, "13900000001");
		a.findViewById(R.id.notify_isread_issue).performClick(); // 取消同意协议
		click(a, R.id.title_notify_success);
		assertEquals("请先接受协议", toast());
		// activestate stays "0", showing none of the refused submits reached the server.
		assertEquals("0", s(server.state().find("users", "userid", "59"), "activestate"));
	}
}
