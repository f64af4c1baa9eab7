/*
 * Shows report reasons as rows with a check box. The checked state is held in isSelected, keyed by
 * position, rather than in the reused views. Callers reach the map through getIsSelected, and a
 * change shows the next time getView runs for that row.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.Complaint;

import java.util.HashMap;
import java.util.List;

/**
 * 举报项目adapter，记录每一项的选中状态
 */
public class ComplaintAdapter extends MyBaseAdapter<Complaint, ListView> {

	/**
	 * Filled with false for each position in the constructor; rows added to the list later have no
	 * entry and read as unchecked.
	 */
	private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public ComplaintAdapter(Context context, List<Complaint> list) {
		super(context, list);
		for (int i = 0; list != null && i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	/**
	 * Returns the live map itself, so edits made by callers change what the rows show.
	 */
	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.resport_listview_item, null);
		}
		TextView content = ViewHolder.get(convertView, R.id.resport_item_content);
		CheckBox cb = ViewHolder.get(convertView, R.id.resport_item_cb);
		content.setText(getItem(position).getComplaintcontent());
		// Boolean.TRUE.equals reads a missing key as unchecked instead of failing when unboxing
		// null.
		boolean checked = Boolean.TRUE.equals(isSelected.get(position));
		cb.setChecked(checked);
		cb.setButtonDrawable(checked ? R.drawable.resport_item_selected : R.drawable.resport_item_normal2);
		return convertView;
	}

}
