/*
 * Plain post detail. init binds only content, message count, favourite, picture, share and message
 * list, and leaves title, join count and participant views null, so showData and showState skip
 * dates and participants. onCreate changes the title after the parent has set it.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;

/**
 * 新鲜事详情（普通图文）：内容、图片、留言、收藏、分享
 */
public class ActDetailOnlyActivity extends ActDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the parent's onCreate, replacing the activity title it set.
		initTitle("新鲜事详情");
	}

	@Override
	protected int layout() {
		return R.layout.only_view_photo;
	}

	@Override
	protected void init() {
		content = (TextView) findViewById(R.id.tv_only_photo_something_content);
		msg_num = (TextView) findViewById(R.id.mesage_num);
		fav = (ImageView) findViewById(R.id.fav_button);
		pic = (ImageView) findViewById(R.id.iv_only_photo_bg);
		share = findViewById(R.id.iv_only_photo_share);
		message_list = (ListView) findViewById(R.id.message_board_listview1);
		showData();
	}

}
