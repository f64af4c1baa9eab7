/*
 * Pages through guide images given as local file paths, one inflated image view per page.
 * instantiateItem adds the page to the container and returns that view as the key, which
 * isViewFromObject compares by identity and destroyItem removes. Each image is decoded scaled down
 * toward the screen size by decode.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnetro.neighbourhoodproject.R;

import java.util.List;

/**
 * 引导页adapter：显示本地缓存的引导图片
 */
public class LeadPicPagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> list;// 图片的本地路径

	public LeadPicPagerAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(context, R.layout.item_leadpic, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_item_leadpic);
		iv.setImageBitmap(decode(list.get(position)));
		container.addView(view);
		return view;
	}

	/** 按屏幕大小缩小读取图片，避免内存溢出 */
	private Bitmap decode(String path) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass only reads the image size into opts, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Doubles the sample while the halved size still covers the screen in both directions.
		// Example: a 2160x3840 file on a 1080x1920 screen gives 2, since 1080 and 1920 still fit;
		// at 4 the width becomes 540, so the loop stops.
		while (opts.outWidth / (sample * 2) >= dm.widthPixels && opts.outHeight / (sample * 2) >= dm.heightPixels) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

}
