/*
 * Shared row building for the single-name selection lists: getView reuses or inflates a row and
 * shows the text each subclass returns from label. The constructor and label are package-private,
 * so subclasses must be in this package.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;

import java.util.List;

/**
 * 业主激活时选择小区、楼栋、单元、房间的列表adapter：每行一个名称
 */
abstract class SelectAdapter<T> extends MyBaseAdapter<T, ListView> {

	SelectAdapter(Context context, List<T> list) {
		super(context, list);
	}

	/** 行上显示的名称 */
	abstract String label(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.notify_select_item, null);
		}
		TextView item = ViewHolder.get(convertView, R.id.select_item);
		item.setText(label(getItem(position)));
		return convertView;
	}

}
