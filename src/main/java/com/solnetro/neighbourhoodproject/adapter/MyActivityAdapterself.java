/*
 * Uses the same row layout and bindings as the plain activity adapter, but here the action label
 * is clickable and calls back to the hosting MyViewActivity. With flag true each "取消活动" calls
 * showDialog1, and with flag false each "退出活动" calls exitDialog1, passing the row position. The
 * constructor casts the context, so it must be a MyViewActivity or construction throws
 * ClassCastException. An AsyncTaskUtil is created with this adapter registered as its result
 * listener, and setListner stores a GetDatainr.
 */
package com.solnetro.neighbourhoodproject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.mine.MyViewActivity;
import com.solnetro.neighbourhoodproject.bean.MyActivityInfo;
import com.solnetro.neighbourhoodproject.inter.GetDatainr;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("NewApi")
public class MyActivityAdapterself extends BaseAdapter implements
		AsyncTaskUtil.IAsyncResult {
	private Context context;
	private TextView button;
	private List<MyActivityInfo> nameList;
	private MyActivityInfo myActivityInfo;
	private AsyncImageLoader mAsyncImage;
	private boolean flag;
	AsyncTaskUtil task;
	GetDatainr itr;
	private MyViewActivity activity;

	public MyActivityAdapterself(Context context, List<MyActivityInfo> list,
			boolean flag) {
		super();
		this.context = context;
		this.activity = (MyViewActivity) context;
		this.nameList = list;
		this.flag = flag;
		task = new AsyncTaskUtil();
		task.setAsyncResultListener(this);
		mAsyncImage = new AsyncImageLoader(context);
	}

	@Override
	public int getCount() {
		return nameList == null ? 0 : nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_activity_item, null);
			holder = new ViewHolder();
			holder.activity_title = (TextView) convertView
					.findViewById(R.id.activity_title);
			holder.join_num = (TextView) convertView
					.findViewById(R.id.join_num);
			holder.activity_text = (TextView) convertView
					.findViewById(R.id.activity_text);
			holder.activity_pic = (ImageView) convertView
					.findViewById(R.id.activity_pic);
			holder.activity_button_view = (TextView) convertView
					.findViewById(R.id.activity_button_view);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		myActivityInfo = nameList.get(position);
		if (flag) {

			holder.activity_title.setText(myActivityInfo.getTitle());
			holder.join_num.setText(myActivityInfo.getPeplecount());
			holder.activity_text.setText(myActivityInfo.getContent());

			holder.activity_button_view.setText("取消活动");
			// The position is stored on the button and read back in onClick rather than captured.
			// When the row is recycled, the next bind's setTag keeps the click pointing at the row
			// now shown.
			holder.activity_button_view.setTag(position);

			// A new listener is set on each bind and replaces the previous one; the flag-false
			// branch follows the same pattern.
			holder.activity_button_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag was set from an int, so it unboxes to the position; tapping the
					// third row passes 2.
					activity.showDialog1((Integer) v.getTag());
				}
			});
			// Same rule as the plain adapter: a non-empty URL makes the picture visible and loads
			// it, and a null or empty one hides it with GONE.
			if (!StringUtils.isEmpty(myActivityInfo.getImgurl())) {
				String icon = myActivityInfo.getImgurl();
				ImageView usericon = holder.activity_pic;
				// a recycled row may have had its picture hidden
				usericon.setVisibility(View.VISIBLE);
				mAsyncImage.loadImage(icon, usericon);
			} else {

				holder.activity_pic.setVisibility(View.GONE);
			}
		} else {
			holder.activity_title.setText(myActivityInfo.getTitle());
			holder.join_num.setText(myActivityInfo.getPeplecount());
			holder.activity_text.setText(myActivityInfo.getContent());

			holder.activity_button_view.setText("退出活动");
			holder.activity_button_view.setTag(position);

			holder.activity_button_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This branch differs from the flag-true one only in its label and in calling
					// exitDialog1 instead of showDialog1.
					activity.exitDialog1((Integer) v.getTag());
				}
			});
			if (!StringUtils.isEmpty(myActivityInfo.getImgurl())) {
				String icon = myActivityInfo.getImgurl();
				ImageView usericon = holder.activity_pic;
				// a recycled row may have had its picture hidden
				usericon.setVisibility(View.VISIBLE);
				mAsyncImage.loadImage(icon, usericon);
			} else {

				holder.activity_pic.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		private TextView activity_title, join_num;
		private TextView activity_text;
		private TextView activity_button_view;
		private ImageView activity_pic;
	}

	@Override
	public void HandleResult(String TaskName, Object taskResult,
			HashMap<String, Object> param) {

	}

	/**
	 * Replaces any GetDatainr set before.
	 */
	public void setListner(GetDatainr itr) {
		this.itr = itr;
	}

}
