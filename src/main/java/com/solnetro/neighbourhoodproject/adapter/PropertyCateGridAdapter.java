/*
 * Feeds a grid of property categories, each cell showing a category name and icon from the
 * lifeitem layout. Cells are recycled through an ItemViewTag that holds the two views. The icon
 * comes from a drawable already stored on the PropertyCate when one is present, and otherwise from
 * the AsyncImageLoader created in the constructor.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.PropertyCate;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.List;

public class PropertyCateGridAdapter extends BaseAdapter {


	List<PropertyCate> propertyCateList;
	private MainActivity activity;
    private Context mContext;
	private LayoutInflater mInflater;
	private AsyncImageLoader mAsyncImage;
    public PropertyCateGridAdapter(Context context,List<PropertyCate> propertyCateList) {
    	this.propertyCateList = propertyCateList;
        mContext = context;
        // The context must be a MainActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (MainActivity) mContext;
        mAsyncImage = new AsyncImageLoader(mContext);
        mInflater = LayoutInflater.from(context);
    }

    @Override
	public int getCount() {
    	// The list must not be null, because its size is read directly.
    	return propertyCateList.size();
    }

    @Override
    public Object getItem(int position) {
        return propertyCateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ItemViewTag viewTag;
		// A new cell has its views looked up once and stored as its tag; a recycled cell reads
		// them back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.lifeitem, null);
			viewTag = new ItemViewTag(
					(ImageView) convertView.findViewById(R.id.life_headimg),
					(TextView) convertView.findViewById(R.id.life_name));
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}

		PropertyCate info = propertyCateList.get(position);
		viewTag.mName.setText(info.getPropertycatename());
		ImageView usericon = viewTag.mIcon;
		String imageUrl = info.getPropertycateimg();
		// The image URL is stored on the ImageView before either branch below runs, so it is in
		// place whether a drawable or the loader fills the icon.
		usericon.setTag(imageUrl);
		Drawable drawable = info.getDrawable();
		if (drawable != null) {
			usericon.setImageDrawable(drawable);
		} else {
			mAsyncImage.loadImage(imageUrl, usericon);
		}

		return convertView;
    }

    class ItemViewTag {
		protected TextView mName;
		protected ImageView mIcon;

		public ItemViewTag(ImageView icon, TextView name) {
			mName = name;
			mIcon = icon;
		}
	}

}
