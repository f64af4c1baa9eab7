package com.solnetro.neighbourhoodproject.discount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.s;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.io.Serializable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 优惠的用户任务共用：以种子用户登录，启动界面、点击、读文字 */
abstract class DiscountTestBase extends ServerTest {

	@Before
	public void login() {
		login("57");
	}

	/** 像登录成功后那样放好当前用户和积分 */
	static void login(String userid) {
		JsonObject u = server.state().find("users", "userid", userid);
		UserInfo info = new UserInfo();
		info.setUserId(userid);
		info.setNickName(s(u, "nickname"));
		info.setTelephone(s(u, "telephone"));
		info.setDistrictid(s(u, "districtid"));
		info.setScore(s(u, "score"));
		info.setActivestate(s(u, "activestate"));
		UserManager.getInstance().setUser(info);
		Gloable.score = Integer.parseInt(s(u, "score"));
		Gloable.isStroll = false;
	}


	/** 调用方那样把 infovalue 放进 Bundle */
	static Intent with(Class<?> c, Serializable infovalue) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		Bundle b = new Bundle();
		b.putSerializable("infovalue", infovalue);
		return i.putExtras(b);
	}

	/** 上一界面启动的下一个界面的 Intent */
	static Intent next(Activity from, Class<?> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** 对话框点确定（按钮的事件经主线程送出） */
	static void confirmDialog() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}


}
