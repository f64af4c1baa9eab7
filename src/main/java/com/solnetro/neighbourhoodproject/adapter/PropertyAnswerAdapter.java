/*
 * Lists community notice entries as rows with a title, body text and an optional picture. Rows use
 * the list kept by MyBaseAdapter, and all rows of this adapter share one AsyncImageLoader.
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

import java.util.List;

public class PropertyAnswerAdapter extends MyBaseAdapter<CommunityNoticeInfo, ListView> {

	private AsyncImageLoader loader;
	
	public PropertyAnswerAdapter(Context context, List<CommunityNoticeInfo> list) {
		super(context, list);
		// The loader is created once here, so every getView call reuses it instead of building one
		// per row.
		loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommunityNoticeInfo item = getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_propertyanswer,
					null);
		}
		TextView title = ViewHolder.get(convertView,
				R.id.txt_propertyanswer_title);
		TextView content = ViewHolder.get(convertView,
				R.id.txt_propertyanswer_content);
		ImageView photo = ViewHolder.get(convertView,
				R.id.iv_propertyanswer_photo);
		title.setText(item.getNoticetitle());
		content.setText(item.getNoticecontent());
		// Visibility is set in both branches because a recycled row may still be hidden or shown
		// from the item it displayed before.
		if (TextUtils.isEmpty(item.getPic())) { // 无图片
			photo.setVisibility(View.GONE);
		} else {// 有图片
			photo.setVisibility(View.VISIBLE);
			loader.loadImageForWidth(item.getPic(), photo);
		}
		return convertView;
	}

}
