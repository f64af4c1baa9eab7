/*
 * Fills a grid with life categories, showing each one's name and icon. Rows are inflated once and
 * recycled through an ItemViewTag kept in the view's tag. Three category ids take their icon from
 * a drawable resource in the item, and all others load it from a URL through AsyncImageLoader.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.LifeCateInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	MainActivity activity;
	List<LifeCateInfo> lstLifeCateInfo;
	private AsyncImageLoader mAsyncImage;

	public GridAdapter(Context c, List<LifeCateInfo> lstLifeCateInfo) {
		this.lstLifeCateInfo = lstLifeCateInfo;
		mContext = c;
		// The cast throws ClassCastException unless the context passed in is a MainActivity.
		activity = (MainActivity) c;
		mInflater = LayoutInflater.from(c);
		mAsyncImage = new AsyncImageLoader(mContext);
	}

	public int getCount() {
		// Unlike FreshListAdapter, there is no null check, so the list must not be null.
		return lstLifeCateInfo.size();

	}

	public Object getItem(int position) {
		return lstLifeCateInfo.get(position);
	}

	public long getItemId(int position) {
		return position;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewTag viewTag;
		if (convertView == null) {
			// 为view设置标签
			convertView = mInflater.inflate(R.layout.lifeitem, null);
			viewTag = new ItemViewTag(
					(ImageView) convertView.findViewById(R.id.life_headimg),
					(TextView) convertView.findViewById(R.id.life_name));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}

		LifeCateInfo info = lstLifeCateInfo.get(position);

		// 设置名字
		viewTag.mName.setText(info.getName());

		ImageView usericon = viewTag.mIcon;
		String imageUrl = info.getImgurl();
		String lifecateid = info.getLifecateid();
		// For these three ids the icon comes from getDrawableId() and no network load happens;
		// every other id is loaded from getImgurl().
		if ("1501".equals(lifecateid) || "1052".equals(lifecateid)
				|| "1503".equals(lifecateid)) {

			usericon.setImageResource(info.getDrawableId());
		} else {
			// 异步加载图片
			mAsyncImage.loadImage(imageUrl, usericon);
		}
		return convertView;
	}

	/**
	 * GridView子项布局Tag类，用于GridView加载时，对控件加载次数进行优化
	 */
	class ItemViewTag {
		protected ImageView mIcon;
		protected TextView mName;

		public ItemViewTag(ImageView icon, TextView name) {
			this.mName = name;
			this.mIcon = icon;
		}
	}

}
