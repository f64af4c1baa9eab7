/*
 * Activity detail screen, and the parent of the two other detail screens. Each subclass supplies
 * layout() and an init() that binds the views its layout has, leaving the rest null, and then
 * calls showData. Clicks build one request map from the user id and the fresh id and send
 * AddStore, JoinComplaint, AddMessage or DeleteActive. HandleResult writes successful changes into
 * freshListInfo, sets dataChangedFlag and redraws through showState. finish always returns code
 * 110 with dataChangedFlag and isStore. Share-popup callbacks arrive through the IShareClick
 * methods.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.MyBaseAdapter;
import com.solnetro.neighbourhoodproject.adapter.ViewHolder;
import com.solnetro.neighbourhoodproject.bean.EngagingInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.bean.FreshMessageInfo;
import com.solnetro.neighbourhoodproject.bean.JoinActivityInfo;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.popupwindow.CommonSharePopuwindow;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.DateFormat;
import com.solnetro.neighbourhoodproject.view.RoundedImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动详情（无图），也是另两个详情界面的父类：留言、参加/退出、收藏、删除、分享、举报。
 * 返回 110，带 dataChangedFlag（有改动）和 isStore（已取消收藏）
 */
public class ActDetailActivity extends BaseActivity implements CommonSharePopuwindow.IShareClick {
	/**
	 * Received as a Serializable extra. Server results are written back into this object instead
	 * of being reloaded, so it always holds the counts currently on screen.
	 */
	protected FreshListInfo freshListInfo;
	// 各布局中对应的控件，布局里没有的为 null
	protected TextView title, content, time, address, phone, join_num, msg_num;
	protected LinearLayout people;// 参与人头像
	protected ImageView pic, fav;// 第一张图片、收藏
	protected View share;
	protected ListView message_list;
	private ImageView join_activity, deleted_activity;
	private TextView liuyansend_tv;
	private EditText liuyan_edt;
	private AsyncImageLoader loader;
	private List<FreshMessageInfo> messages;
	private MessageAdapter messageAdapter;
	private CommonSharePopuwindow sharePopuwindow;
	private UMSocialService mController;
	private UserInfo user;
	/**
	 * Follows freshListInfo's store flag and flips only after AddStore reports success.
	 */
	private boolean stored;// 已收藏
	/**
	 * Set after any successful join, leave, message, favourite or delete, and reported to the
	 * caller in finish.
	 */
	private boolean dataChangedFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout() is overridable, so each subclass's own layout is in place before its init binds
		// views.
		LoadView(layout());
		freshListInfo = (FreshListInfo) currentbundle.getSerializable("freshListInfo");
		user = UserManager.getInstance().getUser();
		// 从我的收藏进来时没有 store，即已收藏
		stored = !"0".equals(freshListInfo.getStore());
		loader = new AsyncImageLoader(this);
		init();
		initTitle("活动详情");
		setListner();
		// Share handlers are registered first. setShareContent reads title, so it has to run after
		// init has bound the views.
		initWeiXin();
		setShareContent();
	}

	protected int layout() {
		return R.layout.activity_detail_view;
	}

	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.nopic_title);
		content = (TextView) findViewById(R.id.nopic_content);
		time = (TextView) findViewById(R.id.nopic_time);
		address = (TextView) findViewById(R.id.nopic_address);
		phone = (TextView) findViewById(R.id.nopic_phone);
		join_num = (TextView) findViewById(R.id.nopic_join_num);
		msg_num = (TextView) findViewById(R.id.nopic_msg_num);
		fav = (ImageView) findViewById(R.id.nopic_fav);
		people = (LinearLayout) findViewById(R.id.nopic_contan);
		share = findViewById(R.id.share);
		message_list = (ListView) findViewById(R.id.message_board_listview2);
		// Every subclass init ends by calling showData, so all fields are bound before showData
		// reads them.
		showData();
	}

	/** 显示新鲜事，三个详情界面共用 */
	protected void showData() {
		join_activity = (ImageView) findViewById(R.id.join_activity);
		deleted_activity = (ImageView) findViewById(R.id.deleted_activity);
		liuyan_edt = (EditText) findViewById(R.id.liuyan_edt);
		liuyansend_tv = (TextView) findViewById(R.id.liuyansend_tv);
		// A non-null title marks a layout that also has time, address and phone views, so these
		// three are set only in that case.
		if (title != null) {
			title.setText(freshListInfo.getTitle());
			// Start and end dates are each formatted with formatDate1 and joined with "-".
			time.setText(DateFormat.formatDate1(freshListInfo.getStarttime()) + "-" + DateFormat.formatDate1(freshListInfo.getEndtime()));
			address.setText(freshListInfo.getAddress());
			phone.setText(freshListInfo.getTelephone());
		}
		content.setText(freshListInfo.getContent());
		if (pic != null) {
			// Only the first image URL is loaded; when there is no image list, the picture is
			// hidden.
			if (freshListInfo.getImges() == null) {
				pic.setVisibility(View.GONE);
			} else {
				loader.loadImage(freshListInfo.getImges().get(0), pic);
			}
		}
		// 自己发布的可以删除，别人的活动可以参加
		if (user.getUserId() != null && user.getUserId().equals(freshListInfo.getPublishuserid())) {
			deleted_activity.setVisibility(View.VISIBLE);
		} else if (join_activity != null) {
			join_activity.setVisibility(View.VISIBLE);
		}
		// The adapter shares this list instance. AddMessage later clears and refills the same
		// list, so notifyDataSetChanged is enough to show the change.
		messages = freshListInfo.getMessage() == null ? new ArrayList<FreshMessageInfo>() : freshListInfo.getMessage();
		messageAdapter = new MessageAdapter(this, messages);
		message_list.setAdapter(messageAdapter);
		showState();
	}

	/** 参与人数和头像、参加按钮、留言数、收藏 */
	private void showState() {
		// join_num is present only in layouts that also have the join button and the participant
		// strip, so all three are updated together.
		if (join_num != null) {
			join_num.setText(freshListInfo.getEngagingcount() + "人参与");
			join_activity.setImageResource("1".equals(freshListInfo.getEngagingstate()) ? R.drawable.participated_activity : R.drawable.join_activity_unpress);
			// The avatars are rebuilt from scratch on each call, so repeated redraws never stack
			// duplicates.
			people.removeAllViews();
			if (freshListInfo.getEngagings() != null) {
				for (EngagingInfo info : freshListInfo.getEngagings()) {
					ImageView joinicon = new RoundedImageView(this);
					// Each avatar is 46x46 with 5 on every side; LayoutParams values are in
					// pixels.
					LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(46, 46);
					para.setMargins(5, 5, 5, 5);
					joinicon.setLayoutParams(para);
					loader.loadImage(info.getUserimg(), joinicon);
					people.addView(joinicon);
				}
			}
		}
		// The count comes from the local message list, not from the server's messagecount field.
		msg_num.setText(messages.size() + "条留言");
		fav.setImageResource(stored ? R.drawable.likeheart : R.drawable.unlike);
	}

	@Override
	protected void setListner() {
		fav.setOnClickListener(this);
		share.setOnClickListener(this);
		// These two views are wired without a null check, so every detail layout has to contain
		// them.
		deleted_activity.setOnClickListener(this);
		liuyansend_tv.setOnClickListener(this);
		if (join_activity != null) {
			join_activity.setOnClickListener(this);
		}
		if (pic != null) {
			pic.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The parent handles the title back button; the switch below never matches that id.
		super.onClick(v);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Every click, including share and picture clicks that send nothing, builds this map with
		// userid and activeid.
		params.put("userid", user.getUserId());
		params.put("activeid", freshListInfo.getFreshid());
		// The switch holds the ids from all three layouts, because each subclass binds a different
		// view id to the same role.
		switch (v.getId()) {
		case R.id.nopic_fav:
		case R.id.activity_store:
		case R.id.fav_button:
			params.put("dataid", freshListInfo.getFreshid());
			params.put("cate", "2");
			// The current state is sent: while stored, "1" asks the server to remove the
			// favourite.
			params.put("state", stored ? "1" : "0");// 0 收藏，1 取消收藏
			task.GetHttpData(params, "AddStore", this);
			break;
		case R.id.join_activity:
			// If engagingstate is "1" (already joined), "1" is sent to leave; any other value
			// sends "0" to join.
			params.put("state", "1".equals(freshListInfo.getEngagingstate()) ? "1" : "0");// 1 退出
			task.GetHttpData(params, "JoinComplaint", this);
			break;
		case R.id.liuyansend_tv:
			// The text is trimmed before sending.
			params.put("content", liuyan_edt.getText().toString().trim());
			params.put("districtid", user.getDistrictid());
			task.GetHttpData(params, "AddMessage", this);
			break;
		case R.id.deleted_activity:
			task.GetHttpData(params, "DeleteActive", this);
			break;
		case R.id.share:
		case R.id.iv_only_photo_share:
			sharePopuwindow.showAtLocation(share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.activity_bg:
		case R.id.iv_only_photo_bg:
			Intent intent = new Intent(this, ImagesDeatilActivity.class);
			// The image list is copied into an ArrayList because putStringArrayListExtra needs
			// that type.
			intent.putStringArrayListExtra("imagesUrl", new ArrayList<String>(freshListInfo.getImges()));
			startActivity(intent);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		// A successful branch falls through to the end, which sets dataChangedFlag and redraws.
		// Failures, DeleteActive and unknown methods return before that.
		if ("AddMessage".equals(method)) {
			if (result == null) {// 失败时解析方法已提示
				return;
			}
			// The server replies with the full message list, so it replaces the old contents
			// instead of being appended.
			messages.clear();
			messages.addAll((List<FreshMessageInfo>) result);
			messageAdapter.notifyDataSetChanged();
			freshListInfo.setMessage(messages);
			freshListInfo.setMessagecount(String.valueOf(messages.size()));
			liuyan_edt.setText("");
		} else if ("JoinComplaint".equals(method)) {
			if (result == null) {
				showMessage("操作失败");
				return;
			}
			// join is worked out from the state before the request: a state other than "1" means
			// this call was a join.
			boolean join = !"1".equals(freshListInfo.getEngagingstate());
			// The current user is removed first and added back only when joining, so the avatar
			// appears once at most.
			List<EngagingInfo> engagings = new ArrayList<EngagingInfo>();
			if (freshListInfo.getEngagings() != null) {
				for (EngagingInfo info : freshListInfo.getEngagings()) {
					if (!user.getUserId().equals(info.getUserid())) {
						engagings.add(info);
					}
				}
			}
			if (join) {
				EngagingInfo me = new EngagingInfo();
				me.setUserid(user.getUserId());
				me.setUsername(user.getNickName());
				me.setUserimg(user.getUserurl());
				engagings.add(me);
			}
			freshListInfo.setEngagings(engagings);
			freshListInfo.setEngagingstate(join ? "1" : "0");
			// The participant count is taken from the server reply, not counted from the local
			// list.
			freshListInfo.setEngagingcount(((JoinActivityInfo) result).getPeoplecount());
			showMessage(join ? "参加成功" : "已退出活动");
		} else if ("AddStore".equals(method)) {
			// AddStore reports success with the string "0"; anything else, including null, counts
			// as failure.
			if (!"0".equals(result)) {
				showMessage("操作失败");
				return;
			}
			// stored flips only here, after the server confirms the state that onClick sent.
			stored = !stored;
			freshListInfo.setStore(stored ? "1" : "0");
			showMessage(stored ? "收藏成功" : "已取消收藏");
		} else if ("DeleteActive".equals(method)) {
			if (!"0".equals(result)) {
				showMessage("删除失败");
				return;
			}
			showMessage("删除成功");
			dataChangedFlag = true;
			// finish then reports dataChangedFlag as true to the caller.
			finish();
			return;
		} else {
			return;
		}
		dataChangedFlag = true;
		showState();
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("dataChangedFlag", dataChangedFlag);
		// The flag is inverted: true means the item is no longer a favourite, for example after
		// the user removes it while viewing it from the collection list.
		data.putExtra("isStore", !stored);// true：已不在收藏中
		// Code 110 is set on every finish, including finishes from the back button.
		setResult(110, data);
		super.finish();
	}

	/** 微信、朋友圈的分享内容和分享弹窗 */
	private void setShareContent() {
		// Title "A" and content "B" give "A\nB". Layouts without a title view share only the
		// content.
		String text = (title == null ? "" : freshListInfo.getTitle() + "\n") + freshListInfo.getContent();
		// When there are no images, the bundled share icon is used instead of the first image.
		UMImage image = freshListInfo.getImges() == null ? new UMImage(this, R.drawable.shareicon)
				: new UMImage(this, freshListInfo.getImges().get(0));
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(text);
		weixinContent.setTitle("邻里");
		weixinContent.setTargetUrl("http://www.downloads.example/down.html");
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		// The friends-circle entry uses the full text as its title as well.
		circleMedia.setTitle(text);
		circleMedia.setTargetUrl("http://www.downloads.example/down.html");
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);
		sharePopuwindow = new CommonSharePopuwindow(this, true);
		sharePopuwindow.setShareListener(this);
	}

	@Override
	public void SharWeiXin() {
		share(SHARE_MEDIA.WEIXIN);
	}

	@Override
	public void SharePengYouQuan() {
		share(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	private void share(SHARE_MEDIA platform) {
		sharePopuwindow.dismiss();
		// directShare posts straight to the chosen platform without an editor; the listener only
		// shows toasts.
		mController.directShare(this, platform, new SnsPostListener() {
			@Override
			public void onStart() {
				showMessage("分享开始");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Code 200 means success; any other code shows the failure toast.
				showMessage(eCode == 200 ? "分享成功" : "分享失败");
			}
		});
	}

	@Override
	public void ToReportPageActivity() {
		sharePopuwindow.dismiss();
		// The report screen receives only the active id.
		Intent intent = new Intent(this, ReportItemActivity.class);
		intent.putExtra("activeid", freshListInfo.getFreshid());
		startActivity(intent);
	}

	@Override
	public void ShareCancel() {
		sharePopuwindow.dismiss();
	}

	/** 留言列表 */
	static class MessageAdapter extends MyBaseAdapter<FreshMessageInfo, ListView> {
		private AsyncImageLoader loader;

		MessageAdapter(Context context, List<FreshMessageInfo> list) {
			super(context, list);
			loader = new AsyncImageLoader(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.meeage_item, null);
			}
			FreshMessageInfo info = getItem(position);
			loader.loadImage(info.getImgeurl(), (ImageView) ViewHolder.get(convertView, R.id.messageimageView));
			((TextView) ViewHolder.get(convertView, R.id.message_name)).setText(info.getUsername());
			((TextView) ViewHolder.get(convertView, R.id.message_content)).setText(info.getContent());
			((TextView) ViewHolder.get(convertView, R.id.message_time)).setText(info.getTime());
			return convertView;
		}
	}

}
