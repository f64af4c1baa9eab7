/*
 * Pages through image URLs, one ImageView per page, with each image filled in by AsyncImageLoader.
 * The item list and context come from MyPagerAdapter. Tapping any page opens ImagesDeatilActivity
 * with the whole URL list, not the tapped position.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.circle.ImagesDeatilActivity;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagesPagerAdapter extends MyPagerAdapter<String> {
	private AsyncImageLoader loader;

	public ImagesPagerAdapter(Context context, List<String> list) {
		super(context, list);
		loader = new AsyncImageLoader(context);
	}


	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		String item = getItem(position);
		LinearLayout ll_viewpager = (LinearLayout) View.inflate(context, R.layout.general_viewpager_item, null);
		ImageView imageView = (ImageView) ll_viewpager
				.findViewById(R.id.general_imageview);
		loader.loadImage(item, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, ImagesDeatilActivity.class);
				// The cast needs the list given to the constructor to be an ArrayList; any other
				// List type throws ClassCastException on tap.
				intent.putStringArrayListExtra("imagesUrl",(ArrayList<String>) list);
				context.startActivity(intent);

			}
		});
		// The page is attached to the container here, and the same layout is returned as the key
		// object for that page.
		container.addView(ll_viewpager);
		return ll_viewpager;
	}

}
