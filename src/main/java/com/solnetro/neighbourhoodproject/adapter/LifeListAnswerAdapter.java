/*
 * Lists AnswersInfo entries, each row showing the author's icon, "nickname:content" and the
 * creation time with its last colon-separated part removed. Both texts are drawn in the same grey.
 * Row views are looked up once per inflated row and reused through ItemViewTag. The category id
 * and LifeListInfo handed to the constructor are kept in fields alongside the answer list.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.bean.AnswersInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;

import java.util.List;

public class LifeListAnswerAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private AsyncImageLoader mAsyncImage;
	private List<AnswersInfo> lstLifeListInfo;
	private String lifecateid;
	private LifeListInfo infolifelist;

	public LifeListAnswerAdapter(Context context,List<AnswersInfo> lstLifeListInfo,
			String typeid,LifeListInfo infolist) {
		mContext = context;
		this.lifecateid = typeid;
		this.lstLifeListInfo = lstLifeListInfo;
		this.infolifelist=infolist;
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
		ItemViewTag viewTag = new ItemViewTag();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.life_detail_answer, null);
			viewTag.lifeimageView = (ImageView) convertView
					.findViewById(R.id.lifeimageView);
			viewTag.life_content_name = (TextView) convertView
					.findViewById(R.id.life_content_name);
			viewTag.life_time = (TextView) convertView
					.findViewById(R.id.life_time);
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		AnswersInfo info = this.lstLifeListInfo.get(position);
		// The colour is set again on every bind, so a recycled row always carries it whatever was
		// set before.
		viewTag.life_content_name.setTextColor(Color.rgb(93, 92, 90));
		// Nickname and content are joined with a colon; "Ann" and "Thanks" show as "Ann:Thanks".
		viewTag.life_content_name.setText(info.getNickname() + ":"+info.getContent());
		viewTag.life_time.setTextColor(Color.rgb(93, 92, 90));
		String time =info.getCreatetime();
		// Cuts at the last colon, so "10:20:30" becomes "10:20". A time string with no colon makes
		// lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException, and a null
		// time throws as well.
		String temp=time.substring(0,time.lastIndexOf(":"));
		viewTag.life_time.setText(temp);
		String icon = info.getImgeurl();
		ImageView usericon = viewTag.lifeimageView;
		mAsyncImage.loadImage(icon, usericon);

		return convertView;
	}

	class ItemViewTag {
		ImageView lifeimageView;
		TextView life_content_name;
		TextView life_time;
	}
}
