package com.solnetro.neighbourhoodproject.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.io.Serializable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** 生活/物业的用户任务共用：以种子用户 57（阳光花园 11）登录，启动界面、点击、填写、读文字 */
abstract class LifeTestBase extends ServerTest {

	@Before
	public void login() {
		UserInfo me = new UserInfo();
		me.setUserId("57");
		me.setNickName("小王");
		me.setDistrictid("11");
		me.setActivestate("1");
		UserManager.getInstance().setUser(me);
		Gloable.isStroll = false;
	}


	/** 调用方那样把 key 放进 Bundle */
	static Intent with(Class<?> c, String key, Serializable value) {
		Bundle b = new Bundle();
		b.putSerializable(key, value);
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtras(b);
	}

	/** from 启动的下一个界面（检查类名），启动它 */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return start(c, i);
	}






	/** 列表第 pos 行（RefreshListView 第 0 行是下拉头） */
	static View row(ListView lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** 点时间框，在日期、时间对话框里选 2025-06-day hour:05 */
	static void pickTime(Activity a, int id, int day, int hour) {
		click(a, id);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(2025, 5, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog t = (TimePickerDialog) ShadowDialog.getLatestDialog();
		t.updateTime(hour, 5);
		t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 确认对话框点“确定” */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
