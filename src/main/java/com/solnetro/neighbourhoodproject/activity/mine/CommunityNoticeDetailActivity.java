/*
 * Shows one community notice that the list screen passed in. onCreate reads the notice object from
 * the incoming bundle and creates the image loader. It then calls init to look up the views,
 * initData to fill the title, the date with its weekday, the body and an optional picture, and
 * setListner to wire the back arrow. The order matters: initData writes into the views that init
 * finds and reads the notice and loader set up before it.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.bean.CommunityNoticeInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.DateFormat;

import java.util.HashMap;
import java.util.List;

/**
 * 社区公告详情类：
 */
public class CommunityNoticeDetailActivity extends BaseActivity{

	private static final String TAG = "CommunityNoticeDetailActivity";
	private ListView community_notice_listview;	//小区公告listview
	private List<CommunityNoticeInfo> list;//集合实体类
	private HashMap<String, Object> params;
	private String districtid;
	private CommunityNoticeInfo communityNoticeInfo;//小区公告实体类
	private TextView notice_title;
	private TextView notice_time;
	private TextView notice_text;
	private ImageView title_back;  //返回
	/**
	 * Created in onCreate before initData, which uses it to fill the picture view.
	 */
	private AsyncImageLoader loader;//图片加载
	private ImageView iv_notice_pic;//图片

	/**
	 * 功能描述 生命周期:开始
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.LoadView(R.layout.activity_gonggaodetail);//加载布局
		
		// Reads the same "communityNoticeInfo" key that CommunityNoticeActivity puts. initData and
		// the log line below both read from this object.
		communityNoticeInfo = (CommunityNoticeInfo) currentbundle.get("communityNoticeInfo");;//接收上个activity传过来的小区公告
		
		loader = new AsyncImageLoader(context);
		
		/*初始化方法*/
		init();
		
		initData();
		
		setListner();
		
		// Logged after the views are filled, so it records the notice as it was shown.
		Log.v(TAG, "communityNoticeInfo=" + communityNoticeInfo.toString());
	}
	
	/**
	 * 功能描述：点击事件方法
	 * */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Only the back arrow is handled, and it closes this screen. Other ids do nothing.
		switch (v.getId()) {
		case R.id.title_back://返回
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 功能描述 初始化方法
	 * */
	@Override
	protected void init() {
		notice_title = (TextView) findViewById(R.id.notice_title);
		notice_time = (TextView) findViewById(R.id.notice_time);
		notice_text = (TextView) findViewById(R.id.notice_text);
		title_back = (ImageView) findViewById(R.id.title_back);
		iv_notice_pic = (ImageView) findViewById(R.id.iv_notice_pic);
	}

	/**
	 * 功能描述  设置点击事件的方法
	 * */
	@Override
	protected void setListner() {
		// The activity itself is the listener, so taps on the arrow reach onClick.
		title_back.setOnClickListener(this);
	}
	
	/**
	 * 功能描述 ：数据加载
	 */
	public void initData() {
		notice_title.setText(communityNoticeInfo.getNoticetitle());
		//入参，是一个String类型的时间日期
		String strDate = communityNoticeInfo.getNoticetime();
        //调用方法将日期和日期对应的星期显示出来
        String week = DateFormat.getWeekOfDate(strDate);
		// The text is the formatted date, one space, then the weekday string. DateFormat derives
		// both from the same raw time string.
		notice_time.setText(DateFormat.formatDate1(strDate)+" "+week);
		notice_text.setText(communityNoticeInfo.getNoticecontent());
		// TextUtils.isEmpty is true for null or "". In that case the image view is set to GONE, so
		// it takes no space. Otherwise the loader fills it from the picture URL.
		if (TextUtils.isEmpty(communityNoticeInfo.getPic())) {//先验证是否有图片，如果没有就把imagemniages隐藏
			iv_notice_pic.setVisibility(View.GONE);
		} else {
			loader.loadImageForWidth(communityNoticeInfo.getPic(), iv_notice_pic);//加载图片方法
		}
	};
}
