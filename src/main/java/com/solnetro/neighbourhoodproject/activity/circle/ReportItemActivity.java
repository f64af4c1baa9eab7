/*
 * Shows a checklist of report reasons fetched from the server ("GetComplaint") so the user can
 * report an activity. Ticking a row adds that reason's text to answerList, and unticking removes
 * it. Submitting joins the chosen texts with commas and sends them with the activity id and user
 * id as "AddComplaintReport". The screen closes once that call returns.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.ComplaintAdapter;
import com.solnetro.neighbourhoodproject.bean.Complaint;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 举报项目界面
 * 
 */
public class ReportItemActivity extends BaseActivity implements
		View.OnClickListener, AsyncTaskUtil.IAsyncResult {

	private final String TAG = "ReportItemActivity";

	/** 举报项目区域 **/
	private ListView listview_report;
	/**
	 * Filled by the GetComplaint result; list positions index into it.
	 */
	private List<Complaint> complaintList;
	int IDValue = R.drawable.resport_item_selected;
	private ComplaintAdapter complaintAdapter;
	private ImageView title_back, resport_complete;
	private boolean poppuItemIvState = false;

	/**
	 * Holds the content text of the ticked reasons, in the order they were ticked.
	 */
	private List<String> answerList = new ArrayList<String>();
	private StringBuffer complaintidBuffer;

	/** 参数 **/
	private HashMap<String, Object> params;
	private String[] flage;
	/** 活动id **/
	private String activeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainApplication.getInstance().addActivity(ReportItemActivity.this);
		setContentView(R.layout.resport_main_view);

		// The activity being reported, read from currentbundle and sent with the report.
		activeid = (String) currentbundle.get("activeid");

		initData();
		init();
		setListner();

		listview_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 获取点击位置的举报项目
				Complaint complaint = complaintList.get(position);
				// 获取item里边的checkbox
				CheckBox cb = (CheckBox) view
						.findViewById(R.id.resport_item_cb);
				// 改变checkbox的选定状态
				cb.toggle();
				// The checked state is stored in the adapter's map by position so the row keeps
				// its state when it is redrawn.
				complaintAdapter.getIsSelected().put(position, cb.isChecked());
				String complaintContent = complaint.getComplaintcontent();
				if (cb.isChecked()) {
					cb.setButtonDrawable(R.drawable.resport_item_selected);
					answerList.add(complaint.getComplaintcontent());
					complaintAdapter.notifyDataSetChanged();
				} else {
					cb.setButtonDrawable(R.drawable.resport_item_normal2);
					complaintAdapter.notifyDataSetChanged();
					// The contains check guards the removal; remove deletes the first string equal
					// to the content.
					if (answerList.contains(complaintContent)) {
						answerList.remove(complaintContent);
					}
				}
			}
		});

	}

	@Override
	protected void setListner() {
		title_back.setOnClickListener(this);
		resport_complete.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(ReportItemActivity.this, "Report");
	}

	@Override
	protected void init() {
		listview_report = (ListView) findViewById(R.id.listview_report);
		title_back = (ImageView) findViewById(R.id.title_back);
		resport_complete = (ImageView) findViewById(R.id.resport_complete);

	}

	/**
	 * 获取举报项目信息
	 */
	private void initData() {
		// The reason list request sends no parameters.
		params = new HashMap<String, Object>();
		task.GetHttpData(params, "GetComplaint", this);

	}

	/**
	 * Joins the ticked texts with commas, for example ["A","B"] becomes "A,B". With nothing
	 * ticked, an empty string is still sent. The joined texts are sent under the complaintid key.
	 */
	public void submit() {
		int size = answerList.size();
		MessageUtil.showLog(TAG, "size=" + size);
		complaintidBuffer = new StringBuffer();
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				complaintidBuffer.append(answerList.get(i));
				if (i != (size - 1)) {
					complaintidBuffer.append(",");
				}
			}
		}
		MessageUtil.showLog(TAG,
				"complaintidBuffer=" + complaintidBuffer.toString());

		params = new HashMap<String, Object>();
		params.put("activeid", activeid);
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		params.put("complaintid", complaintidBuffer.toString());
		task.GetHttpData(params, "AddComplaintReport", this);
	}

	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		if ("GetComplaint".equals(method)) {
			if (object != null) {
				complaintList = (List<Complaint>) object;
				// An empty list leaves the view blank with no message; only a null result shows
				// the "no data" toast.
				if (null != complaintList && 0 != complaintList.size()) {
					complaintAdapter = new ComplaintAdapter(
							ReportItemActivity.this, complaintList);
					listview_report.setAdapter(complaintAdapter);
				}

			} else {
				Toast.makeText(ReportItemActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
			}
		} else if ("AddComplaintReport".equals(method)) {
			if (null != object) {
				Toast.makeText(ReportItemActivity.this, object.toString(), Toast.LENGTH_SHORT)
						.show();
			}

			// The screen closes whether or not the server returned a message.
			finish();

		}
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen without sending anything; the complete button sends the report.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.resport_complete:
			submit();
			break;
		default:
			break;
		}

	}

}
