/*
 * Lists AereaInfo items through SelectAdapter; the context and list go to it unchanged, and each
 * item's label is its area number.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;

import com.solnetro.neighbourhoodproject.bean.AereaInfo;

import java.util.List;

/**
 * 选择区域的列表adapter
 */
public class NotifySelectAdapter extends SelectAdapter<AereaInfo> {

	public NotifySelectAdapter(Context context, List<AereaInfo> list) {
		super(context, list);
	}

	@Override
	String label(AereaInfo item) {
		return item.getAreanumber();
	}

}
