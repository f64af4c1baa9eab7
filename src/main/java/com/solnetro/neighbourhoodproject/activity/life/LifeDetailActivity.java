/*
 * Shows one merchant's detail page, first from the LifeListInfo passed in the launching bundle and
 * then from a "GetMerchantInfo" request that onResume sends each time the screen comes forward.
 * HandleResult fills in the phone, favourite state, rating, counts, tags, answers list and image
 * carousel from the first item of that reply, then rebuilds the share content. Taps arrive at
 * onClick. The favourite icon sends "AddStore". The call dialog sends "DialCount" and opens the
 * dialer; a "0" reply to that request fetches the merchant again. The evaluation button opens
 * LifeDetailEvaluation for a result, and a "success" of "0" also fetches again. Leaving returns
 * result code 110 with the isStore flag.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.circle.ImagesDeatilActivity;
import com.solnetro.neighbourhoodproject.adapter.GridEvaluationAdapter;
import com.solnetro.neighbourhoodproject.adapter.LifeListAnswerAdapter;
import com.solnetro.neighbourhoodproject.bean.AnswersInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListDetailInfo;
import com.solnetro.neighbourhoodproject.bean.LifeListInfo;
import com.solnetro.neighbourhoodproject.custom.view.MyScrollLayout;
import com.solnetro.neighbourhoodproject.custom.view.OnViewChangeListener;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.popupwindow.CommonSharePopuwindow;
import com.solnetro.neighbourhoodproject.popupwindow.CommonSharePopuwindow.IShareClick;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.MessageUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 生活详情（商家）
 */

public class LifeDetailActivity extends BaseActivity implements OnViewChangeListener,IShareClick, OnItemClickListener,OnPageChangeListener
{

	private MyScrollLayout mScrollLayout;
	private ImageView title_back,share;
	/**
	 * Dot views read by setcurrentPoint; the carousel itself uses the children of pointLLayout
	 * instead.
	 */
	private ImageView[] imgs;
	private ListView pullDownView ;
	private GridView gridEvaluation ;
	Button btnevaluation;
	private Button btnenvaluation;
	private TextView yuyue,life_name,pingjiadail,life_address,life_content,life_telephone;
	private RatingBar liferatingBar;
	private LifeListInfo infolifelist;
	/**
	 * phoneNumber stays null until setShareContent sets it to a single space, and gets the real
	 * number only from a merchant reply, so an early call dialog shows a blank number.
	 */
	private String lifecateid ,phoneNumber;
	private LinearLayout pointLLayout,pingjiatab_lay,callphone;
	private AsyncImageLoader mAsyncImage;
	/**
	 * 图片轮播条目
	 */
	private ViewPager mViewPager;
	private ImageView imageStore;
	private List<ImageView> imageViewList;
	private static int total;
	/**
	 * 图片资源id
	 */
	private int[] imageIds;
	/**
	 * 上一个被选中的页面
	 */
	private int previousPosition;
	private static int tempNum;
	private int num8;

	private int count=0,count1=0;
	/**
	 * First item of the latest merchant reply; the carousel click handler reads its image URLs, so
	 * it must be set before any page is tapped.
	 */
	private LifeListDetailInfo lifeListDetailInfo;
	/**
	 * Shared request map that each request path replaces with a fresh one before sending, so a map
	 * handed to an earlier request is not changed afterwards.
	 */
	private HashMap<String, Object> params;
	private String merchantid;
	
	
	private boolean flag6=false;
	private String[] Imageurls;
	private int currentItem,count2=0;
	/**
	 * True means the next favourite tap sends state "0" and shows the filled icon. It is set true
	 * only when the server reports store "0", and each tap flips it.
	 */
	private boolean boolStore=false;
	
	private String storeState,code;
	private boolean flag3=true;
	UMSocialService mController;
	private ScrollView scrollView1;
	private CommonSharePopuwindow preferentialSharePopupwindow;
	
	/**
	 * The bundle must carry a LifeListInfo under "infovalue"; it is used directly here and in
	 * initData, so a missing value fails on the first call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_life_detail);
		MainApplication.getInstance().addActivity(this);
		
		infolifelist= (LifeListInfo) currentbundle.get("infovalue");
		MessageUtil.showLog("LifeDetailActivity", "infolifelist="+infolifelist.toString());
		lifecateid=currentbundle.getString("lifecateid");
		mAsyncImage = new AsyncImageLoader(this);
		initTitle(infolifelist.getName());
		initView();
		setListner();
		initData();
		
		// setShareContent runs here before any merchant reply, so the first share text carries a
		// blank phone number until HandleResult calls it again.
		initWeiXin();
		setShareContent();
	}

	 /**
	  * The result is set before finish so the caller receives isStore; code 110 is the only result
	  * code this screen sets.
	  */
	 private void back(){
			Intent intent=new Intent();
			intent.putExtra("isStore",boolStore);
			setResult(110, intent);
			finish();
		}
	 
	/** 监听退出按键 */
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // Back key and title arrow share back(); the key event still goes on to the superclass
	        // afterwards.
	        if (keyCode == KeyEvent.KEYCODE_BACK){
				back();
	    	}	    	
	        return super.onKeyDown(keyCode, event);
	    }
	    
	/**
	 * Fills the page from the list item passed in, so the page has content before the merchant
	 * request replies.
	 */
	private void initData() {

			life_name.setText(infolifelist.getName());
			// getLevel must be a numeric string; Float.valueOf throws NumberFormatException on
			// anything else, and the merchant reply goes through the same parse again later.
			liferatingBar.setRating(Float.valueOf(infolifelist.getLevel()));
			life_address.setText(infolifelist.getAddress());
			String evaluateTab = infolifelist.getEvaluationconten();
			MessageUtil.showLog("LifeDetailActivity", "evaluateTab="+evaluateTab);
			setEvaluationTab(evaluateTab);
			
			new GridEvaluationAdapter(this, infolifelist.getEvaluationcontent());
			
	}
	/**
	 * 根据返回的评价总和 显示 评价内容
	 * @param evaluateTab
	 */
	private void setEvaluationTab(String evaluateTab) {
		//加评语显示，长度自适应
		if(evaluateTab==null||"".equals(evaluateTab)){
			//没有评语，不显示标签
		}else{
			// A null or empty string leaves the layout untouched, so tags from an earlier call
			// stay visible.
			pingjiatab_lay.setVisibility(View.VISIBLE);
			// Clearing first keeps tags from doubling, since initData and every merchant reply
			// both call this method.
			pingjiatab_lay.removeAllViews();
			String strs[] = evaluateTab.split(",");
			
			for(int i=0;i<strs.length;i++){
				TextView tv = new TextView(LifeDetailActivity.this);
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layout.setMargins(5, 5, 5, 5);
				tv.setLayoutParams(layout);
				tv.setPadding(5 , 5, 5, 5);
				tv.setText(" "+strs[i]+" ");
				MessageUtil.showLog("LifeDetailActivity", "strs["+i+"=]"+strs[i]);
				int r=0,g=0,b=0;
				// The four background colours repeat by index. For "a,b,c,d,e", the tags get
				// colours 0,1,2,3 and then colour 0 again for "e".
				switch(i%4){
				case 0:r=158;g=138;b=219;
				break;
				case 1:r=94;g=192;b=192;
				break;
				case 2:r=151;g=202;b=82;
				break;
				case 3:r=245;g=165;b=22;
				break;
				}
				tv.setBackgroundColor(Color.rgb(r,g,b));
				pingjiatab_lay.addView(tv);
			}
		
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
			// Runs on every resume, so returning from booking, images or evaluation always fetches
			// the merchant again.
			params = new HashMap<String, Object>();
			merchantid = infolifelist.getMerchantid();
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			params.put("merchantid", merchantid);
			task.GetHttpData(params,"GetMerchantInfo",this);
		
	}

	@Override
	public void HandleResult(String method,Object object, HashMap<String, Object> params) {
		
		super.HandleResult(method,object, params);
		// A null object skips every branch, so a failed request leaves the page as it was.
		if (object!=null) {

		if (method.equals("GetMerchantInfo")) {
			List<LifeListDetailInfo> lstDetailLife=(List<LifeListDetailInfo>) object;
			System.out.println(":::"+lstDetailLife.size());
			// Assumes the reply list has at least one element; an empty list throws here.
			lifeListDetailInfo=lstDetailLife.get(0);
			life_telephone.setText(lifeListDetailInfo.getLinktelephone());
			
			// Only store "0" sets boolStore; any other value leaves the flag as it was before.
			if ("0".equals(lifeListDetailInfo.getStore())) {
				boolStore=true;
			}
		
			liferatingBar.setRating(Float.valueOf(lifeListDetailInfo.getLevel()));
			// Shows the evaluation count and dial count, for example "(12评价/3拨打)"; a "DialCount"
			// reply of "0" triggers a fetch so the dial count here updates.
			pingjiadail.setText("("+lifeListDetailInfo.getEvaluationcount()+"评价/"+lifeListDetailInfo.getDialcount()+"拨打)");
			 storeState=lifeListDetailInfo.getStore();
			if ("1".equals(storeState)) {
				imageStore.setImageResource(R.drawable.press_favorite);
			}
			else if("0".equals(storeState))
			{
				imageStore.setImageResource(R.drawable.unpress_favorite);
			}
			
				
			life_content.setText(lifeListDetailInfo.getMark()+" ");
			
			//加评语显示，长度自适应
			String evaluateTab = lifeListDetailInfo.getEvaluationcontent();
			setEvaluationTab(evaluateTab);				
			
			// lifecateid is replaced by the merchant's life id, which the evaluation button later
			// passes on.
			lifecateid = lifeListDetailInfo.getLifeid();
			phoneNumber =lifeListDetailInfo.getLinktelephone();
				final List<AnswersInfo> lstAnswers =lifeListDetailInfo.getAnswers();
				// An empty or null answers list leaves the previous adapter in place.
				if( lstAnswers!=null && lstAnswers.size()>0){
					LifeListAnswerAdapter answeradapter = new LifeListAnswerAdapter(this, lstAnswers,lifecateid,infolifelist);
					pullDownView.setAdapter(answeradapter);
					// Returns the scroll view to the top after the answers list is attached.
					scrollView1.smoothScrollTo(0, 0);
				}
				
			//轮播图片视图集合
			imageViewList = new ArrayList<ImageView>();
			//清空点容器
			pointLLayout.removeAllViews();
			// Each image URL gets one carousel ImageView, loaded asynchronously, and one 12×12 dot
			// with a 15-pixel left margin; dot i belongs to page i.
			for (int i = 0; i < lstDetailLife.get(0).getImgeurl().size(); i++) {
				ImageView mImageView = new ImageView(getApplicationContext());
				String ImageUrl = lstDetailLife.get(0).getImgeurl().get(i);
				mImageView.setScaleType(ScaleType.CENTER_CROP);
				mAsyncImage.loadImage(ImageUrl,  mImageView);
				imageViewList.add(mImageView);
				//添加点
				View view = new View(this);
				view.setBackgroundResource(R.drawable.point_selector);
				LayoutParams mparams = new LayoutParams(12, 12);
				//设置点的左边距
				mparams.leftMargin = 15;
				//给小红点设置宽高
				view.setLayoutParams(mparams);
				/**
				 * 点默认为未选中状态
				 */
				view.setEnabled(false);
				/**
				 * 添加到容器中
				 */
				pointLLayout.addView(view);
			}
			// A new adapter means paging starts at page 0, so dot 0 is enabled and
			// previousPosition is reset to match.
			mViewPager.setAdapter(new MyPagerAdapter(imageViewList));
			if (pointLLayout.getChildCount() > 0) {
				pointLLayout.getChildAt(0).setEnabled(true);
			}
			previousPosition = 0;// 新的适配器从第一张开始
			mViewPager.setOnPageChangeListener(this);
			
		// Rebuilds the share text now that phoneNumber and the merchant data are known.
		setShareContent();	
		}
		if ("DialCount".equals(method)) {
			code=(String) object;
			// Only reply "0" leads to a new fetch; "-1" and any other reply do nothing.
			if ("0".equals(code)) {

				HashMap<String, Object> params1 = new HashMap<String, Object>();
				merchantid = infolifelist.getMerchantid();
				params1.put("userid", UserManager.getInstance()
						.getUser().getUserId());
				params1.put("merchantid", merchantid);
				task.GetHttpData(params1, "GetMerchantInfo",
						this);
				
			}
			else if ("-1".equals(code))
			{

			}
		}
	}
		
		
	}
	/**
	 * Binds views and click listeners; it must run before initData and setListner, which use these
	 * fields.
	 */
	private void initView()
	{
		scrollView1=(ScrollView)this.findViewById(R.id.scrollView1);
		mViewPager = (ViewPager) findViewById(R.id.Lifeviewpager);
		pointLLayout = (LinearLayout) findViewById(R.id.lifeDetails_lin);
		
		pingjiatab_lay=(LinearLayout)this.findViewById(R.id.pingjiatab_lay);
		life_name=(TextView)this.findViewById(R.id.life_name);
		liferatingBar=(RatingBar)this.findViewById(R.id.liferatingBar);

		pingjiadail=(TextView)this.findViewById(R.id.pingjiadail);
		life_address=(TextView)this.findViewById(R.id.life_address);
		life_content=(TextView)this.findViewById(R.id.life_content);
		pullDownView=(ListView)this.findViewById(R.id.pullDownView);
		life_telephone=(TextView)this.findViewById(R.id.life_telephone);
		// Tapping the phone number and tapping the call row both open callDialog.
		life_telephone.setOnClickListener(this);
		
		gridEvaluation=(GridView)this.findViewById(R.id.gridEvaluation);
		btnenvaluation=(Button)this.findViewById(R.id.btnenvaluation);
		title_back = (ImageView) this.findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		yuyue=(TextView)this.findViewById(R.id.txt_lifedetail_yuyue);
		yuyue.setOnClickListener(this);
		imageStore=(ImageView)this.findViewById(R.id.imageStore);
		share=(ImageView)this.findViewById(R.id.share);
		
		imageStore.setOnClickListener(this);
		
		currentItem=0;
		callphone = (LinearLayout) this.findViewById(R.id.lifedetailcallphone_lay);
		callphone.setOnClickListener(this);
		share.setOnClickListener(this);
		pullDownView.setOnItemClickListener(this);
		
		// The popup reports choices back through the IShareClick methods of this activity.
		preferentialSharePopupwindow = new CommonSharePopuwindow(this, false);
		preferentialSharePopupwindow.setShareListener(this);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) 
		{
		case R.id.title_back:
			back();
			break;
			
		case R.id.share:
			showBottomPopupwindow();
			break;
			
		case R.id.imageStore:
			// The request holds the merchant id as dataid, category "0", the user and the new
			// state.
			params = new HashMap<String, Object>();
			params.put("dataid", merchantid);  //信息id
			params.put("cate","0");       //数据类别
			
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			// The icon and message change at once, before the "AddStore" reply, and this class's
			// HandleResult has no "AddStore" branch.
			if (boolStore) {
				params.put("state", "0");
				imageStore.setImageResource(R.drawable.press_favorite);
				showMessage("收藏成功");
				boolStore=false;
			}
			else if(!boolStore)
			{
				params.put("state", "1");
				showMessage("取消收藏");
				imageStore.setImageResource(R.drawable.unpress_favorite);
				boolStore=true;
			}
			
			task.GetHttpData(params, "AddStore", this);
			break;
		case R.id.txt_lifedetail_yuyue:
			// YuYueActivity receives only the merchant id string under "infovalue", not the whole
			// info object.
			Intent intent = new Intent(context, YuYueActivity.class);
			intent.putExtra("infovalue",infolifelist.getMerchantid() );
			startActivity(intent);
			break;
		case R.id.btnenvaluation:
			Intent intentevalu = new Intent();
			intentevalu.setClass(this,LifeDetailEvaluation.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("infovalue",infolifelist);
			bundle.putString("lifecateid",lifecateid); //生活分类id
			intentevalu.putExtras(bundle);
			// Request code 2002 is sent, but onActivityResult checks only the returned extras, not
			// the request code.
			startActivityForResult(intentevalu,2002);
			break;
		case R.id.lifedetailcallphone_lay:
			callDialog();
			break;
		case R.id.life_telephone:
			callDialog();
			break;
		}
	}
	
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data!=null) {
			
			final String code1=data.getExtras().getString("success");	
		// Only "success" equal to "0" triggers a new fetch, so that new evaluations appear on the
		// page.
		if ("0".equals(code1)) {
			flag6=true;
			
			//评价成功后，重新获取商家评论
			params = new HashMap<String, Object>();
			merchantid = infolifelist.getMerchantid();
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			params.put("merchantid", merchantid);
			task.GetHttpData(params,"GetMerchantInfo",this);
			
		}
		}
	}

	/**
	 * Reports one dial for the current merchant; a "0" reply leads HandleResult to fetch the
	 * merchant again.
	 */
	private void refreshDialCount() {

		params = new HashMap<String, Object>();
		params.put("merchantid", merchantid);
		task.GetHttpData(params, "DialCount", this);
	}
	
	@Override
	protected void init() {
		
	}

	@Override
	protected void setListner() {
		btnenvaluation.setOnClickListener(this);
	}

	@Override
	public void OnViewChange(int view) {
		setcurrentPoint(view);
	}
	private void setcurrentPoint(int position)
	{
		// Positions outside 0..count-1, or equal to the current item, are ignored. Otherwise the
		// old dot is enabled and the new one disabled, which is the opposite of the carousel's
		// dots.
		if (position < 0 || position > count - 1|| currentItem == position) {
			return;
		}
		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);
		currentItem = position;
	}

	@Override
	public void SharePengYouQuan() {
		
		
		// Sends the content set in setShareContent; eCode 200 counts as success, and anything else
		// shows a failure message.
		mController.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new SnsPostListener() {
		    @Override
		    public void onStart() {
		        showMessage("分享开始");
		    }

		    @Override
		    public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
		        if (eCode == 200) {
		        	showMessage("分享成功");
		        } else {
		           showMessage("分享失败");
		        }
		    }
		});
		
	}

	@Override
	public void ShareCancel() {
		
		dismissPopuWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		
		// The adapter count equals the list size, so the modulo leaves the position as it is; with
		// 3 images, position 2 stays 2.
		int newPosition=position%imageViewList.size();
		//把上一个点设置为未选中	
		pointLLayout.getChildAt(previousPosition).setEnabled(false);
		//根据最新的位置设置选中状态	
		pointLLayout.getChildAt(newPosition).setEnabled(true);
		
		// 把当前位置设置成下一次的上一个位置	
		previousPosition=newPosition;
		
	}
	  /**
	   * Each page is the same ImageView object kept in the list, so isViewFromObject compares by
	   * identity and destroyItem just detaches that view.
	   */
	  class MyPagerAdapter extends  PagerAdapter{

			private List<ImageView> imageViewList;
			
			public MyPagerAdapter(List<ImageView> imageViewList) {
				this.imageViewList = imageViewList;
			}
			
			@Override
			public int getCount() {
				return imageViewList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view==object;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				ImageView imageView = (ImageView)object;
				container.removeView(imageView);			
			}

			@SuppressWarnings("deprecation")
			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				
				// Every tap on a page opens the full image list, not just the tapped image.
				container.addView(imageViewList.get(position));
				imageViewList.get(position).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The cast requires getImgeurl to return an ArrayList; any other List type
						// throws ClassCastException.
						ArrayList<String> iamges1= (ArrayList<String>) lifeListDetailInfo.getImgeurl();
						Intent intent=new Intent();
						intent.setClass(LifeDetailActivity.this, ImagesDeatilActivity.class);
						intent.putStringArrayListExtra("imagesUrl", iamges1);
						startActivity(intent);
					}
				});
				return imageViewList.get(position);
			}
		}
	  
	  /**
	   * Registers both share media on the Umeng service; later calls overwrite the earlier
	   * content, so the text always reflects the current phoneNumber.
	   */
	  public void setShareContent(){

		  	final String imagUrl;
	  		if(infolifelist!=null)
	  		{
	  				imagUrl = infolifelist.getImgeurl();	  			  
	  		}
	  		else 
	  		{
	  				imagUrl = null;
	  		}
			// A space replaces a null number so the share text never shows "null".
			if(phoneNumber==null){
				phoneNumber = " ";
			}
  		
	  		mController = UMServiceFactory
	  				.getUMSocialService("com.umeng.share");
	  		
	  		//微信分享
	  		WeiXinShareContent weixinContent = new WeiXinShareContent();
	  		weixinContent.setShareContent("这家店真不错！\n"+infolifelist.getName()+"\n"+"电话： "+phoneNumber +" \n"+"点击下载");
	  		weixinContent.setTitle("邻里");
	  		weixinContent.setTargetUrl("http://www.downloads.example/down.html");
	  		UMImage imshr;
	  		// The merchant's own image URL is used when it is present and not empty, otherwise the
	  		// bundled share icon.
	  		if(imagUrl!=null && !imagUrl.isEmpty())
	  		{
	  			imshr = new UMImage(LifeDetailActivity.this, imagUrl);
	  		}
	  		else
	  		{
	  			imshr = new UMImage(LifeDetailActivity.this, R.drawable.shareicon);
	  		}
	  		weixinContent.setShareImage(imshr);
	  		mController.setShareMedia(weixinContent);
	  		
			//朋友圈分享
	  		CircleShareContent circleMedia = new CircleShareContent();
	  		circleMedia.setTitle("这家店真不错！ "+infolifelist.getName()+"  "+"电话： "+phoneNumber+"  点击下载");

	  		UMImage imshr2;
	  		if(imagUrl!=null && !imagUrl.isEmpty())
	  		{
	  			imshr2 = new UMImage(LifeDetailActivity.this, imagUrl);
	  		}
	  		else
	  		{
	  			imshr2 = new UMImage(LifeDetailActivity.this, R.drawable.shareicon);
	  		}
	  		circleMedia.setShareImage(imshr2);
	  		circleMedia.setShareContent("这家店真不错！ "+infolifelist.getName()+"  "+"电话： "+phoneNumber +" "+"点击下载");
	  		circleMedia.setTargetUrl("http://www.downloads.example/down.html");
	  		mController.setShareMedia(circleMedia);
	  		
	  }
	
	public void showBottomPopupwindow()
	{
		// The popup is anchored to the share icon's window and shown at the bottom centre.
		preferentialSharePopupwindow.showAtLocation((View) findViewById(R.id.share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void dismissPopuWindow()
	{
		if(preferentialSharePopupwindow!=null||preferentialSharePopupwindow.isShowing())
		{
			preferentialSharePopupwindow.dismiss();
		}
	}

	@Override
	public void SharWeiXin() {
		
		// Unlike the circle share, a non-200 result here shows no message.
		mController.directShare(this, SHARE_MEDIA.WEIXIN, new SnsPostListener() {
	    
	    @Override
	    public void onStart() {
	        showMessage("分享开始");
	    }

	    @Override
	    public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
	        if (eCode == 200) {
	        	showMessage("分享成功");
	        }
	    }
		});
	}

	@Override
	public void ToReportPageActivity() {
		
	}
	
	public void callDialog(){
		
		// "确定" records the "PhoneLife" analytics event, reports the dial, then opens the dialer
		// with the number filled in. ACTION_DIAL does not place the call itself.
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle("是否拨打电话"+phoneNumber+"?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			MobclickAgent.onEvent(LifeDetailActivity.this, "PhoneLife");
			refreshDialCount();
			Intent intent = new Intent(Intent.ACTION_DIAL,
			Uri.parse("tel:"+phoneNumber));
			startActivity(intent);
			
		}
		
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
			}
		}).create();
		dialog.show();
	}
}
