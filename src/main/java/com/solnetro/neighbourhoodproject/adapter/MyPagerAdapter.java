/*
 * Base pager adapter over a list, where a null list gives zero pages and each page is keyed by its
 * own view. Subclasses must add the view to the container in instantiateItem and return that same
 * view, since isViewFromObject compares by identity and destroyItem casts the key back to View.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器基类，子类实现 instantiateItem
 */
public abstract class MyPagerAdapter<T> extends PagerAdapter {
	protected Context context;
	protected List<T> list;

	public MyPagerAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
