/*
 * Fills a list with news items, each row inflated from one layout that holds five alternative
 * containers, of which getView makes one visible. The container is chosen from three values of the
 * item: engagingstate, whether getImges() is null, and cate. getView then loads the publisher
 * icon, the first image and the participant avatars through one shared AsyncImageLoader and sets
 * the texts. Row views are recycled through a ViewHolder kept in the row's tag. The publisher
 * avatar of the chosen container gets a click listener that opens MyPublishActivity with that
 * item.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.mine.MyPublishActivity;
import com.solnetro.neighbourhoodproject.bean.EngagingInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.DateFormat;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.solnetro.neighbourhoodproject.view.RoundAngleImageView;
import com.solnetro.neighbourhoodproject.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:新鲜事list的Adapter
 */
public class FreshListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, create avatar views and start MyPublishActivity; being an Activity
	 * lets startActivity run without a new-task flag.
	 */
	private Activity context;
	/**
	 * Held by reference, not copied; the click listener reads it again at click time, so it must
	 * still hold the same items at those positions.
	 */
	private List<FreshListInfo> lstFreshListInfo;
	/**
	 * One loader instance serves every row and every image slot of this adapter.
	 */
	private AsyncImageLoader mAsyncImage;
	/**
	 * Overwritten on every getView call, so it only describes the row being bound; code that runs
	 * later, such as the click listener, must not rely on it.
	 */
	private FreshListInfo freshListInfo;
	private EngagingInfo engagingInfo;
	/**
	 * Shared like freshListInfo and replaced on each getView call; it is reset to an empty list
	 * when the item has no participants.
	 */
	private  List<EngagingInfo> engagings;
	private 	int screenWidth;
	private 	int scteenHeith;

	public FreshListAdapter(Activity context, List<FreshListInfo> lstFreshListInfo) {
		this.context = context;
		this.lstFreshListInfo = lstFreshListInfo;
		mAsyncImage = new AsyncImageLoader(context);
	}

	/**
	 * Caches every child view of one inflated row so findViewById runs only once per row. The
	 * groups are used by the branch that shows their container, not by their names: the
	 * have_photo_join fields are filled when engagingstate is "0" and cate is "0".
	 */
	class ViewHolder {
		// 未参与的有图片活动
		private  ImageView  publish_activity_head_pic;//头像
		private  RoundAngleImageView  rl_have_photo_no_join_bg;
		private  TextView  tv_have_photo_no_join_samething_title;
		private  TextView  tv_have_photo_no_join_samething_content;
		private  LinearLayout  ll_have_photo_no_join_person;
		private  TextView  tv_have_photo_no_join_num;
		// 未参与的无图片的活动
		private  ImageView  iv_no_photo_no_join_head;//头像
		private  TextView  tv_no_photo_no_join_something_title;
		private  TextView  tv_no_photo_no_join_something_content;
		private  LinearLayout  ll_no_photo_no_join_people;
		private  TextView  tv_no_photo_no_join_num;
		// 参与未发布的无图片的活动
		private  ImageView  iv_no_photo_join_head;
		private  TextView  tv_no_photo_join_something_title;
		private  TextView  tv_no_photo_join_something_content;
		private  TextView  tv_no_photo_join_time;
		private  TextView  tv_no_photo_join_address;
		private  TextView  tv_no_photo_join_phone;
		private  LinearLayout  ll_no_photo_join_person;
		private  TextView  tv_no_photo_join_num;
		//  参与未发布的有图片的活动
		private ImageView iv_have_photo_join_head;
		private  RoundAngleImageView  rl_have_photo_join;
		private  TextView  tv_have_photo_join_something_title;
		private  TextView  tv_have_photo_join_something_content;
		private  TextView  tv_have_photo_join_time;
		private  TextView  tv_have_photo_join_address;
		private  TextView  tv_have_photo_join_phone;
		private  LinearLayout  ll_have_photo_join_people;
		private  TextView  tv_have_photo_join_num;
		// 只有图片的没有新鲜事主题
		private  ImageView  iv_only_photo_head;
		private  RoundAngleImageView  iv_sn_only_photo_bg;
		private  TextView  tv_only_photo_something_content;
		// 各布局的容器
		private LinearLayout  no_join_have_pic;
		private LinearLayout  join_no_have_pic;
		// 只发布图片
		private LinearLayout publish_photo;
		private LinearLayout join_have_pic;
		private LinearLayout no_join_no_pic;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return (lstFreshListInfo != null) ? lstFreshListInfo.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row is attached later by the list itself.
			convertView = View.inflate(context, R.layout.something_new, null);
			holder = new ViewHolder();
			// 未参与的有图片活动
			holder.publish_activity_head_pic = (RoundedImageView)convertView.findViewById(R.id.publish_activity_head_pic);
			holder.rl_have_photo_no_join_bg = (RoundAngleImageView )convertView.findViewById(R.id.rl_have_photo_no_join_bg);
			holder.tv_have_photo_no_join_samething_title = (TextView)convertView.findViewById(R.id.tv_have_photo_no_join_samething_title);
			holder.tv_have_photo_no_join_samething_content = (TextView)convertView.findViewById(R.id.tv_have_photo_no_join_samething_content);
			holder.ll_have_photo_no_join_person = (LinearLayout)convertView.findViewById(R.id.ll_have_photo_no_join_person);
			holder.tv_have_photo_no_join_num = (TextView)convertView.findViewById(R.id.tv_have_photo_no_join_num);
			//未参与的无图片活动
			holder.iv_no_photo_no_join_head = (RoundedImageView)convertView.findViewById(R.id.iv_no_photo_no_join_head);
			holder.tv_no_photo_no_join_something_title = (TextView)convertView.findViewById(R.id.tv_no_photo_no_join_something_title);
			holder.tv_no_photo_no_join_something_content = (TextView)convertView.findViewById(R.id.tv_no_photo_no_join_something_content);
			holder.ll_no_photo_no_join_people = (LinearLayout)convertView.findViewById(R.id.ll_no_photo_no_join_people);
			holder.tv_no_photo_no_join_num = (TextView)convertView.findViewById(R.id.tv_no_photo_no_join_num);
			// 参与未发布的无图片的活动
			holder.iv_no_photo_join_head = (RoundedImageView)convertView.findViewById(R.id.iv_no_photo_join_head);
			holder.tv_no_photo_join_something_title = (TextView)convertView.findViewById(R.id.tv_no_photo_join_something_title);
			holder.tv_no_photo_join_something_content = (TextView)convertView.findViewById(R.id.tv_no_photo_join_something_content);
			holder.tv_no_photo_join_time = (TextView)convertView.findViewById(R.id.tv_no_photo_join_time);
			holder.tv_no_photo_join_address = (TextView)convertView.findViewById(R.id.tv_no_photo_join_address);
			holder.tv_no_photo_join_phone = (TextView)convertView.findViewById(R.id.tv_no_photo_join_phone);
			holder.ll_no_photo_join_person = (LinearLayout)convertView.findViewById(R.id.ll_no_photo_join_person);
			holder.tv_no_photo_join_num = (TextView)convertView.findViewById(R.id.tv_no_photo_join_num);
			//  参与未发布的有图片的活动
			holder.iv_have_photo_join_head = (RoundedImageView)convertView.findViewById(R.id.iv_have_photo_join_head);
			holder.rl_have_photo_join = (RoundAngleImageView )convertView.findViewById(R.id.rl_have_photo_join);
			holder.tv_have_photo_join_something_title = (TextView)convertView.findViewById(R.id.tv_have_photo_join_something_title);
			holder.tv_have_photo_join_something_content = (TextView)convertView.findViewById(R.id.tv_have_photo_join_something_content);
			holder.tv_have_photo_join_time = (TextView)convertView.findViewById(R.id.tv_have_photo_join_time);
			 holder.tv_have_photo_join_address = (TextView)convertView.findViewById(R.id.tv_have_photo_join_address);
			 holder.tv_have_photo_join_phone = (TextView)convertView.findViewById(R.id.tv_have_photo_join_phone);
			 holder.ll_have_photo_join_people = (LinearLayout)convertView.findViewById(R.id.ll_have_photo_join_people);
			 holder.tv_have_photo_join_num = (TextView)convertView.findViewById(R.id.tv_have_photo_join_num);
			// 只有图片的没有新鲜事主题
			holder.iv_only_photo_head = (RoundedImageView)convertView.findViewById(R.id.iv_only_photo_head);
			 holder.iv_sn_only_photo_bg = (RoundAngleImageView )convertView.findViewById(R.id.iv_sn_only_photo_bg);
			 holder.tv_only_photo_something_content = (TextView)convertView.findViewById(R.id.tv_only_photo_something_content);
			// 各布局的容器
			 holder.no_join_have_pic = (LinearLayout)convertView.findViewById(R.id.no_join_have_pic);
			 holder.join_no_have_pic = (LinearLayout)convertView.findViewById(R.id.join_no_have_pic);
			// 只发布图片
			 holder.publish_photo = (LinearLayout)convertView.findViewById(R.id.publish_photo);
			 holder.join_have_pic = (LinearLayout)convertView.findViewById(R.id.join_have_pic);
			 holder.no_join_no_pic = (LinearLayout)convertView.findViewById(R.id.no_join_no_pic);
			 // Stored on the view so a recycled convertView brings its holder back without new
			 // lookups.
			 convertView.setTag(holder);
		}

		// Runs for both fresh and recycled rows, since the holder is only created in the inflate
		// branch.
		holder = (ViewHolder) convertView.getTag();
		//获取到当前对象
		freshListInfo = lstFreshListInfo.get(position);
		if (freshListInfo == null){
			return null;
		}
		// 是否参与
		String engagingstate = freshListInfo.getEngagingstate();
		// 是否是自己发布的活动
		String cate = freshListInfo.getCate();
		// 判断是否有图片
		List<String> images = freshListInfo.getImges();
		// 参与人集合
		 engagings = freshListInfo.getEngagings();
		 ImageView usericon = null;
		    // Replacing null with an empty list makes the avatar loops below run zero times, so
		    // the later engagings != null checks always pass.
		    if (engagings == null) {
		    	engagings = new ArrayList<EngagingInfo>();
			};
	       // The outer choice is on engagingstate "0" or "1", the inner ones on images being null
	       // and on cate "0" or "1"; any other value leaves the row as it was and skips the click
	       // listener.
	       if("0".equals(engagingstate)){
	    	   // 未参与
	    	   if (images!=null) {
	    		   //未参与有图   
	    		     if ("0".equals(cate)) {
	    		     	// 未参与    有图片的   活动
	    		     	holder.no_join_have_pic.setVisibility(View.GONE);
	    		     	holder.publish_photo.setVisibility(View.GONE);
	    		     	holder.no_join_no_pic.setVisibility(View.GONE);
	    		     	holder.join_no_have_pic.setVisibility(View.GONE);
	    		     	holder.join_have_pic.setVisibility(View.VISIBLE);
	    				// 发布者头像
	    		     	 String icon = freshListInfo.getIcon();
	    		     	 usericon = holder.iv_have_photo_join_head;
	    		     	mAsyncImage.loadImage(icon, usericon);
	    				// 活动图片
	    		     	 List<String> imagesList = freshListInfo.getImges();
	    		     	 // Only the first image is shown; a non-null but empty list would throw
	    		     	 // IndexOutOfBoundsException here.
	    		     	 String icon1 = imagesList.get(0);
	    		     	ImageView rl = holder.rl_have_photo_join;
	    		     	mAsyncImage.loadImage(icon1, rl);
	    				// 活动标题
	    		     	holder.tv_have_photo_join_something_title.setText(freshListInfo.getTitle());
	    				// 活动主题
	    		     	holder.tv_have_photo_join_something_content.setText(freshListInfo.getContent());
	    				// 活动时间
	    		     	holder.tv_have_photo_join_time.setText(DateFormat.formatDate1(freshListInfo.getStarttime())+"-"+DateFormat.formatDate1(freshListInfo.getEndtime()));
	    				// 活动地址
	    		     	holder.tv_have_photo_join_address.setText(freshListInfo.getAddress());
	    				// 活动电话
	    		     	holder.tv_have_photo_join_phone.setText(freshListInfo.getTelephone());
	    				// 参与人头像
	    		     	holder.ll_have_photo_join_people.removeAllViews();
	    				for (int i = 0; i < engagings.size(); i++) {
	    					ImageView joinicon  =  new RoundedImageView(context);
	    					// The int constructor takes pixels: 46 plus 5 on each side gives 56 px
	    					// per avatar, so 4 participants take 224 px along the container's
	    					// orientation.
	    					LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(46,46);
	    					para.setMargins(5, 5, 5, 5);
	    					joinicon.setLayoutParams(para);
	    					engagingInfo = engagings.get(i);
	    					String  imageUrl = engagingInfo.getUserimg();
	    					mAsyncImage.loadImage(imageUrl, joinicon);
	    					holder.ll_have_photo_join_people.addView(joinicon);
						}
	    				// 参与人数
	    		     	holder.tv_have_photo_join_num.setText(freshListInfo.getEngagingcount()+"人参与");
	    		     	
	    		     } else if ("1".equals(cate)) {
	    				// 未参与    有图片的  别人活动
	    		    	 holder.no_join_no_pic.setVisibility(View.GONE);
	    		    	 holder.join_have_pic.setVisibility(View.GONE);
	    		    	 holder.join_no_have_pic.setVisibility(View.GONE);
	    		    	 holder.no_join_have_pic.setVisibility(View.GONE);
							// When cate is "1", every combination of state and images shows the
							// publish_photo container with only the icon, one picture and the
							// content.
							holder.publish_photo.setVisibility(View.VISIBLE);
			    		     	// 发布者头像
	    		     	 String icon = freshListInfo.getIcon();
	    		     	 usericon = holder.iv_only_photo_head;
	    		     	mAsyncImage.loadImage(icon, usericon);
	    				// 活动图片
	    		     	List<String> imagesList = freshListInfo.getImges();
	    		     	 String icon1 = imagesList.get(0);
	    		     	ImageView icon_bg = holder.iv_sn_only_photo_bg;
	    		     	mAsyncImage.loadImage(icon1, icon_bg);
	    		     	// 发布主题
	    		     	holder.tv_only_photo_something_content.setText(freshListInfo.getContent());
	    		     }
	    		} else if (images==null) {  
	    		     //无图片
	    		     if ("0".equals(cate)) {
	    		     	// 未参与无图片的 活动
	    		     	holder.no_join_have_pic.setVisibility(View.GONE);
	    		     	holder.publish_photo.setVisibility(View.GONE);
	    		     	holder.join_have_pic.setVisibility(View.GONE);
	    		     	holder.no_join_no_pic.setVisibility(View.GONE);
	    		     	// With engagingstate "0" and no images, the join_no_have_pic container is
	    		     	// the one shown.
	    		     	holder.join_no_have_pic.setVisibility(View.VISIBLE);
	    		     	
	    		     	// 发布者头像
	    		     	 String icon = freshListInfo.getIcon();
	    		     	 usericon = holder.iv_no_photo_join_head;
	    		     	mAsyncImage.loadImage(icon, usericon);
	    				// 活动标题
	    		     	holder.tv_no_photo_join_something_title.setText(freshListInfo.getTitle());
	    				// 活动主题
	    		     	holder.tv_no_photo_join_something_content.setText(freshListInfo.getContent());
	    				// 活动时间
	    		     	MessageUtil.showLog("FreshList", "time1="+freshListInfo.getStarttime()+";time2="+freshListInfo.getEndtime());
	    		     	// Both ends are formatted with the same DateFormat.formatDate1 and joined
	    		     	// with "-" into one text.
	    		     	holder.tv_no_photo_join_time.setText(DateFormat.formatDate1(freshListInfo.getStarttime())+"-"+DateFormat.formatDate1(freshListInfo.getEndtime()));
	    				// 活动地址
	    		     	holder.tv_no_photo_join_address.setText(freshListInfo.getAddress());
	    				// 活动电话
	    		     	holder.tv_no_photo_join_phone.setText(freshListInfo.getTelephone());
	    				// 参与人头像
	    				if (engagings!=null) {
	    					holder.ll_no_photo_join_person.removeAllViews();
	    					for (int i = 0; i < engagings.size(); i++) {
								ImageView joinicon  =  new RoundedImageView(context);
								LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(46,46);
								para.setMargins(5, 5, 5, 5);
								joinicon.setLayoutParams(para);
								engagingInfo = engagings.get(i);
								String  imageUrl = engagingInfo.getUserimg();
								mAsyncImage.loadImage(imageUrl, joinicon);
								holder.ll_no_photo_join_person.addView(joinicon);
							}
	    				}
	    		     	
	    				// 参与人数
	    		     	holder.tv_no_photo_join_num.setText(freshListInfo.getEngagingcount()+"人参与");
	    		     } else if ("1".equals(cate)) {
	    		     	holder.no_join_no_pic.setVisibility(View.GONE);
	    		     	holder.join_have_pic.setVisibility(View.GONE);
	    		     	holder.join_no_have_pic.setVisibility(View.GONE);
	    		     	holder.no_join_have_pic.setVisibility(View.GONE);
						holder.publish_photo.setVisibility(View.VISIBLE);
	    		     	// 发布者头像  别人的活动
	    		     	 String icon = freshListInfo.getIcon();
	    		     	 usericon = holder.iv_only_photo_head;
	    		     	mAsyncImage.loadImage(icon, usericon);
	    				// 活动图片
	    		     	ImageView icon_bg = holder.iv_sn_only_photo_bg;
	    		     	// Clears any bitmap left from a recycled row, then fills the slot with a
	    		     	// solid colour because this item has no picture.
	    		     	icon_bg.setImageBitmap(null);
	    		     	icon_bg.setBackgroundColor(Color.rgb(69, 203, 171));
	    		     	// 发布主题
	    		     	holder.tv_only_photo_something_content.setText(freshListInfo.getContent());
	    		     }
	    		} 
		} else if ("1".equals(engagingstate)) {
		     	
				// 参与有图片
				if (images!=null) {
					   //参与了  有图片   
					     if ("0".equals(cate)) {
					    	// 参与了    有图片的   活动
					     	holder.no_join_no_pic.setVisibility(View.GONE);
					     	holder.join_have_pic.setVisibility(View.GONE);
					     	holder.join_no_have_pic.setVisibility(View.GONE);
					     	holder.publish_photo.setVisibility(View.GONE);
					     	// With engagingstate "1" and images present, the no_join_have_pic
					     	// container is the one shown.
					     	holder.no_join_have_pic.setVisibility(View.VISIBLE);
							// 发布者头像
					     	 String icon = freshListInfo.getIcon();
					     	 usericon = holder.publish_activity_head_pic;
					     	mAsyncImage.loadImage(icon, usericon);
							// 活动图片
					     	 List<String> imagesList = freshListInfo.getImges();
					     	 String icon1 = imagesList.get(0);
					     	ImageView rl = holder.rl_have_photo_no_join_bg;
					     	mAsyncImage.loadImage(icon1, rl);
							// 活动标题
					     	holder.tv_have_photo_no_join_samething_title.setText(freshListInfo.getTitle());
							// 活动主题
					     	holder.tv_have_photo_no_join_samething_content.setText(freshListInfo.getContent());
							// 参与人头像
					     	if (engagings!=null) {
					     		holder.ll_have_photo_no_join_person.removeAllViews();
					     		for (int i = 0; i < engagings.size(); i++) {
					     			RoundedImageView joinicon  =  new RoundedImageView(context);
					     			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(46,46);
					     			para.setMargins(5, 5, 5, 5);
					     			joinicon.setLayoutParams(para);
					     			engagingInfo = engagings.get(i);
					     			String  imageUrl = engagingInfo.getUserimg();
					     			mAsyncImage.loadImage(imageUrl, joinicon);
					     			holder.ll_have_photo_no_join_person.addView(joinicon);
					     		}
					     	}
							// 参与人数
					     	holder.tv_have_photo_no_join_num.setText(freshListInfo.getEngagingcount()+"人参与");
					     	
					     } else if ("1".equals(cate)) {
								holder.no_join_no_pic.setVisibility(View.GONE);
								holder.join_have_pic.setVisibility(View.GONE);
								holder.join_no_have_pic.setVisibility(View.GONE);
								holder.no_join_have_pic.setVisibility(View.GONE);
								holder.publish_photo.setVisibility(View.VISIBLE);
					    		     	// 发布者头像  别人的活动
			    		     	 String icon = freshListInfo.getIcon();
			    		     	 usericon = holder.iv_only_photo_head;
			    		     	mAsyncImage.loadImage(icon, usericon);
			    				// 活动图片
			    		     	ImageView icon_bg = holder.iv_sn_only_photo_bg;
			    		     	// This is the same get(0) as above, and it needs a non-empty list
			    		     	// in the same way.
			    		     	List<String> imagesList = freshListInfo.getImges();
						     	String icon1 = imagesList.get(0);
			    		     	mAsyncImage.loadImage(icon1, icon_bg);
			    		     	// 发布主题
			    		     	holder.tv_only_photo_something_content.setText(freshListInfo.getContent());
			    		     
					     }
					} else if (images==null) {  
					     //参与了  无图片 
						  if ("0".equals(cate)) {
						     	// 参与了无图片的 活动
						     	holder.no_join_have_pic.setVisibility(View.GONE);
						     	holder.publish_photo.setVisibility(View.GONE);
						     	holder.join_have_pic.setVisibility(View.GONE);
						     	holder.join_no_have_pic.setVisibility(View.GONE);
						     	// With engagingstate "1" and no images, the no_join_no_pic
						     	// container is the one shown.
						     	holder.no_join_no_pic.setVisibility(View.VISIBLE);
						     	
						     	// 发布者头像
						     	 String icon = freshListInfo.getIcon();
						     	 usericon = holder.iv_no_photo_no_join_head;
						     	mAsyncImage.loadImage(icon, usericon);
								// 活动标题
						     	holder.tv_no_photo_no_join_something_title.setText(freshListInfo.getTitle());
								// 活动主题
						     	holder.tv_no_photo_no_join_something_content.setText(freshListInfo.getContent());
								// 参与人头像
								if (engagings!=null) {
									holder.ll_no_photo_no_join_people.removeAllViews();
								 for (int i = 0; i < engagings.size(); i++) {
									 ImageView joinicon  =  new RoundedImageView(context);
									 LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(46,46);
									 para.setMargins(5, 5, 5, 5);
									 joinicon.setLayoutParams(para);
									 engagingInfo = engagings.get(i);
									 String  imageUrl = engagingInfo.getUserimg();
									 mAsyncImage.loadImage(imageUrl, joinicon);
									 holder.ll_no_photo_no_join_people.addView(joinicon);
								 	}
								}
								// 参与人数
						     	holder.tv_no_photo_no_join_num.setText(freshListInfo.getEngagingcount()+"人参与");
						     } else if ("1".equals(cate)) {
						     	holder.no_join_no_pic.setVisibility(View.GONE);
						     	holder.join_have_pic.setVisibility(View.GONE);
						     	holder.join_no_have_pic.setVisibility(View.GONE);
						     	holder.no_join_have_pic.setVisibility(View.GONE);
								holder.publish_photo.setVisibility(View.VISIBLE);
						    		     	// 发布者头像   //别人的活动
				    		     	 String icon = freshListInfo.getIcon();
				    		     	 usericon = holder.iv_only_photo_head;
				    		     	mAsyncImage.loadImage(icon, usericon);
				    				// 活动图片
				    		     	ImageView icon_bg = holder.iv_sn_only_photo_bg;
				    		     	// As in the state "0" case, the old bitmap is removed so a
				    		     	// recycled row shows the plain colour instead of another
				    		     	// item's picture.
				    		     	icon_bg.setImageBitmap(null);
				    		     	icon_bg.setBackgroundColor(Color.rgb(69, 203, 171));
				    		     
				    		     	// 发布主题
				    		     	holder.tv_only_photo_something_content.setText(freshListInfo.getContent());
				    		     }
					  }
			}
	       // 为头像设置点击监听
	       if (usericon == null) {
	    	   return convertView;
	       }
	       // The position is stored on the view so the listener looks up its item when clicked,
	       // not through the freshListInfo field that later binds overwrite.
	       usericon.setTag(position);
		    usericon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// Unboxes the Integer set by setTag(position) above; the listener is replaced
					// on each bind, so the tag and listener always match.
					int tag = (Integer) v.getTag();
					FreshListInfo info = lstFreshListInfo.get(tag);
					Intent intent = new Intent(context,MyPublishActivity.class);
					Bundle bundle = new Bundle();
					// putSerializable requires FreshListInfo to implement Serializable; the
					// receiving activity reads it under the key "freshListInfo".
					bundle.putSerializable("freshListInfo", info);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		return convertView;
	}

}
