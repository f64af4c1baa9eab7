/*
 * Shows property notices as rows of item_propertynotice, each with a formatted time and the notice
 * text. Recycled rows are reused, and views are looked up through ViewHolder.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.PropertyNoticeInfo;
import com.solnetro.neighbourhoodproject.utils.DateUtil;

import java.util.List;

/**
 * 物业公告适配器
 *
 */
public class PropertyNoticeAdapter extends
		MyBaseAdapter<PropertyNoticeInfo, ListView> {

	public PropertyNoticeAdapter(Context context,
			List<PropertyNoticeInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PropertyNoticeInfo item = getItem(position);
		if (convertView == null) {
			// Inflation happens only for a fresh row; a reused row just receives the new time and
			// content.
			convertView = View
					.inflate(context, R.layout.item_propertynotice, null);
		}
		TextView txt_propertynotice_time = ViewHolder.get(convertView,
				R.id.txt_propertynotice_time);
		TextView txt_propertynotice_content = ViewHolder.get(convertView,
				R.id.txt_propertynotice_content);
		// The raw time field goes through DateUtil.getyyyy_MM_dd_HH_mm before display rather than
		// being shown as stored.
		txt_propertynotice_time.setText(DateUtil
				.getyyyy_MM_dd_HH_mm(item.time));
		txt_propertynotice_content.setText(item.content);
		return convertView;
	}

}
