/*
 * Shows HTML content from the server. onCreate reads cate and title from the launch extras and
 * requests GetAgreement with cate. HandleResult then loads the returned RuleInfo content into the
 * WebView, or shows a toast when the result is null.
 */
package com.solnetro.neighbourhoodproject.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.RuleInfo;

import java.util.HashMap;

/**
 * 通用网页（积分规则等），cate 同 GetAgreement 的协议类型
 */
public class ComonWebViewActivity extends BaseActivity {
	private WebView webViewCom;
	private String cate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_webview_com);
		cate = currentbundle.getString("cate");
		init();
		initTitle(currentbundle.getString("title"));
		setListner();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cate", cate);
		// The reply arrives later in HandleResult, which uses webViewCom, so init has to run
		// before this request.
		task.GetHttpData(params, "GetAgreement", this);
	}

	@Override
	protected void init() {
		webViewCom = (WebView) findViewById(R.id.webViewCom);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an external browser.
		webViewCom.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void setListner() {

	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		if (result == null) {
			showMessage("获取内容失败");
			return;
		}
		RuleInfo rule = (RuleInfo) result;
		// With a null base URL, relative links in the content have no origin to resolve against.
		webViewCom.loadDataWithBaseURL(null, rule.getContent(), "text/html", "utf-8", null);
	}

}
