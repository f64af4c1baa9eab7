/*
 * Selection list adapter whose rows show each room's name; row building is in SelectAdapter.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;

import com.solnetro.neighbourhoodproject.bean.RoomNumInfo;

import java.util.List;

/**
 * 选择房间的列表adapter
 */
public class HomeNotifySelectAdapter extends SelectAdapter<RoomNumInfo> {

	public HomeNotifySelectAdapter(Context context, List<RoomNumInfo> list) {
		super(context, list);
	}

	@Override
	String label(RoomNumInfo item) {
		return item.getRoomNumName();
	}

}
