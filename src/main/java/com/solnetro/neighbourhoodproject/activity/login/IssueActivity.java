/*
 * Shows one agreement document, chosen by the "cate" intent extra. On creation it sends a
 * "GetAgreement" request with that category, but only if a network is available. When the result
 * arrives, it fills the title and renders the content as HTML in a scrollable text view.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.bean.RuleInfo;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;

import java.util.HashMap;

public class IssueActivity extends BaseActivity{
	//协议类型
	private String cate;
	private TextView issue_title;
	private TextView issue_text;
	private HashMap<String, Object> params;
	private RuleInfo info;
	private String TAG="IssueActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.LoadView(R.layout.issue_view_regist);
		MainApplication.getInstance().addActivity(this);
		cate = getIntent().getStringExtra("cate");
		init();
	}

	@Override
	protected void init() {
		issue_title = (TextView) findViewById(R.id.issue_title);
		issue_text = (TextView) findViewById(R.id.issue_text);
		// Lets the long agreement text scroll inside the TextView itself, without a surrounding
		// scroll container.
		issue_text.setMovementMethod(ScrollingMovementMethod.getInstance());
		params = new HashMap<String, Object>();
		params.put("cate", cate);
		if (NetWorkUtils.isNetworkAvailable(IssueActivity.this)) {
			// The reply comes back through HandleResult; with no network nothing is requested and
			// only a toast appears, so both views stay empty.
			task.GetHttpData(params,"GetAgreement", IssueActivity.this);
		}else {
			Toast.makeText(IssueActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void setListner() {

	}

	@Override
	public void HandleResult(String method, Object object,HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		// A null result shows the toast and leaves whatever the views already showed.
		if (object != null) {
			info = (RuleInfo) object;
			showData();
		}else {
			Toast.makeText(IssueActivity.this, "数据为空，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	private void showData() {
		issue_title.setText(info.getTitle());
		Log.v(TAG, "协议内容："+info.getContent());
		// The content is parsed as HTML, so markup in the server text becomes formatting instead
		// of appearing literally.
		issue_text.setText(Html.fromHtml(info.getContent()));
	}

}
