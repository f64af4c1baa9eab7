package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.FloorInfo;

import java.util.List;

/**
 * 选择楼栋的列表adapter
 */
public class FloorNotifySelectAdapter extends MyBaseAdapter<FloorInfo, ListView> {

	public FloorNotifySelectAdapter(Context context, List<FloorInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.notify_select_item, null);
		}
		TextView item = ViewHolder.get(convertView, R.id.select_item);
		item.setText(getItem(position).getFloorName());
		return convertView;
	}

}
