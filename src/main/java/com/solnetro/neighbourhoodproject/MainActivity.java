/*
 * Hosts the four-tab home screen: a radio group at the bottom picks one of four fragments from the
 * adapter, which are shown in a frame layout. onCreate must build the publish popup before init
 * wires its two entries, because both read the inflated popup view. Each entry checks the
 * logged-in user's activation state before opening a publish screen. The back key needs two
 * presses within two seconds before it asks to quit the whole app through the application's exit.
 */
package com.solnetro.neighbourhoodproject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.activity.circle.NotifyMyAcooutActivity;
import com.solnetro.neighbourhoodproject.activity.circle.PublishActivityView;
import com.solnetro.neighbourhoodproject.activity.circle.PublishPhotoActivity;
import com.solnetro.neighbourhoodproject.activity.discount.WriteOrderActivity;
import com.solnetro.neighbourhoodproject.activity.mine.CommunityNoticeActivity;
import com.solnetro.neighbourhoodproject.activity.mine.MyFerentialActivity;
import com.solnetro.neighbourhoodproject.activity.mine.MyPublishActivity;
import com.solnetro.neighbourhoodproject.activity.mine.MyStoreActivity;
import com.solnetro.neighbourhoodproject.activity.mine.MyViewActivity;
import com.solnetro.neighbourhoodproject.activity.mine.NotifyActivity;
import com.solnetro.neighbourhoodproject.activity.setting.ChangeMyData;
import com.solnetro.neighbourhoodproject.activity.setting.MoreActivity;
import com.solnetro.neighbourhoodproject.activity.setting.MyChangePassword;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.fragment.Fragment1_new;
import com.solnetro.neighbourhoodproject.fragment.Fragment2_new;
import com.solnetro.neighbourhoodproject.fragment.Fragment3_new;
import com.solnetro.neighbourhoodproject.fragment.Fragment4;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class MainActivity extends FragmentActivity {
	private FrameLayout layout_content;
	private RadioGroup main_radio;
	private RadioButton neibourhood_button;
	private RadioButton life_button;
	private RadioButton property_button;
	private RadioButton my_button;
	/** 我的界面红点 */
	private static ImageView my_hongdian;

	private View view;
	private Intent intent;
	private PopupWindow popupWindow;
	private LinearLayout publish_activity;
	private LinearLayout publish_photo;
	public SharedPreferences shared;
	private long exitTime = 0;

	private int curIndexRdaioButton;
	/**
	 * Public and static so other code can read which tab, 0 to 3, was last selected.
	 */
	public static int curIndex = 0;

	/**
	 * Calling this before any MainActivity has run onCreate throws a NullPointerException, because
	 * the dot view is still null.
	 */
	public static void setRedCircle(boolean isVisible) {
		if (isVisible) {
			my_hongdian.setVisibility(View.VISIBLE);
		} else {
			my_hongdian.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registers with the application's map so that its exit can finish this screen.
		MainApplication.getInstance().addActivity(this);
		setContentView(R.layout.bottom_radiogroup);
		// Must come before init(), which looks up the popup entries inside the view inflated here.
		initPopupWindow();
		layout_content = (FrameLayout) findViewById(R.id.layout_content);
		shared = getApplicationContext().getSharedPreferences("Activation",
		    Context.MODE_PRIVATE);

		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		neibourhood_button = (RadioButton) findViewById(R.id.neibourhood_button);
		life_button = (RadioButton) findViewById(R.id.life_button);
		property_button = (RadioButton) findViewById(R.id.property_button);
		my_button = (RadioButton) findViewById(R.id.my_button);
		// 我的界面红点
		my_hongdian = (ImageView) findViewById(R.id.my_hongdian);

		// If either preference equals "1", the dot is shown; missing values default to "0", which
		// leaves it hidden.
		String newfee = CommonUtils.getSharePre(this, Constant.NEWFEE, "0");
		String newnotice = CommonUtils.getSharePre(this, Constant.NEWNOTICE,
		    "0");
		if ("1".equals(newfee) || "1".equals(newnotice)) {
			setRedCircle(true);
		} else {
			setRedCircle(false);
		}

		// 设置发布弹窗的点击事件
		init();

		// 添加微信平台
		String appID = "YOUR_WECHAT_APP_ID";
		// Two handlers share one app ID: the first registers WeChat chat sharing, and the second,
		// flagged with setToCircle, registers sharing to Moments.
		UMWXHandler wxHandler = new UMWXHandler(this, appID);
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 选择监听
		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Fragment fragment = null;
				int index = 0;
				// Each button maps to a position from 0 to 3 and also recolours its label; an
				// unknown id leaves index at 0, so the first tab shows.
				switch (checkedId) {
					case R.id.neibourhood_button:
						setMenuTextColor(neibourhood_button);
						index = 0;
						curIndex = 0;
						break;
					case R.id.life_button:
						setMenuTextColor(life_button);
						index = 1;
						curIndex = 1;

						break;
					case R.id.property_button:
						setMenuTextColor(property_button);
						index = 2;
						curIndex = 2;
						break;
					case R.id.my_button:
						setMenuTextColor(my_button);
						index = 3;
						curIndex = 3;
						break;
				}
				// The adapter reuses the fragment the fragment manager already holds for this
				// position and calls getItem only to create it the first time; finishUpdate then
				// commits the pending transaction, and without it the fragment would not appear.
				fragment = (Fragment) framents.instantiateItem(layout_content, index);

				framents
				    .setPrimaryItem(layout_content, 0, fragment);
				framents.finishUpdate(layout_content);
			}

		});
		// Runs after the listener is set, so this check fires the listener and shows the first tab
		// at startup.
		main_radio.check(R.id.neibourhood_button);
	}

	/******************* 设置底部menu字体颜色 */
	private void setMenuTextColor(RadioButton radioButton) {
		neibourhood_button.setTextColor(getResources().getColor(
		    R.color.text_comment));
		life_button.setTextColor(getResources().getColor(R.color.text_comment));
		property_button.setTextColor(getResources().getColor(
		    R.color.text_comment));
		my_button.setTextColor(getResources().getColor(R.color.text_comment));
		radioButton.setTextColor(getResources().getColor(R.color.text_select));

	}

	/** 设置我的界面是否显示红色小点 */
	public void setMineRedCircle(boolean isRed) {
		if (isRed) {
			getRedBitmapDrawable();
			my_button.setCompoundDrawablesWithIntrinsicBounds(
			    null, null, null,
			    null);
		}
	}

	private void getRedBitmapDrawable() {
	}

	/**
	 * Both listeners first dismiss the popup, then branch on the user's activation state: "1"
	 * opens the matching publish screen, "0" or "2" opens the account notification screen, and "3"
	 * shows a toast saying the submission is under review. A null user or any other state does
	 * nothing.
	 */
	private void init() {

		// Reads from the popup view, so initPopupWindow must already have run.
		publish_activity = (LinearLayout) view.findViewById(R.id.publish_activity);
		publish_activity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				UserInfo userinfo = UserManager.getInstance().getUser();
				if (userinfo != null) {
					if ("1".equals(userinfo.getActivestate())) {
						intent = new Intent(MainActivity.this, PublishActivityView.class);
						startActivity(intent);
					} else if ("0".equals(userinfo.getActivestate())) {
						intent = new Intent(MainActivity.this, NotifyMyAcooutActivity.class);
						startActivity(intent);
					} else if ("2".equals(userinfo.getActivestate())) {
						intent = new Intent(MainActivity.this, NotifyMyAcooutActivity.class);
						startActivity(intent);
					} else if ("3".equals(userinfo.getActivestate())) {
						Toast.makeText(getApplicationContext(), "您提交的信息正在审核，审核通过，您才能执行此操作", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		publish_photo = (LinearLayout) view.findViewById(R.id.publish_photo);
		publish_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				UserInfo userinfo = UserManager.getInstance().getUser();
				if (userinfo != null) {
					if ("1".equals(userinfo.getActivestate())) {
						intent = new Intent(MainActivity.this, PublishPhotoActivity.class);
						startActivity(intent);
					} else if ("0".equals(userinfo.getActivestate())) {
						intent = new Intent(MainActivity.this, NotifyMyAcooutActivity.class);
						startActivity(intent);
					} else if ("2".equals(userinfo.getActivestate())) {
						intent = new Intent(MainActivity.this, NotifyMyAcooutActivity.class);
						startActivity(intent);
					} else if ("3".equals(userinfo.getActivestate())) {
						Toast.makeText(getApplicationContext(), "您提交的信息正在审核，审核通过，您才能执行此操作", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	/**
	 * 初始化pop弹出窗口
	 */
	private void initPopupWindow() {
		view = LayoutInflater.from(this).inflate(R.layout.popupwindow_item,
		    null);

		publish_activity = (LinearLayout) view.findViewById(R.id.publish_activity);
		publish_photo = (LinearLayout) view.findViewById(R.id.publish_photo);

		// The last argument makes the window focusable, so it takes key and touch focus while
		// shown.
		popupWindow = new PopupWindow(view,
		    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置触摸消失
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// A touch outside the window closes it; returning false in both branches lets the
				// event go on to normal handling.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					return false;
				}
				return false;
			}

		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
		    R.drawable.popupwindow_publish));
		popupWindow.setTouchable(true);
	}

	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics SDK can track each visit to this screen.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/** 跳转到我的修改密码界面 */
	public void ToMyChangeView() {
		intent = new Intent(this, MyChangePassword.class);
		startActivity(intent);
	}

	/** 跳转到我的优惠券界面 */
	public void ToMyCouponView() {
		intent = new Intent(this, MyFerentialActivity.class);
		Bundle bundle = new Bundle();
		// The coupon screen receives "flag" as false in its extras.
		bundle.putBoolean("flag", false);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** 跳转到我发布的界面 */
	public void ToMyPublishView() {
		intent = new Intent(this, MyPublishActivity.class);
		startActivity(intent);
	}

	// 跳转到我的商铺
	public void ToMyStoreActivity() {
		intent = new Intent(this, MyStoreActivity.class);
		startActivity(intent);
	}

	/** 跳转到我的活动界面 */
	public void ToMyActivity() {
		intent = new Intent(this, MyViewActivity.class);
		startActivity(intent);
	}

	// 跳转到更多界面
	public void ToMoreView() {
		intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}

	// 跳转到我的通知界面
	public void ToMyNotifyView() {
		intent = new Intent(this, NotifyActivity.class);
		startActivity(intent);
	}

	// 跳转到修改资料界面
	public void TOChangeMyData(String userIconUrl) {
		intent = new Intent(this, ChangeMyData.class);
		// The icon URL passes through unchanged under the key "userUrl".
		intent.putExtra("userUrl", userIconUrl);
		startActivity(intent);
	}

	/** 跳转到小区公告界面 */
	public void ToCominityNoticeView() {
		intent = new Intent(this, CommunityNoticeActivity.class);
		startActivity(intent);
	}

	/** 跳转到写订单界面 */
	public void ToWriteOrderView() {
		intent = new Intent(this, WriteOrderActivity.class);
		startActivity(intent);
	}

	public void ToPreferentialView() {
	}

	/** 发布 显示popwindow */
	public void showPopupWindow(View view, int width) {
		// 设置popwindow出现的位置
		popupWindow.showAsDropDown(view, width-160, 0);
	}

	/** 当认证的活动信息需要修改 */
	public void changeNotifyAccout() {
		intent = new Intent(this, NotifyMyAcooutActivity.class);
		startActivity(intent);
	}

	/*******************
	 * 设置fragment界面
	 */
	FragmentPagerAdapter framents = new FragmentPagerAdapter(
	    getSupportFragmentManager()) {

		// Supplies one fragment per tab position; getCount fixes four positions to match the four
		// buttons.
		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Fragment getItem(int position) {
			// Called only when the manager has no fragment for the position yet; any position
			// outside 0 to 3 yields null.
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = new Fragment1_new();
					break;
				case 1:
					fragment = new Fragment2_new();
					break;
				case 2:
					fragment = new Fragment3_new();
					break;
				case 3:
					fragment = new Fragment4();
					break;
			}
			return fragment;
		}

	};

	/******************* 这是重写了返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is handled here; other keys go to the default handler.
		// The first press just stores the time, and a second press within 2000 ms opens the quit
		// dialog. For example, a press at 10000 ms stores that time; a press at 11500 ms gives
		// 1500, which is not over 2000, so the dialog appears. Because exitTime starts at 0, the
		// very first press never opens it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
		    && (event.getAction() == KeyEvent.ACTION_DOWN)) {

			if ((System.currentTimeMillis() - exitTime) > 2000) {
				exitTime = System.currentTimeMillis();

			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setMessage("您确定要退出邻里？");
				alertDialog.setPositiveButton("确定",
				    new DialogInterface.OnClickListener() {

					    @Override
					    public void onClick(DialogInterface dialog, int which) {
						    // Drops the coupon table and finishes every registered activity.
						    MainApplication.getInstance().exit();

					    }
				    });
				alertDialog.setNegativeButton("取消",
				    new DialogInterface.OnClickListener() {

					    @Override
					    public void onClick(DialogInterface dialog, int which) {

					    }
				    }).create();
				alertDialog.show();
			}
			// Consuming the key stops the default back action from closing this screen.
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}
}
