/*
 * Binds community notices to list rows: title, formatted time, content and an optional picture.
 * Rows are reused through convertView, with ViewHolder caching their child views. A single
 * AsyncImageLoader created in the constructor serves every row.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.DateFormat;

import java.util.List;

/**
 * 小区公告列表adapter
 */
public class CommunityNoticeAdapter extends MyBaseAdapter<CommunityNoticeInfo, ListView> {

	private AsyncImageLoader loader;

	public CommunityNoticeAdapter(Context context, List<CommunityNoticeInfo> list) {
		super(context, list);
		loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunityNoticeInfo item = getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.community_notice_item, null);
		}
		TextView title = ViewHolder.get(convertView, R.id.notice_title);
		TextView time = ViewHolder.get(convertView, R.id.notice_time);
		TextView text = ViewHolder.get(convertView, R.id.notice_text);
		ImageView pic = ViewHolder.get(convertView, R.id.iv_notice_pic);
		title.setText(item.getNoticetitle());
		// A null or empty time shows blank instead of being passed to the formatter.
		time.setText(TextUtils.isEmpty(item.getNoticetime()) ? "" : DateFormat.formatDate1(item.getNoticetime()));
		text.setText(item.getNoticecontent());
		// Visibility is set in both branches because a recycled row may still carry the previous
		// notice's picture state.
		if (TextUtils.isEmpty(item.getPic())) { // 无图片
			pic.setVisibility(View.GONE);
		} else {
			pic.setVisibility(View.VISIBLE);
			loader.loadImage(item.getPic(), pic);
		}
		return convertView;
	}

}
