/*
 * Selection list adapter whose rows show each floor's name; row building is in SelectAdapter.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;

import com.solnetro.neighbourhoodproject.bean.FloorInfo;

import java.util.List;

/**
 * 选择楼栋的列表adapter
 */
public class FloorNotifySelectAdapter extends SelectAdapter<FloorInfo> {

	public FloorNotifySelectAdapter(Context context, List<FloorInfo> list) {
		super(context, list);
	}

	@Override
	String label(FloorInfo item) {
		return item.getFloorName();
	}

}
