/*
 * Feeds a list whose first row is a header and whose other rows each show one FreshListInfo entry,
 * so there is one more row than entries and row n shows entry n-1. getView inflates one layout
 * that holds every variant and keeps its child views in a ViewHolder stored as the row's tag. It
 * then shows either the header or one of three activity layouts, chosen by the entry's cate value
 * and its image list, and hides the others. Row pictures and participant avatars are fetched
 * through the one AsyncImageLoader built in the constructor.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.EngagingInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySelfAdapter extends BaseAdapter {
	private Context context;
	private List<FreshListInfo> lstFreshListInfo;
	private HashMap<String, List<Object>> allData ;
	private AsyncImageLoader mAsyncImage;
	/**
	 * Working reference that getView reassigns for each row it binds; it carries nothing from one
	 * row to the next.
	 */
	private FreshListInfo info;
	private List<EngagingInfo> engagings; 
	/**
	 * Working reference reassigned for each participant while avatars are built.
	 */
	private EngagingInfo  engagingInfo;
	private String imageurl;
	int num ;
	private int num1;
	private int num2;
	private int num3;
	
	private boolean flag = true;
	public MySelfAdapter(Context context,List<FreshListInfo> lstFreshListInfo) {
		this.context = context;
		// One loader per adapter, shared by every row this adapter binds.
		mAsyncImage = new AsyncImageLoader(context);
		this.lstFreshListInfo = lstFreshListInfo;

	}
	@Override
	public int getCount() {
		// The extra row is the header at position 0, so 3 entries give 4 rows and a null list
		// still gives the single header row.
		int i = 0;
		if (lstFreshListInfo == null) {
			i = 1;
		}else {
			i = lstFreshListInfo.size()+1;
		}
		return i;
	}

	@Override
	public Object getItem(int position) {
		// The header row has no entry behind it, so position 0 returns null, while position 5
		// returns entry 4.
		if (position == 0) {
			return null; 
		}else{
			return lstFreshListInfo.get(position-1);
		}
		
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position itself, so it counts the header too.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new view is inflated and searched by id; a recycled view returns its holder
		// through the tag, so everything below must be set again because the row may last have
		// shown another variant.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.my_self_view_item, null);
			holder = new ViewHolder();
			holder.notify_acoout = (TextView) convertView.findViewById(R.id.notify_acoout);
			
			holder.my_tv_no_photo_join_something_title = (TextView) convertView
					.findViewById(R.id.my_tv_no_photo_join_something_title);// 无图片参与活动标题
			holder.my_tv_no_photo_join_something_content = (TextView) convertView
					.findViewById(R.id.my_tv_no_photo_join_something_content);// 无图片参与活动内容
			holder.my_activity_head =  (RoundedImageView)  convertView
					.findViewById(R.id.my_activity_head);//头像
			holder.my_tv_no_photo_join_time = (TextView) convertView
					.findViewById(R.id.my_tv_no_photo_join_time);// 无图片参与活动时间
			holder.my_tv_no_photo_join_address = (TextView) convertView
					.findViewById(R.id.my_tv_no_photo_join_address);// 无图片参与活动地点
			holder.my_tv_no_photo_join_phone = (TextView) convertView
					.findViewById(R.id.my_tv_no_photo_join_phone);// 无图片参与活动电话
			holder.my_ll_no_photo_join_person = (LinearLayout) convertView
					.findViewById(R.id.my_ll_no_photo_join_person);// 无图片参与活动人信息
			holder.my_tv_no_photo_join_num = (TextView) convertView
					.findViewById(R.id.my_tv_no_photo_join_num);// 无图片参与活动人数
			holder.my_rl_have_photo_join = (RelativeLayout) convertView
					.findViewById(R.id.my_rl_have_photo_join);// 有图片参与活动布局
			holder.iv_my_self_have_photo_join = (ImageView) convertView
					.findViewById(R.id.iv_my_self_have_photo_join);// 有图片参与活动背景图片
			holder.my_tv_have_photo_join_something_title = (TextView) convertView
					.findViewById(R.id.my_tv_have_photo_join_something_title);// 有图片参与活动标题
			holder.my_tv_have_photo_join_something_content = (TextView) convertView
					.findViewById(R.id.my_tv_have_photo_join_something_content);// 有图片参与活动内容
			holder.my_tv_have_photo_join_time = (TextView) convertView
					.findViewById(R.id.my_tv_have_photo_join_time);// 有图片参与活动时间
			holder.my_tv_have_photo_join_address = (TextView) convertView
					.findViewById(R.id.my_tv_have_photo_join_address);// 有图片参与活动地点
			holder.my_tv_have_photo_join_phone = (TextView) convertView
					.findViewById(R.id.my_tv_have_photo_join_phone);// 有图片参与活动电话
			holder.my_ll_have_photo_join_people = (LinearLayout) convertView
					.findViewById(R.id.my_ll_have_photo_join_people);// 有图片参与活动人
			holder.my_tv_have_photo_join_num = (TextView) convertView
					.findViewById(R.id.my_tv_have_photo_join_num);// 有图片参与活动人数
			holder.my_iv_only_photo_bg = (ImageView) convertView
					.findViewById(R.id.my_iv_only_photo_bg);// 只有图片活动背景
			holder.my_tv_only_photo_something_content = (TextView) convertView
					.findViewById(R.id.my_tv_only_photo_something_content);// 只有图片活动内容
			
			holder.my_join_no_have_pic = (LinearLayout) convertView
					.findViewById(R.id.my_join_no_have_pic);// 无图片参与活动
			
			holder.my_only_photo = (LinearLayout) convertView
					.findViewById(R.id.my_only_photo);// 只有图片活动
			holder.my_join_have_pic = (LinearLayout) convertView
					.findViewById(R.id.my_join_have_pic);// 有图片参与活动
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
	
// Header row: all three activity layouts are hidden first, then either the avatar or the notice
// text is shown.
if (position == 0) {
	holder.my_join_no_have_pic.setVisibility(View.GONE);
	holder.my_join_have_pic.setVisibility(View.GONE);
	holder.my_only_photo.setVisibility(View.GONE);
	holder.my_activity_head.setVisibility(View.GONE);
	holder.notify_acoout.setVisibility(View.VISIBLE);
	// With at least one entry the header shows the logged-in user's avatar; with a null or empty
	// list it shows the notice text instead.
	if (lstFreshListInfo != null && lstFreshListInfo.size() != 0) {
	info = lstFreshListInfo.get(0);
	
	imageurl = info.getIcon();
		holder.my_activity_head.setVisibility(View.VISIBLE);
	   holder.   notify_acoout.setVisibility(View.GONE);

	imageurl =  UserManager.getInstance().getUser().getUserurl();
	// A null avatar URL is passed to the loader as an empty string.
	if (imageurl == null) {
		imageurl = "";
	}
	ImageView icon_bg = holder.my_activity_head;
	mAsyncImage.loadImage(imageurl, icon_bg);
	}else{
		holder.my_activity_head.setVisibility(View.GONE);
		holder.notify_acoout.setVisibility(View.VISIBLE);
	}
	
	
}else{
	
	if ( lstFreshListInfo != null && lstFreshListInfo.size() != 0) {
		// Entry rows skip the header, e.g. position 1 shows the first entry.
		info = lstFreshListInfo.get(position-1);
		engagings = info.getEngagings();
		// A null participant list is treated as empty, so the avatar loops below add nothing.
		if (engagings == null) {
			engagings = new ArrayList<EngagingInfo>();
		}
	
		holder.notify_acoout.setVisibility(View.GONE);
	// cate "0" with a non-null image list picks the photo-with-participants layout, cate "1" with
	// a non-null image list picks the photo-only layout, and every other case, a null image list
	// included, falls to the text-only layout with participants.
	if (info.getImges() != null && "0".equals(info.getCate())) {
		//有图参与活动
		holder.my_join_no_have_pic.setVisibility(View.GONE);
		holder.my_join_have_pic.setVisibility(View.VISIBLE);
		holder.my_only_photo.setVisibility(View.GONE);
		holder.my_activity_head.setVisibility(View.GONE);
		
		//背景图布局
		
		
		String icon1 = "";
		List<String > imagesList = info.getImges();
		// Only the first image is used as the background; an empty list passes an empty URL.
		if (imagesList == null || imagesList.isEmpty()) {
			icon1 = "";
		}else{
			icon1 = imagesList.get(0);
		}
		
	
		ImageView iv_bg = holder.iv_my_self_have_photo_join;
		mAsyncImage.loadImageForFresh(icon1, iv_bg, null);
		
		// Avatars left by a recycled row are cleared before one is added per participant; without
		// this they would pile up on each rebind.
		holder.my_ll_have_photo_join_people.removeAllViews();
		for (int j = 0; j < engagings.size(); j++) {
			ImageView joinicon = new RoundedImageView(context);
			LinearLayout.LayoutParams para;
			// LayoutParams takes raw pixels, so each avatar is 46 by 46 pixels with 5 pixels of
			// margin on the left, right and bottom.
			para = new LinearLayout.LayoutParams(46, 46);
			para.setMargins(5, 0, 5, 5);// 4个参数按顺序分别是左上右下
			joinicon.setLayoutParams(para);
			engagingInfo = engagings.get(j);
			String imageUrl = engagingInfo.getUserimg();
			mAsyncImage.loadImage(imageUrl, joinicon);
			holder.my_ll_have_photo_join_people.addView(joinicon);
		}
		
		holder.my_tv_have_photo_join_something_title.setText(info.getTitle());
		holder.my_tv_have_photo_join_something_content.setText(info.getContent());
		// Start and end are joined by a hyphen, e.g. start 9 and end 11 give 9-11.
		holder.my_tv_have_photo_join_time.setText(""+info.getStarttime()+"-"+info.getEndtime());
		holder.my_tv_have_photo_join_address.setText(info.getAddress());
		holder.my_tv_have_photo_join_phone.setText(info.getTelephone());
		// Concatenating with an empty string turns the count into text before the participants
		// suffix is added.
		holder.my_tv_have_photo_join_num.setText(""+info.getEngagingcount()+"人参与");
	}else if (info.getImges() != null && "1".equals(info.getCate())) {
		//只有图片活动
		holder.my_join_no_have_pic.setVisibility(View.GONE);
		holder.my_join_have_pic.setVisibility(View.GONE);
		holder.my_only_photo.setVisibility(View.VISIBLE);
		holder.my_activity_head.setVisibility(View.GONE);
		//加载只有图片头像
		ImageView icon_bg = holder.my_iv_only_photo_bg;
		String icon = "";
		List<String > imagesList = info.getImges();
		if (imagesList == null || imagesList.isEmpty()) {
			icon = "";
		}else{
			icon = imagesList.get(0);
		}
		mAsyncImage.loadImageForFresh(icon, icon_bg,null);
		
		holder.my_tv_only_photo_something_content.setText(info.getContent());
	
	}else{
		//无图片参与活动
		holder.my_join_no_have_pic.setVisibility(View.VISIBLE);
		holder.my_join_have_pic.setVisibility(View.GONE);
		holder.my_only_photo.setVisibility(View.GONE);
		holder.my_activity_head.setVisibility(View.GONE);
		// Same clearing and 46-pixel avatar building as the photo layout, but into this layout's
		// participant row.
		holder.my_ll_no_photo_join_person.removeAllViews();
		for (int j = 0; j < engagings.size(); j++) {
			ImageView joinicon = new RoundedImageView(context);
			LinearLayout.LayoutParams para;
			para = new LinearLayout.LayoutParams(46, 46);
			para.setMargins(5, 0, 5, 5);// 4个参数按顺序分别是左上右下
			joinicon.setLayoutParams(para);
			engagingInfo = engagings.get(j);
			String imageUrl = engagingInfo.getUserimg();
			mAsyncImage.loadImage(imageUrl, joinicon);
			holder.my_ll_no_photo_join_person.addView(joinicon);
		}
		
		
		holder.my_tv_no_photo_join_something_title.setText(info.getTitle());
		holder.my_tv_no_photo_join_something_content.setText(info.getContent());
		holder.my_tv_no_photo_join_time.setText(""+info.getStarttime()+"-"+info.getEndtime());
		holder.my_tv_no_photo_join_address.setText(info.getAddress());
		holder.my_tv_no_photo_join_phone.setText(info.getTelephone());
		holder.my_tv_no_photo_join_num.setText(""+info.getEngagingcount()+"人参与");
		
	}
		
	}
	
}


		return convertView;
	}

	/**
	 * Holds the child views found when a row is inflated; it is stored as the row's tag so
	 * recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView my_tv_no_photo_join_something_title;
		private TextView my_tv_no_photo_join_something_content;
		private TextView my_tv_no_photo_join_address;
		private TextView my_tv_no_photo_join_phone;
		private TextView my_tv_no_photo_join_time;
		private TextView my_tv_no_photo_join_num;
		private LinearLayout my_ll_no_photo_join_person;
		private LinearLayout my_join_have_pic;
		private LinearLayout my_join_no_have_pic;
		private RelativeLayout my_rl_have_photo_join;
		public TextView notify_acoout;
		private ImageView my_iv_have_photo_join_head;
		private ImageView my_iv_only_photo_bg;
		private ImageView my_iv_only_photo_head;
		private ImageView my_iv_no_photo_join_head;
		private LinearLayout my_only_photo;
		private TextView my_tv_only_photo_something_content;
		private TextView my_tv_have_photo_join_something_title;
		private TextView my_tv_have_photo_join_something_content;
		private LinearLayout my_ll_have_photo_join_people;
		private TextView my_tv_have_photo_join_address;
		private TextView my_tv_have_photo_join_phone;
		private TextView my_tv_have_photo_join_num;
        private TextView my_tv_have_photo_join_time;
        private ImageView my_activity_head;
		public ImageView iv_my_self_have_photo_join;
	}
	
}
