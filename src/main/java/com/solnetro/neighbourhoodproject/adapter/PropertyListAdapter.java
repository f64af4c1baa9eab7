/*
 * Supplies rows of a property list, each with an image, a name, an address and a telephone number
 * from a PropertyInfo. A new row caches its four views in an ItemViewTag set as the view tag, and
 * recycled rows read them back. The image is requested on every bind through the AsyncImageLoader
 * created in the constructor.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.PropertyInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.List;

public class PropertyListAdapter extends BaseAdapter {

	private Activity mContext;
	private List<PropertyInfo> propertyListInfo;
	private LayoutInflater mInflater;
	private AsyncImageLoader mAsyncImage;

	public PropertyListAdapter(Activity context,
			List<PropertyInfo> propertyListInfo) {
		this.mContext = context;
		this.propertyListInfo = propertyListInfo;
		mInflater = LayoutInflater.from(context);
		mAsyncImage = new AsyncImageLoader(mContext);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows; getItem and getView read the list directly and rely on
		// being called only for positions below this count.
		return propertyListInfo == null ? 0 : propertyListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return propertyListInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ItemViewTag viewTag = new ItemViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.property_list_item, null);

			viewTag.propertyimageView = (ImageView) convertView
					.findViewById(R.id.propertyimageView);
			viewTag.textViewName = (TextView) convertView
					.findViewById(R.id.textViewName);
			viewTag.textViewAddress = (TextView) convertView
					.findViewById(R.id.textViewAddress);
			viewTag.textViewevaluation = (TextView) convertView
					.findViewById(R.id.textViewevaluation);

			convertView.setTag(viewTag);
		} else {
			// On a recycled row, the ItemViewTag built above is replaced by the one stored when
			// the row was first inflated.
			viewTag = (ItemViewTag) convertView.getTag();
		}

		PropertyInfo info = propertyListInfo.get(position);
		viewTag.textViewName.setText(info.getListname());
		viewTag.textViewAddress.setText(info.getAddress());
		// The textViewevaluation view shows the telephone value.
		viewTag.textViewevaluation.setText(info.getTelephone());

		// 加载网络图片
		ImageView usericon = viewTag.propertyimageView;
		String imageUrl = info.getImage();
		// The URL is set as the ImageView tag before loadImage is called for this row.
		usericon.setTag(imageUrl);
		mAsyncImage.loadImage(imageUrl, usericon);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	class ItemViewTag {
		ImageView propertyimageView;
		TextView textViewName;
		TextView textViewAddress;
		TextView textViewevaluation;
	}

}
