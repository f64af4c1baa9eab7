/*
 * Binds LifeListInfo entries to rows showing an image, name, star rating, evaluation and call
 * counts, address and an evaluation snippet. Tapping a row opens LifeDetailActivity. The adapter
 * takes a LifeListActivity rather than a plain Context because the click handler reads that
 * activity's lifeCate to pass its category id along with the item. Child views are looked up once
 * per inflated row and cached in an ItemViewTag. Every bind overwrites all six fields, so recycled
 * rows show nothing from their earlier item.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.life.LifeDetailActivity;
import com.solnetro.neighbourhoodproject.activity.life.LifeListActivity;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.List;

public class LifeListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private LifeListActivity mContext;
	private AsyncImageLoader mAsyncImage;
	private List<LifeListInfo> lstLifeListInfo;

	public LifeListAdapter(LifeListActivity context,
			List<LifeListInfo> lstLifeListInfo) {
		mContext = context;
		this.lstLifeListInfo = lstLifeListInfo;
		mInflater = LayoutInflater.from(context);
		mAsyncImage = new AsyncImageLoader(mContext);
	}

	public int getCount() {
		return this.lstLifeListInfo.size();
	}

	public Object getItem(int position) {

		return this.lstLifeListInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call, but for a recycled row it is replaced by the one
		// already stored on the view.
		ItemViewTag viewTag = new ItemViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.life_list_item, null);
			viewTag.lifeimageView = (ImageView) convertView
					.findViewById(R.id.lifeimageView);
			viewTag.textViewName = (TextView) convertView
					.findViewById(R.id.textViewName);
			viewTag.liferatingBar = (RatingBar) convertView
					.findViewById(R.id.liferatingBar);
			viewTag.pingjiadail = (TextView) convertView
					.findViewById(R.id.pingjiadail);
			viewTag.textViewAddress = (TextView) convertView
					.findViewById(R.id.textViewAddress);
			viewTag.textViewevaluation = (TextView) convertView
					.findViewById(R.id.textViewevaluation);
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		final LifeListInfo info = this.lstLifeListInfo.get(position);
		viewTag.textViewName.setText(info.getName());
		viewTag.liferatingBar.setRating(Float.valueOf(info.getLevel()));
		// Builds the count line; 12 evaluations and 3 calls give "(12评价/3拨打)".
		viewTag.pingjiadail.setText("(" + info.getEvaluationcount() + "评价/"
				+ info.getDialcount() + "拨打)");
		viewTag.textViewAddress.setText(info.getAddress());
		viewTag.textViewevaluation.setText(info.getEvaluationconten() + " ");
		String icon = info.getImgeurl();
		ImageView usericon = viewTag.lifeimageView;
		usericon.setTag(icon);
		mAsyncImage.loadImage(icon, usericon);

		// The listener is replaced on each bind and captures this row's info as a final local, so
		// a recycled row opens the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(mContext, LifeDetailActivity.class);
				Bundle bundle = new Bundle();
				// The item travels as a Serializable under "infovalue", and the category id read
				// from the activity goes under "lifecateid"; both share one Bundle.
				bundle.putSerializable("infovalue", info);
				bundle.putString("lifecateid", mContext.lifeCate.getLifecateid());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ItemViewTag {
		ImageView lifeimageView;
		TextView textViewName;
		RatingBar liferatingBar;
		TextView pingjiadail;
		TextView textViewAddress;
		TextView textViewevaluation;
	}
}
