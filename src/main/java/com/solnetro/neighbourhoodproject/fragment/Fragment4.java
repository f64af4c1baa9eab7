/*
 * Shows the signed-in user's profile page. A fixed set of entry views all send clicks to onClick,
 * which calls MainActivity navigation methods or starts activities directly. Each onResume sends a
 * GetInformCount request through the inherited task, and HandleResult uses the reply to update the
 * cached UserInfo, the name, score, phone, count and avatar views, the two red dots and shared
 * preferences. Guest browsing, marked by Gloable.isStroll, skips that request and turns every
 * click into a re-login prompt.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.Constant;
import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.mine.OrderListActivity;
import com.solnetro.neighbourhoodproject.activity.mine.PropertyAnswerActivity;
import com.solnetro.neighbourhoodproject.activity.mine.PropertyNoticeActivity;
import com.solnetro.neighbourhoodproject.bean.MsgCountInfo;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.AlertDialogManager;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.util.HashMap;

/**
 * “我的”页面
 */
public class Fragment4 extends BaseFramement implements View.OnClickListener {
	/**
	 * Every id here must exist in activity_main_my, because onCreateView calls setOnClickListener
	 * on each found view without a null check; an id also needs a case in onClick to do anything.
	 */
	private static final int[] ITEMS = { R.id.my_publish, R.id.my_activity, R.id.my_coupon, R.id.my_store,
			R.id.my_notify_button, R.id.more_button, R.id.district_notice, R.id.notice_accountlist,
			R.id.property_answer, R.id.my_orderlist, R.id.change_my_data, R.id.confirm_password };
	private View view;
	private MainActivity activity;
	private ImageView head_pic;
	private TextView my_username, my_userscore, my_phonenum, my_countnum;
	private View district_notice_redcircle, notice_accountlist_redcircle;

	public Fragment4() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast requires the host to be MainActivity; onClick and HandleResult call its
		// navigation and red-dot methods.
		activity = (MainActivity) getActivity();
		view = inflater.inflate(R.layout.activity_main_my, null);
		for (int id : ITEMS) {
			view.findViewById(id).setOnClickListener(this);
		}
		head_pic = (ImageView) view.findViewById(R.id.head_pic);
		my_username = (TextView) view.findViewById(R.id.my_username);
		my_userscore = (TextView) view.findViewById(R.id.my_userscore);
		my_phonenum = (TextView) view.findViewById(R.id.my_phonenum);
		my_countnum = (TextView) view.findViewById(R.id.my_countnum);
		district_notice_redcircle = view.findViewById(R.id.district_notice_redcircle);
		notice_accountlist_redcircle = view.findViewById(R.id.notice_accountlist_redcircle);
		return view;
	}

	/** 每次回到本页都刷新个人信息、未读通知数和红点 */
	@Override
	public void onResume() {
		super.onResume();
		// The request is only sent when a user is cached; HandleResult later reads that user again
		// without a null check.
		if (!Gloable.isStroll && UserManager.getInstance().getUser() != null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			task.GetHttpData(params, "GetInformCount", activity);
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// The root view follows the menu visibility, VISIBLE or GONE; before onCreateView has run
		// there is no view, so only super is called.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Guests are stopped before the switch, so none of the cases below, the password dialog
		// included, runs for them.
		if (Gloable.isStroll) {
			CommonUtils.reLoginDilog(activity);
			return;
		}
		switch (v.getId()) {
		case R.id.my_publish:
			activity.ToMyPublishView();
			break;
		case R.id.my_activity:
			activity.ToMyActivity();
			break;
		case R.id.my_coupon:
			activity.ToMyCouponView();
			break;
		case R.id.my_store:
			activity.ToMyStoreActivity();
			break;
		case R.id.my_notify_button:
			activity.ToMyNotifyView();
			break;
		case R.id.more_button:
			activity.ToMoreView();
			break;
		case R.id.district_notice:
			activity.ToCominityNoticeView();
			break;
		case R.id.notice_accountlist:
			startActivity(new Intent(activity, PropertyNoticeActivity.class));
			break;
		case R.id.property_answer:
			startActivity(new Intent(activity, PropertyAnswerActivity.class));
			break;
		case R.id.my_orderlist:
			startActivity(new Intent(activity, OrderListActivity.class));
			break;
		case R.id.change_my_data:
			// Passes the avatar address cached on the user, which HandleResult refreshes from each
			// GetInformCount reply.
			activity.TOChangeMyData(UserManager.getInstance().getUser().getUserurl());
			break;
		case R.id.confirm_password: // 先验证原密码
			View confirmView = LayoutInflater.from(activity).inflate(R.layout.password_confirmation, null);
			// The dialog gets the same task object this fragment's requests use; a
			// VerifyOldPassword reply on that task is handled in HandleResult below.
			AlertDialogManager.showPasswordConfirmDialog(activity, task, confirmView);
			break;
		}
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		// The base class sees the result first; this override then acts only on the two methods it
		// knows and ignores others.
		super.HandleResult(method, result, params);
		// A null result, which AsyncTaskUtil passes on after a network or parse failure, leaves
		// the page as it was.
		if ("GetInformCount".equals(method) && result != null) {
			MsgCountInfo info = (MsgCountInfo) result;
			UserInfo user = UserManager.getInstance().getUser();
			// The cached UserInfo is updated as well as the views, so later reads of UserManager,
			// such as the change_my_data click, use the new values.
			user.setNickName(info.getNickname());
			user.setUserurl(info.getUserurl());
			user.setScore(info.getScore());
			my_username.setText(info.getNickname());
			my_userscore.setText("积分：" + info.getScore());
			my_phonenum.setText(info.getTelephone());
			my_countnum.setText(info.getCount());
			new AsyncImageLoader(activity).loadImage(info.getUserurl(), head_pic);
			// Each red dot shows only when its flag is exactly the string "1"; any other value,
			// null included, hides it. For example newnotice "1" with newfee "0" shows only the
			// notice dot.
			district_notice_redcircle.setVisibility("1".equals(info.getNewnotice()) ? View.VISIBLE : View.GONE);
			notice_accountlist_redcircle.setVisibility("1".equals(info.getNewfee()) ? View.VISIBLE : View.GONE);
			// Both flags are stored as received, so they remain available from shared preferences
			// after this page is gone.
			CommonUtils.saveSharePre(activity, Constant.NEWNOTICE, info.getNewnotice());
			CommonUtils.saveSharePre(activity, Constant.NEWFEE, info.getNewfee());
			// The host's combined red dot is on when either flag is "1"; with the example above it
			// is on.
			MainActivity.setRedCircle("1".equals(info.getNewnotice()) || "1".equals(info.getNewfee()));
		} else if ("VerifyOldPassword".equals(method)) {
			// A reply of "0" means the old password matched and opens the change screen; anything
			// else, including null from a failed request, shows the wrong-password toast.
			if ("0".equals(result)) {
				activity.ToMyChangeView();
			} else {
				Toast.makeText(activity, "原密码不正确", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
