/*
 * Drives the life and property screens against the stub server and checks the rules they enforce.
 * A repair report is refused within twelve hours of the previous one, and text with a banned word
 * is refused before anything is stored. The merchant favourite star flips both ways and reports
 * back to the caller, and a review without stars is not sent. Each test reads the server state
 * afterwards, so the assertions cover what was stored as well as what was shown.
 */
package com.solnetro.neighbourhoodproject.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.State.num;
import static stubserver.State.now;
import static stubserver.State.obj;
import static stubserver.State.s;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.ServerTest;
import com.solnetro.neighbourhoodproject.activity.life.LifeDetailActivity;
import com.solnetro.neighbourhoodproject.activity.life.LifeDetailEvaluation;
import com.solnetro.neighbourhoodproject.activity.life.PropertyRepairActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 生活/物业的规则：12 小时内只能报修一次、违禁词、收藏点两次、评价要打分 */
public class LifeRulesTest extends ServerTest {

	/**
	 * Returns user 57's favourite rows with cate "0" for the given merchant id; tests poll its
	 * size to know when a toggle has reached the server.
	 */
	static List<JsonObject> favourites(String merchantid) {
		return server.state().filter("favourite", o -> s(o, "userid").equals("57") && s(o, "cate").equals("0") && s(o, "dataid").equals(merchantid));
	}

	/**
	 * Opens the repair screen with the given text, presses submit and waits for a toast. The
	 * result is the toast text, followed by "|" and the latest alert dialog's message when the
	 * activity stays open. One string therefore tells success (toast only, screen finishing) from
	 * refusal (toast plus dialog).
	 */
	static String submitRepair(String content) {
		PropertyRepairActivity a = LifeJobsTest.repair(content);
		// Cleared first so the wait below sees this submit's toast rather than one left from an
		// earlier call in the same test.
		ShadowToast.reset();
		click(a, R.id.submit);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast() + (a.isFinishing() ? "" : "|" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void repairOncePerTwelveHours() {
		// Seeds an earlier report 13 hours old, i.e. now minus 46800 seconds, outside the
		// twelve-hour window. The first submit is accepted, and the second, made right after it,
		// falls inside the window.
		server.state().add("repairs", obj("id", "1", "userid", "57", "content", "门锁坏了", "createtime", String.valueOf(num(now()) - 13 * 3600)));
		assertEquals("报修成功", submitRepair("厨房水管漏水"));
		assertEquals("已报修，12小时内不能重复报修|您已经报修", submitRepair("卫生间灯不亮"));
		// The seeded row plus the one accepted submit; the refused submit added nothing.
		assertEquals(2, server.state().rows("repairs").size());
	}

	@Test
	public void repairWithBannedWordRefused() {
		// The expected string is the toast text, "|", then the dialog message, as submitRepair
		// joins them.
		assertEquals("内容中含有违禁词”赌博“|您的报修内容中含有违禁词，请重新填写报修内容", submitRepair("地下室有人赌博"));
		assertEquals(0, server.state().rows("repairs").size());
	}

	@Test
	public void favouriteToggledTwiceAndBack() {
		LifeDetailActivity a = LifeJobsTest.detail("301");// 57 已收藏 301
		ImageView star = (ImageView) a.findViewById(R.id.imageStore);
		// Before any click the star shows the pressed drawable, because the seed already holds
		// this favourite.
		assertEquals(R.drawable.press_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
		click(a, R.id.imageStore);
		assertEquals("取消收藏", toast());
		// The drawable is checked only after the server row is gone, so the icon is compared after
		// the round trip.
		waitFor(() -> favourites("301").isEmpty());
		assertEquals(R.drawable.unpress_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());
		click(a, R.id.imageStore);
		assertEquals("收藏成功", toast());
		waitFor(() -> favourites("301").size() == 1);
		// Back returns result code 110. The extra's default is true, so the next assertion passes
		// only if isStore is present and false.
		click(a, R.id.title_back);
		assertEquals(110, shadowOf(a).getResultCode());
		assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isStore", true));
	}

	@Test
	public void reviewNeedsStars() {
		LifeDetailActivity d = LifeJobsTest.detail("303");
		click(d, R.id.btnenvaluation);
		LifeDetailEvaluation e = next(d, LifeDetailEvaluation.class);
		type(e, R.id.editContent, "很好");
		click(e, R.id.done);
		assertEquals("请给商家打分", toast());
		assertFalse(e.isFinishing());
		// Only one review row for merchant 303 may exist after the refused submit, so the starless
		// review must not have been stored.
		assertEquals(1, server.state().filter("reviews", "merchantid", "303").size());
	}
}
