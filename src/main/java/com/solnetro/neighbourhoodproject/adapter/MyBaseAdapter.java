/*
 * Base list adapter holding the context and the backing list. A null list counts as empty, items
 * are fetched by position, and the position doubles as the id; subclasses supply getView.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：T 数据类型，V 所用的列表控件
 */
public abstract class MyBaseAdapter<T, V> extends BaseAdapter {
	protected Context context;
	protected List<T> list;

	public MyBaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
