/*
 * Binds LifeCateInfo categories to grid cells showing a name and an icon, reusing recycled cells
 * and finding child views through ViewHolder.get. Categories 1501, 1502 and 1503 show a drawable
 * taken from the item, and the rest load their image URL asynchronously.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.LifeCateInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.List;

public class Fragment3_adapter extends MyBaseAdapter<LifeCateInfo, GridView> {
	private AsyncImageLoader loader;
	
	public Fragment3_adapter(Context context, List<LifeCateInfo> list) {
		super(context, list);
		this.loader = new AsyncImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LifeCateInfo item = getItem(position);
		// A cell is inflated only when none is recycled, but the lookup and binding below run for
		// every position.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lifeitem, null);

		}
		ImageView img1 = ViewHolder.get(convertView, R.id.life_headimg);
		TextView life_name = ViewHolder.get(convertView, R.id.life_name);
		life_name.setText(item.getName());
		String lifecateid = item.getLifecateid();
		// these categories use a bundled drawable instead of a remote image
		if("1501".equals(lifecateid) || "1502".equals(lifecateid) || "1503".equals(lifecateid)){
			img1.setImageResource(item.getDrawableId());
		}else{
			// For any other id the icon comes from getImgurl through AsyncImageLoader.
			loader.loadImage(item.getImgurl(), img1);
		}
		return convertView;

	}
}
