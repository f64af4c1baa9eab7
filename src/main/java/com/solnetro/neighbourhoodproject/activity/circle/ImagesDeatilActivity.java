/*
 * Full-screen pager over the imagesUrl list from the launch intent. Each page is an ImageView
 * created on demand, loaded by AsyncImageLoader and removed when the pager destroys it. A counter
 * shows the position as "n/total" and updates on page change. Tapping any image closes the screen.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.ArrayList;

/**
 * 全屏查看图片
 */
public class ImagesDeatilActivity extends BaseActivity {
	private ViewPager images_vp;
	private TextView shownum_tv;
	private ArrayList<String> imagesUrl;
	private AsyncImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_main_pic);
		imagesUrl = getIntent().getStringArrayListExtra("imagesUrl");
		if (imagesUrl == null) {
			// A missing extra becomes an empty list, so getCount returns 0 and showNum shows empty
			// text.
			imagesUrl = new ArrayList<String>();
		}
		loader = new AsyncImageLoader(context);
		init();
		setListner();
	}

	@Override
	protected void init() {
		images_vp = (ViewPager) findViewById(R.id.images_vp);
		shownum_tv = (TextView) findViewById(R.id.shownum_tv);
		images_vp.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imagesUrl.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its own view, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(context);
				imageView.setTag(imagesUrl.get(position));
				loader.loadImage(imagesUrl.get(position), imageView);
				// The activity handles page clicks; onClick recognises a page because its parent
				// is the pager.
				imageView.setOnClickListener(ImagesDeatilActivity.this);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Sets the counter for the first page; with 3 images it reads "1/3".
		showNum(0);
	}

	@Override
	protected void setListner() {
		images_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showNum(position);
			}
		});
	}

	private void showNum(int position) {
		// position starts at zero, hence the +1; page index 2 of 3 shows "3/3".
		shownum_tv.setText(imagesUrl.isEmpty() ? "" : (position + 1) + "/" + imagesUrl.size());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The title back button is handled by super. Pages are direct children of the pager, which
		// is how a tap on an image is recognised.
		if (v.getParent() == images_vp) {
			finish(); // 点击图片返回
		}
	}

}
