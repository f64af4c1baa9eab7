/*
 * Settings menu: each id in ITEMS opens a dialog or a page, or sends a request. Requests go
 * through request, which adds the current user's id. Their replies reach HandleResult keyed by
 * method name. "GetVersion" yields a VersionInfo that showVersion compares with the installed
 * version name, while "ImproveAdvice" and "SendConfig" count as successful only when the reply is
 * the string "0". Logging out clears the stored user before starting LoadActivity.
 */
package com.solnetro.neighbourhoodproject.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.ComonWebViewActivity;
import com.solnetro.neighbourhoodproject.activity.login.IssueActivity;
import com.solnetro.neighbourhoodproject.activity.login.LoadActivity;
import com.solnetro.neighbourhoodproject.bean.VersionInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 更多：检查更新、意见反馈、推送设置、规则、协议、退出登录
 */
public class MoreActivity extends BaseActivity {
	private static final int[] ITEMS = { R.id.checkupdate, R.id.improvesuggestion, R.id.pull_setting,
			R.id.rule_more, R.id.xieyi_more, R.id.exit_login };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.more_view);
		init();
		initTitle("更多");
		setListner();
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListner() {
		for (int id : ITEMS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** 带 userid 的请求 */
	private void request(String method, String... kv) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		// kv is read as key, value pairs, so it needs an even length; an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
		task.GetHttpData(params, method, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.checkupdate: // 检查更新
			request("GetVersion");
			break;
		case R.id.improvesuggestion: // 意见反馈
			final EditText content = new EditText(this);
			content.setHint("请写下您的意见和建议");
			new AlertDialog.Builder(this).setTitle("意见反馈").setView(content)
					.setPositiveButton("提交", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String text = content.getText().toString().trim();
							// The input is trimmed first, so text of only spaces counts as empty
							// and nothing is sent.
							if (StringUtils.isEmpty(text)) {
								showMessage("请输入您的意见");
							} else {
								request("ImproveAdvice", "content", text, "districtid", UserManager.getInstance().getUser().getDistrictid());
							}
						}
					}).setNegativeButton("取消", null).show();
			break;
		case R.id.pull_setting: // 推送开关
			new AlertDialog.Builder(this).setTitle("推送消息").setItems(new String[] { "接收推送", "不接收推送" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 (receive) sends "1", item 1 sends "0".
							request("SendConfig", "sendconfig", which == 0 ? "1" : "0");
						}
					}).show();
			break;
		case R.id.rule_more: // 积分规则
			intent = new Intent(this, ComonWebViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "积分规则");
			bundle.putString("cate", "2");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.xieyi_more: // 注册协议
			intent = new Intent(this, IssueActivity.class);
			intent.putExtra("cate", "0");
			startActivity(intent);
			break;
		case R.id.exit_login: // 退出登录
			new AlertDialog.Builder(this).setMessage("确定要退出登录吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The stored user is cleared first, so anything reading UserManager
							// afterwards sees no login.
							UserManager.getInstance().setUser(null);
							MainApplication.getInstance().exit();
							startActivity(new Intent(MoreActivity.this, LoadActivity.class));
						}
					}).setNegativeButton("取消", null).show();
			break;
		}
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		if ("GetVersion".equals(method)) {
			// A null version reply shows nothing at all.
			if (result != null) {
				showVersion((VersionInfo) result);
			}
		} else if ("0".equals(result)) {
			showMessage("ImproveAdvice".equals(method) ? "提交成功，谢谢您的建议" : "设置成功");
		} else {
			showMessage("提交失败");
		}
	}

	/** 有新版本时提示下载，强制更新不能取消 */
	private void showVersion(final VersionInfo info) {
		// If the installed version name cannot be read it stays empty and compares as 0, so any
		// remote version with a non-zero part counts as newer.
		String current = "";
		try {
			current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		if (compareVersion(info.getVersion(), current) <= 0) {
			showMessage("已是最新版本");
			return;
		}
		// A forced update makes the dialog non-cancelable and omits the later button; tapping
		// update opens the download URL and shows the dialog again, so it cannot be dismissed.
		boolean forced = "1".equals(info.getIsForced());
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("发现新版本" + info.getVersion())
				.setCancelable(!forced).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
						if (forced) {
							showVersion(info); // 强制更新：不更新就一直提示
						}
					}
				});
		if (!forced) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	/** 按数字逐段比较版本号：1.10 比 1.9 新 */
	private static int compareVersion(String a, String b) {
		// Parts are compared as integers, and missing or unparsable parts count as 0 through
		// NumberUtils.toInt. Example: "1.10" vs "1.9" gives 0, then 10 - 9 = 1, so newer; "2" vs
		// "2.0.1" gives 0, 0, then 0 - 1 = -1, so older.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = NumberUtils.toInt(i < x.length ? x[i] : "0") - NumberUtils.toInt(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

}
