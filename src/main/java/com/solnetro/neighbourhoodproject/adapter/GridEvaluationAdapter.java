/*
 * Feeds a list of strings into a grid, one text cell per item, and tints each cell's background
 * from a repeating set of four colours chosen by position. getView inflates a cell only when no
 * recycled view is supplied. It keeps the cell's TextView in a tag holder so later binds skip the
 * lookup. Every bind resets both text and colour, so a recycled cell never keeps its earlier tint.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;

import java.util.List;

public class GridEvaluationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	List<String> lstLifeCateInfo;
	LinearLayout.LayoutParams params;

	public GridEvaluationAdapter(Context c, List<String> ilstLifeCateInfo) {
		this.lstLifeCateInfo = ilstLifeCateInfo;
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.params.gravity = Gravity.CENTER;

	}

	/**
	 * If the list is null or size throws, the catch reports zero items, so the grid stays empty
	 * instead of failing.
	 */
	public int getCount() {
		try {
			return this.lstLifeCateInfo.size();
		} catch (Exception e) {
			return 0;
		}
	}

	public Object getItem(int position) {

		return this.lstLifeCateInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.life_grid_evalu_item, null);
			viewTag = new ItemViewTag((TextView) convertView
					.findViewById(R.id.evaluationvalue));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		// 设置资源
		String info = this.lstLifeCateInfo.get(position);
		viewTag.mName.setText(info);
		int int_r=0;
		int int_b=0;
		int int_g=0;
		// Position modulo 4 cycles through the four colours; position 6 gives 2 and takes the same
		// colour as position 2. The default branch would leave 0,0,0 but is not reached for the
		// non-negative positions a grid passes.
		switch (position%4) {
			case 0:
				int_r=158;
				int_g=138;
				int_b=219;
			break;	
			case 1:
				int_r=94;
				int_g=192;
				int_b=192;
			break;	
			case 2:
				int_r=151;
				int_g=202;
				int_b=82;
			break;	
			case 3:
				int_r=245;
				int_g=165;
				int_b=22;
			break;	

			default:
			break;
		}
		viewTag.mName.setBackgroundColor(Color.rgb(int_r,int_g,int_b));

		return convertView;
	}

	class ItemViewTag {
		protected TextView mName;

		public ItemViewTag(TextView name) {
			this.mName = name;
		}
	}
}
