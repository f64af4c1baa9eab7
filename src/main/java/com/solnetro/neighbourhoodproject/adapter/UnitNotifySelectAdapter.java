/*
 * Lists UnitInfo items through SelectAdapter; the context and list go to it unchanged, and each
 * item's label is its unit number.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;

import com.solnetro.neighbourhoodproject.bean.UnitInfo;

import java.util.List;

/**
 * 选择单元的列表adapter
 */
public class UnitNotifySelectAdapter extends SelectAdapter<UnitInfo> {

	public UnitNotifySelectAdapter(Context context, List<UnitInfo> list) {
		super(context, list);
	}

	@Override
	String label(UnitInfo item) {
		return item.getUnitsnumber();
	}

}
