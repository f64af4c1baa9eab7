/*
 * Pages through community notices and shows at most the first four; each page is a newly inflated
 * view with the notice title and a preview of its content. The page view is the key returned from
 * instantiateItem, so isViewFromObject compares by identity and destroyItem removes that same
 * view. Tapping a page either shows the re-login dialog in stroll mode or opens
 * CommunityNoticeActivity.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.mine.CommunityNoticeActivity;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;

import java.util.List;

/** 
 * @Description: 社区公告Adapter 
 */
public class NoticePagerAdapter extends PagerAdapter {
	
	private Context context;
	List<CommunityNoticeInfo> info ;
	/**
	 * Reassigned for every page that is built, so they only ever hold the views of the most recent
	 * page.
	 */
	private TextView tv_notice_content,txt_notice_title;

	public NoticePagerAdapter(Context context,List<CommunityNoticeInfo> info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public int getCount() {
		// Caps the pages at four, e.g. 7 notices give 4 pages and 2 give 2.
		return info.size() <= 4 ? info.size() : 4;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final CommunityNoticeInfo item = info.get(position);
		View view = View.inflate(context, R.layout.fragment1_viewpager_item, null);
		tv_notice_content = (TextView) view.findViewById(R.id.tv_notice_content);
		txt_notice_title = (TextView) view.findViewById(R.id.txt_notice_title);
		String noticecontent = item.getNoticecontent();
		// Content longer than 50 characters is cut to its first 50, with nothing added to show the
		// cut.
		if (noticecontent.length() > 50) {
			tv_notice_content.setText(noticecontent.substring(0, 50));
		} else {
			tv_notice_content.setText(noticecontent);			
		}
		txt_notice_title.setText(item.getNoticetitle());
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In stroll mode the re-login dialog is shown instead, which casts the context, so
				// the adapter must be given an Activity.
				if (Gloable.isStroll) {
					CommonUtils.reLoginDilog((Activity) context);
				} else {
					Intent intent =new  Intent(); 
					// Every page opens the same screen; nothing about the tapped notice is put in
					// the intent.
					intent.setClass(context, CommunityNoticeActivity.class); 
					context.startActivity(intent);
				}
			}
		});		
		container.addView(view);
		return view;
	}

}
