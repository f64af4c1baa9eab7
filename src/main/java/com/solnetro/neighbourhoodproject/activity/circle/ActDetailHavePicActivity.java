/*
 * Activity detail with pictures. It swaps in the photo layout and binds that layout's ids to the
 * parent's protected fields, so showData, click handling and results work as in the parent.
 * Binding pic here is what makes the first image load and lets a click on activity_bg open the
 * full-screen viewer.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;

/**
 * 活动详情（带图），点图片看大图
 */
public class ActDetailHavePicActivity extends ActDetailActivity {

	@Override
	protected int layout() {
		return R.layout.activity_detail_view_photo;
	}

	@Override
	protected void init() {
		title = (TextView) findViewById(R.id.activity_title);
		content = (TextView) findViewById(R.id.detal_content);
		time = (TextView) findViewById(R.id.activity_time);
		address = (TextView) findViewById(R.id.activtiy_address);
		phone = (TextView) findViewById(R.id.activtiy_phone);
		join_num = (TextView) findViewById(R.id.join_num);
		msg_num = (TextView) findViewById(R.id.msg_num);
		fav = (ImageView) findViewById(R.id.activity_store);
		people = (LinearLayout) findViewById(R.id.join_pic_contian);
		// Only picture layouts bind pic; in the parent it stays null, so no image is shown or
		// clickable there.
		pic = (ImageView) findViewById(R.id.activity_bg);
		share = findViewById(R.id.share);
		message_list = (ListView) findViewById(R.id.message_board_listview);
		showData();
	}

}
