/*
 * Caches each row's child views in a SparseArray stored as the row's tag, so findViewById runs
 * once per id per row.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项控件缓存，存在 convertView 的 tag 里
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// A row's tag must not hold anything else, because any other tag object makes this cast
		// fail.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
