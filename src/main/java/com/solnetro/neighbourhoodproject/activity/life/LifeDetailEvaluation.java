/*
 * Lets the user rate a merchant with a star bar, tick any number of evaluation tags in a grid and
 * add text, then posts the review. On create it reads the merchant and category from the launching
 * bundle and requests the tag list with GetAllEvaluation, and HandleResult fills lstEvaluation and
 * the grid from that reply. submit turns the rating, the checked grid positions and the text into
 * an AddLifeEvaluation request. A "0" reply returns RESULT_OK with success "0" and closes the
 * page.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.GridEvaluationAdapter;
import com.solnetro.neighbourhoodproject.bean.EvaluationListInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评价商家；成功后返回 success = "0"
 */
public class LifeDetailEvaluation extends BaseActivity {
	private LifeListInfo infolifelist;
	private String lifecateid;
	private RatingBar liferatingBar;
	private TextView showRating_tv;
	private GridView gridEvaluation;
	private EditText editContent;
	private View done;
	/**
	 * Tags in grid order: checked grid position i maps to element i here. Starts empty, so a
	 * submit before the tags arrive sends no tag ids.
	 */
	private List<EvaluationListInfo> lstEvaluation = new ArrayList<EvaluationListInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_detail_evaluation);
		// Must be present in the bundle, since both this request and submit call getMerchantid on
		// it.
		infolifelist = (LifeListInfo) currentbundle.getSerializable("infovalue");
		lifecateid = currentbundle.getString("lifecateid");
		init();
		initTitle("评价");
		setListner();
		//评价标签
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("lifecateid", lifecateid);
		params.put("merchantid", infolifelist.getMerchantid());
		task.GetHttpData(params, "GetAllEvaluation", this);
	}

	@Override
	protected void init() {
		liferatingBar = (RatingBar) findViewById(R.id.liferatingBar);
		showRating_tv = (TextView) findViewById(R.id.showRating_tv);
		gridEvaluation = (GridView) findViewById(R.id.gridEvaluation);
		// Multiple choice mode is what lets getCheckedItemPositions in submit report every ticked
		// tag.
		gridEvaluation.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		editContent = (EditText) findViewById(R.id.editContent);
		done = findViewById(R.id.done);
	}

	@Override
	protected void setListner() {
		liferatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The cast truncates, so a rating of 3.5 shows as "3分".
				showRating_tv.setText((int) rating + "分");
			}
		});
		done.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.done) {
			submit();
		}
	}

	private void submit() {
		// Truncated like the label, so any rating below 1 becomes 0 and is refused before any
		// request.
		int level = (int) liferatingBar.getRating();
		String content = editContent.getText().toString().trim();
		if (level == 0) {
			showMessage("请给商家打分");
			return;
		}
		//选中的标签 id，逗号分隔
		StringBuilder ids = new StringBuilder();
		SparseBooleanArray checked = gridEvaluation.getCheckedItemPositions();
		for (int i = 0; i < lstEvaluation.size(); i++) {
			// Example: tags with ids 4, 7 and 9 with positions 0 and 2 checked give "4,9"; with
			// nothing checked an empty string is sent.
			if (checked != null && checked.get(i)) {
				ids.append(ids.length() > 0 ? "," : "").append(lstEvaluation.get(i).getEvaluationid());
			}
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		params.put("merchantid", infolifelist.getMerchantid());
		params.put("lifecateid", lifecateid);
		params.put("level", String.valueOf(level));
		params.put("evaluationid", ids.toString());
		params.put("content", content);
		task.GetHttpData(params, "AddLifeEvaluation", this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		// A null reply to either call is dropped silently, leaving the grid or the page as it was.
		if (object == null) {
			return;
		}
		if ("GetAllEvaluation".equals(method)) {
			// Replaced together with the adapter so that grid positions and the list read by
			// submit stay aligned.
			lstEvaluation = (List<EvaluationListInfo>) object;
			List<String> names = new ArrayList<String>();
			for (EvaluationListInfo info : lstEvaluation) {
				names.add(info.getEvaluationname());
			}
			gridEvaluation.setAdapter(new GridEvaluationAdapter(this, names));
		} else if ("AddLifeEvaluation".equals(method)) {
			// Only the string "0" counts as success; any other reply shows the failure message and
			// keeps the page open for another try.
			if ("0".equals(object)) {
				showMessage("评价成功");
				Intent intent = new Intent();
				intent.putExtra("success", "0");
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showMessage("评价失败");
			}
		}
	}

}
