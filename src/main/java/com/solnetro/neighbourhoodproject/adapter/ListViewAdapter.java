/*
 * Lists cities, with one-letter rows acting as alphabet headers. getItemViewType picks the type
 * from the name length, and getView inflates and binds the matching layout, so a recycled row
 * always has the right layout for its type.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.CityInfo;

import java.util.List;

/**
 * 城市列表adapter：单个字母的是索引行，其余是城市
 */
public class ListViewAdapter extends MyBaseAdapter<CityInfo, ListView> {

	private static final int TYPE_INDEX = 0, TYPE_CITY = 1;

	public ListViewAdapter(Context context, List<CityInfo> list) {
		super(context, list);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		String name = getItem(position).getCityName();
		// Any one-character name, such as "A", is an index row; null or longer names are cities.
		return name != null && name.length() == 1 ? TYPE_INDEX : TYPE_CITY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean index = getItemViewType(position) == TYPE_INDEX;
		if (convertView == null) {
			convertView = View.inflate(context, index ? R.layout.index : R.layout.item, null);
		}
		TextView tv = ViewHolder.get(convertView, index ? R.id.indexTv : R.id.itemTv);
		tv.setText(getItem(position).getCityName());
		return convertView;
	}

}
