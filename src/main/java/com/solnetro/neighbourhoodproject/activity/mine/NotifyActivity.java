/*
 * Shows the current user's notifications in a list and lets the user delete one of them (long
 * press, then a popup) or all of them (after a confirm dialog), and opens a target screen when an
 * entry is tapped. Each server call goes through task.GetHttpData with a method name and a
 * parameter map. The reply comes back in HandleResult, which branches on that same name:
 * "GetNotification" fills lst, "ModifyNotificationState" removes rows, and "GetFreshNews" opens a
 * detail screen. Deleting one row depends on the long-press handler storing the row index in pos
 * before the popup's delete button is pressed.
 */
package com.solnetro.neighbourhoodproject.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.circle.NotifyMyAcooutActivity;
import com.solnetro.neighbourhoodproject.activity.setting.MoreActivity;
import com.solnetro.neighbourhoodproject.bean.DeleteNoticeInfo;
import com.solnetro.neighbourhoodproject.bean.FreshListInfo;
import com.solnetro.neighbourhoodproject.bean.NotifyInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;
import com.solnetro.neighbourhoodproject.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通知类
 */
public class NotifyActivity extends BaseActivity implements  AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{
	private ListView notify_list_view;
	private View view;
	private TextView delete_item;
	private TextView cancle_operaion;
	private PopupWindow popupWindow;
	/**
	 * Rows shown by the list. The adapter reads this field directly, so each change to it is
	 * followed by setting an adapter on the list view.
	 */
	List<NotifyInfo> lst;
	  private NotifyInfo notifyInfo ;
	  private DeleteNoticeInfo info; 
	  private ImageView delete_all_notice;
	  /**
	   * The cate value sent by loadDeleteAllData; "1" is also the value the delete-all dialog
	   * sends.
	   */
	  private String cate = "1";
	  /**
	   * Row picked by the last long press. It is -1 until the first long press, and HandleResult
	   * only removes a row when it is 0 or more.
	   */
	  private int pos = -1;
	  private List<FreshListInfo> lst1;//获取新鲜事列表
	  private Intent intent;
	  private String userid;
	  /**
	   * Request parameters, shared across calls; most requests replace it with a new map first,
	   * but loadDeleteAllData adds to the existing one.
	   */
	  private HashMap<String,Object> params;
	  private Bundle bundle;
	  private FreshListInfo freshListInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.LoadView(R.layout.notify_view);
		MainApplication.getInstance().addActivity(this);
		// init runs before setListner because setListner uses the views that init looks up.
		init();
		setListner();
		
	}
	/**
	 * 初始化控件
	 */
	@Override
	protected void init() {
		params = new HashMap<String,Object>();
		notify_list_view = (ListView)findViewById(R.id.notify_listview);
		delete_all_notice = (ImageView)findViewById(R.id.delete_all_notice);
		userid = UserManager.getInstance().getUser().getUserId();
		params.put("userid", userid);
		// With no network, no request is sent and the list view gets no adapter.
		if(NetWorkUtils.isNetworkAvailable(this)){
			task.GetHttpData(params, "GetNotification", this);
		}else{
			Toast.makeText(this,"请检查网络",Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		// A new adapter is built for every reply. It reads lst when it draws, so it shows whatever
		// lst holds once it is set on the list view.
		MyAdapter myAdapter = new MyAdapter() ;
		super.HandleResult(method, object, params);
		if("GetNotification".equals(method)){
			lst = (List<NotifyInfo>) object;
			// A null reply leaves the list without an adapter and only shows a toast.
			if(lst!=null){
				notify_list_view.setAdapter(myAdapter);
			}else {
				Toast.makeText(this,"数据为空",Toast.LENGTH_SHORT).show();
			}
		}
		if("ModifyNotificationState".equals(method)){
			info = (DeleteNoticeInfo) object;
			if((info)!=null){
				// A count of "0" is taken to mean that every notice is gone, so lst becomes empty.
				// Otherwise the row at pos is removed: with three rows and pos 1, the second row
				// goes and two remain.
				if("0".equals(info.getCount())){
					lst = new ArrayList<NotifyInfo>(); // 通知可能没取到过
					myAdapter.notifyDataSetInvalidated();
					notify_list_view.setAdapter(myAdapter);
					Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
				}else if(pos>=0){
					lst.remove(pos);
					myAdapter.notifyDataSetInvalidated();
					notify_list_view.setAdapter(myAdapter);
					Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
				}
				
			}else{
				Toast.makeText(this,"删除返回数据为空",Toast.LENGTH_SHORT).show();
			}
		}
		//获取新鲜事的返回数据
		if("GetFreshNews".equals(method)){
			if(object!=null){
				lst1 = (List<FreshListInfo>)object;
				// Only the first returned item is opened.
				if(lst1.size()>0){
					freshListInfo = lst1.get(0);
					// 链接到新鲜事详情
					List<String> images = freshListInfo.getImges();
					String cate = freshListInfo.getCate();
					// With images, cate "0" opens the picture detail screen and cate "1" the
					// text-only one; any other cate opens nothing. Without images the plain detail
					// screen opens. Each screen gets the item under "freshListInfo" and is started
					// with request code 100.
					if(images!=null){
						if("0".equals(cate)){
							Intent intent = new Intent();
							intent.setClass(this, com.solnetro.neighbourhoodproject.activity.circle.ActDetailHavePicActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo", freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
						}else if("1".equals(cate)){
							Intent intent = new Intent();
							intent.setClass(this, com.solnetro.neighbourhoodproject.activity.circle.ActDetailOnlyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("freshListInfo", freshListInfo);
							intent.putExtras(bundle);
							startActivityForResult(intent, 100);
						}
					}else{
						Intent intent = new Intent();
						intent.setClass(this, com.solnetro.neighbourhoodproject.activity.circle.ActDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("freshListInfo", freshListInfo);
						intent.putExtras(bundle);
						startActivityForResult(intent, 100);
					}
				}else if(lst1.size()==0){
					task.ShowMessage("该活动已经不存在");
				}
				
			}
		}
		
	}
	/**
	 * 点击事件设置监听
	 */
	@Override
	protected void setListner() {
		notify_list_view.setOnItemLongClickListener(this);
		// Clicks on the delete-all icon, like those on the popup buttons, are routed to onClick
		// below.
		delete_all_notice.setOnClickListener(this);
		notify_list_view.setOnItemClickListener(this);
	}
	/**
	 * 初始化popupWindow窗口
	 */
	private void initPopupWindow(){
		// The popup is inflated again on every long press, so its buttons are always bound to this
		// activity's onClick.
		view = LayoutInflater.from(this).inflate(R.layout.my_popupwindow_item, null);
		delete_item = (TextView)view.findViewById(R.id.delete_item);
		delete_item.setOnClickListener(this);
		cancle_operaion = (TextView)view.findViewById(R.id.cancle_operaion);
		cancle_operaion.setOnClickListener(this);
		popupWindow = new PopupWindow(view, 
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch outside the popup closes it. Returning false leaves the event to the
				// window's normal handling.
				if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
					popupWindow.dismiss();
				}
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_publish));
		popupWindow.setTouchable(true);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Deletes the row stored in pos by the long press, sending cate "0" with that notice's id.
		// The popup closes at once and the row is removed later, when HandleResult gets the reply.
		case R.id.delete_item:
			params = new HashMap<String,Object>();
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			params.put("cate", "0");
			params.put("notificateid", lst.get(pos).getNotificateid());
			task.GetHttpData(params, "ModifyNotificationState", this);
			popupWindow.dismiss();
			break;
		case R.id.cancle_operaion:
			popupWindow.dismiss();
			break;
		// Deleting everything needs confirmation. The positive button sends cate "1" with an empty
		// notice id, and the negative button only closes the dialog.
		case R.id.delete_all_notice:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要全部删除吗？");
			builder.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					params = new HashMap<String,Object>();
					params.put("userid", UserManager.getInstance().getUser().getUserId());
					params.put("cate", "1");
					params.put("notificateid", "");
					task.GetHttpData(params, "ModifyNotificationState", NotifyActivity.this);
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.show();
			break;
		default:
			break;
		}
	}
	/**
	 * 加载全部删除的数据
	 */
	public void loadDeleteAllData(){
		// Writes into the existing params map, so init must have created it first.
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		params.put("cate", cate);
		params.put("notificateid", "");
		if(NetWorkUtils.isNetworkAvailable(this)){
			task.GetHttpData(params, "ModifyNotificationState", this);
		}else{
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 长按条目弹出删除窗口
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The index is kept so that the popup's delete button knows which row to delete.
		pos = position;
		Toast.makeText(this, "我被长按了"+position, Toast.LENGTH_SHORT).show();
		initPopupWindow();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		// The popup opens below the pressed row, shifted right by half the screen width; on a
		// screen 1080 pixels wide the shift is 540.
		popupWindow.showAsDropDown(view, width/2, 0);
		// Returning true consumes the long press, so the same row does not also fire onItemClick.
		return true;
	}
	/**
	 * 适配器内部类
	 */
	class MyAdapter extends BaseAdapter{
		AsyncImageLoader mAsyncImageLoader;
		public MyAdapter() {
			mAsyncImageLoader = new AsyncImageLoader(NotifyActivity.this);
		}
		@Override
		public int getCount() {
			return lst.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			ViewHodler hodler = null;
			// Row views are recycled: a new view is inflated only when none is passed in, and the
			// holder stored in its tag avoids repeated view lookups.
			if(convertView == null){
				convertView = View.inflate(NotifyActivity.this, R.layout.notify_listview_item, null);
				hodler =  new ViewHodler();
				hodler.head_pic = (RoundedImageView)convertView.findViewById(R.id.head_pic);
				hodler.people_name = (TextView)convertView.findViewById(R.id.people_name);
				hodler.notify_cintent = (TextView)convertView.findViewById(R.id.notify_content);
				convertView.setTag(hodler);
				
			}else{
				hodler = (ViewHodler)convertView.getTag();
			}
			// This writes the shared notifyInfo field; onItemClick sets it again before it reads
			// it.
			notifyInfo = lst.get(position);
			ImageView head_pic = hodler.head_pic;
			// The avatar loads asynchronously, so a recycled row may briefly show the previous
			// image.
			mAsyncImageLoader.loadImage(notifyInfo.getIcon(), head_pic);  //加载网络图片
			hodler.people_name.setText(notifyInfo.getSendfrom());
			hodler.notify_cintent.setText(notifyInfo.getContent());
			return convertView;
		}
		class ViewHodler{
			private ImageView head_pic;
			private TextView people_name;
			private TextView notify_cintent;
		}
		
	}
	/**
	 * listview点击事件的监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  notifyInfo = lst.get(position);
		  // Integer.parseInt throws NumberFormatException if the notice's cate text is not a whole
		  // number.
		  int cate = Integer.parseInt(notifyInfo.getCate());
		  switch (cate) {
		case 1:
			//1	新鲜事 
			//2	优惠
			if("1".equals(notifyInfo.getType())){
				params = new HashMap<String,Object>();
				params.put("freshid", notifyInfo.getDataid());
				params.put("userid", UserManager.getInstance().getUser().getUserId());
				params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
			  task.GetHttpData(params, "GetFreshNews", this);
			}else if("2".equals(notifyInfo.getType())){
				intent = new Intent(this,MyFerentialActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("flag", false);
				intent.putExtras(bundle);
				startActivity(intent);
			}	
			break;
		// Passes the whole notice, under "notifyInfo", to the detail screen.
		case 2:
		 intent = new Intent();
			bundle = new Bundle();
			intent.setClass(this,com.solnetro.neighbourhoodproject.activity.login.DistrictOriationDetailActivity.class);
			bundle.putSerializable("notifyInfo", notifyInfo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case 3:
			String activestate = notifyInfo.getActivestate();
			// An activestate of "1" opens the main screen with flag false, and "2" opens the
			// account notice screen; any other value does nothing.
			if("1".equals(activestate)){
				intent = new Intent(this,MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("flag", false);
				intent.putExtras(bundle);
				startActivity(intent);
			}else if("2".equals(activestate)){
				intent = new Intent(this,NotifyMyAcooutActivity.class);
				startActivity(intent);
			}
			break;
		case 4:
			intent = new Intent(this,MoreActivity.class);
			startActivity(intent);
			break;
		case 5:
			intent = new Intent(this,CommunityNoticeActivity.class);
			startActivity(intent);
			break;
		case 6:
			intent = new Intent(this,MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("flag", false);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		// Any cate outside 1 to 6 is ignored.
		default:
			break;
		}
	}
	
	
}
