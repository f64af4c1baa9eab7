/*
 * Owner account activation screen. The user types their own name, the owner's name and the owner's
 * phone, then picks community, building, unit and room through a chain of selector activities
 * started for result. Values returned in onActivityResult set the areasSelected, floorSelected and
 * unitSeleced gates and the numbers forwarded to the next selector. getNotifyData validates the
 * form and the agreement box, encrypts each field and sends an ActiveUser request through task.
 * HandleResult stores the returned UserInfo, and handleData records state 3 in the Activation
 * preferences and closes the screen; onResume shows a status message based on that stored state.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.activity.login.IssueActivity;
import com.solnetro.neighbourhoodproject.activity.login.SelectCommunityActivity;
import com.solnetro.neighbourhoodproject.activity.login.SelectFloorActivity;
import com.solnetro.neighbourhoodproject.activity.login.SelectHomeActivity;
import com.solnetro.neighbourhoodproject.activity.login.SelectUnitActivity;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.EncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 业主帐号激活界面
 */
public class NotifyMyAcooutActivity extends BaseActivity implements View.OnClickListener {
	private ImageView  title_back;  // 返回键 
	private FrameLayout  select_community ;     // 激活帐号小区选择
	private TextView community_text ;               // 激活帐号小区选择的 text文本时
	private TextView home_text ;                   // 选择户号TextView
	private EditText edit_real_name ;                // 真实姓名
	private EditText second_real_name  ;            // 业主姓名
	private EditText   edit_real_number ;            // 输入激活的手机号
	private ImageView title_notify_success;      // 打钩
	private TextView notify_isread_tv;          // 查看协议
	private TextView  notify_acoout_text ;          // 激活成功与失败状态（审核中、激活成功、激活失败）
	private FrameLayout unit_select  ;
	private FrameLayout floor_select ;
	private FrameLayout home_select ; 
	private CheckBox notify_isread_issue; 
	private boolean flag = true ;
	private TextView floor_text ; 
	private TextView unit_text ;
	private List<String>  dataArray ; 
	private String str_real_name ; 
	private String str_second_real_name ; 
	private String str_real_number ; 
	private String str_community_text ; 
	private String str_floor_text ; 
	private String str_unit_text ; 
	private String str_home_text ; 
	private HashMap<String, Object> params;
	private boolean  realValueFlag = false ; 
	private boolean  secondNameFlag = false ; 
	private boolean  floorTextFlag = false ; 
	private boolean  unitTextFlag = false ; 
	private boolean  homeTextFlag = false ; 
	private boolean  communityTextFlag = false ; 
	private boolean  numberTextFlag = false ;
	/**
	 * These gates are set only in onActivityResult when a community, building or unit result
	 * arrives. onClick checks them before opening the next selector, and nothing in this class
	 * resets them.
	 */
	private boolean  areasSelected =  false ; 
	private boolean  floorSelected =  false ; 
	private boolean  unitSeleced =  false ; 
	/**
	 * These hold the raw identifiers returned by the selectors and are forwarded as extras to the
	 * next selector. floornumber is also the value sent as floornumber in the activation request.
	 */
	private String  areanumber ; 
	private String  floornumber ; 
	private String  unitsnumber ; 
	/**
	 * The Activation preferences file is read through CommonUtils.getIsActivation in onResume and
	 * written through setActivationFlage in handleData, so the state persists across launches of
	 * this screen.
	 */
	private SharedPreferences  shared  ; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title 栏
		setContentView(R.layout.notify_my_account);
		MainApplication.getInstance().addActivity(this);
		init1();
		setAllListener() ;
	}
	
	private void init1() {
		dataArray = new ArrayList<String>() ; 
		title_back = (ImageView) findViewById(R.id.title_back) ;
		notify_isread_issue = (CheckBox) findViewById(R.id.notify_isread_issue) ;
		notify_isread_tv = (TextView) findViewById(R.id.notify_isread_tv) ; 
		floor_text = (TextView) findViewById(R.id.floor_text) ;
		notify_acoout_text = (TextView) findViewById(R.id.notify_acoout_text) ;
		shared  = getApplicationContext().getSharedPreferences("Activation", MODE_PRIVATE) ; 
		floor_select = (FrameLayout) findViewById(R.id.floor_select) ;
		unit_select  = (FrameLayout) findViewById(R.id.unit_select) ;
		unit_text = (TextView) findViewById(R.id.unit_text) ;
		community_text = (TextView) findViewById(R.id.community_text) ;
		home_text = (TextView) findViewById(R.id.home_text) ;
		home_select = (FrameLayout) findViewById(R.id.home_select) ;
		edit_real_name = (EditText) findViewById(R.id.edit_real_name) ;
		second_real_name = (EditText) findViewById(R.id.second_real_name) ;
		edit_real_number = (EditText) findViewById(R.id.edit_real_number) ;
		title_notify_success = (ImageView) findViewById(R.id.title_notify_success) ;
		select_community = (FrameLayout) findViewById(R.id.select_community) ;
		community_text = (TextView) findViewById(R.id.community_text) ;
		// The box is checked here, before setAllListener registers the change listener, so that
		// listener does not apply the pressed drawable for this initial state.
		notify_isread_issue.setChecked(true) ; 
		
	}
	
	public void  setAllListener() {
	    floor_select.setOnClickListener(this);
    	unit_select.setOnClickListener(this);
    	home_select.setOnClickListener(this);
    	select_community.setOnClickListener(this) ; 
		title_notify_success.setOnClickListener(this) ; 
		title_back.setOnClickListener(this) ; 
		// Swaps the custom checkbox image so it follows the checked state.
		notify_isread_issue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					notify_isread_issue.setButtonDrawable(R.drawable.read_issue_pressed) ; // 点击后的图片
				} else {
					notify_isread_issue.setButtonDrawable(R.drawable.read_issue_unpressed) ; //还原图片
				}
			}
		}) ; 
		
		notify_isread_tv.setOnClickListener(this) ; 
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Stored states 0 to 3 choose between not activated, activated, owner phone not found in
		// the community, and under review. Any other value leaves the text that the layout
		// supplies.
		if ( CommonUtils.getIsActivation(shared) == 0) { // 未激活
			notify_acoout_text.setText("激活帐号后方可使用完整的功能我们将会核对您提供的业主信息，请耐心等待") ; 
		} else if (CommonUtils.getIsActivation(shared) == 1) {
			notify_acoout_text.setText("  恭喜您，您已激活成功！ ") ; 
		} else if (CommonUtils.getIsActivation(shared) == 2) {
			notify_acoout_text.setText("  您提供的业主手机号并不存在于该小区，请重新提供  ") ;
		}else if (CommonUtils.getIsActivation(shared) == 3) {
			notify_acoout_text.setText("您提供的激活信息正在审核中，请耐\u2f3c心等待") ; 
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back :      // title 界面返回
			finish() ; 
			break;
		case R.id.title_notify_success :      // 获取业主用户的数据
			getNotifyData() ; 
			break ; 
		case R.id.select_community :        // 小区选择
			Intent  communityIntent = new Intent(this , SelectCommunityActivity.class) ; 
			// The community selector is started with request code 20.
			startActivityForResult(communityIntent, 20) ;
			break ; 
		case R.id.floor_select :          // 楼号
		    // The building selector needs a community first and receives the chosen area number
		    // under the key areanumber.
		    if (areasSelected) {
		    Intent floorIntent = new Intent() ; 
			floorIntent.setClass(NotifyMyAcooutActivity.this, SelectFloorActivity.class);
			floorIntent.putExtra("areanumber", areanumber);
			startActivityForResult(floorIntent, 1) ; 
		    } else {
		    	Toast.makeText(this, "请先选择小区", Toast.LENGTH_SHORT).show(); ;
		    }
			break ; 
		case R.id.unit_select :           // 单元
			// The unit selector needs both community and building. Note that the area number is
			// passed under the key areaid here and for the room selector.
			if (areasSelected) {
				if (floorSelected) {
					Intent unitIntent = new Intent() ; 
					unitIntent.setClass(NotifyMyAcooutActivity.this, SelectUnitActivity.class);
					unitIntent.putExtra("areaid", areanumber);
					unitIntent.putExtra("floornumber", floornumber);
					startActivityForResult(unitIntent, 2) ; 
				}else {
					Toast.makeText(this, "请先选择楼层", Toast.LENGTH_SHORT).show(); ;
				}
			}else {
				Toast.makeText(this, "请先选择小区", Toast.LENGTH_SHORT).show(); ;
			}
			break ; 
		case R.id.home_select :          // 户号
			// The room selector needs community, building and unit, checked in that order so the
			// toast names the first missing step.
			if (areasSelected) {
				if (floorSelected) {
					if (unitSeleced) {
						Intent homeIntent = new Intent() ; 
						homeIntent.setClass(NotifyMyAcooutActivity.this, SelectHomeActivity.class);
						homeIntent.putExtra("areaid", areanumber);
						homeIntent.putExtra("floornumber", floornumber);
						homeIntent.putExtra("unitsnumber", unitsnumber);
						startActivityForResult(homeIntent, 3) ; 
					}else {
						Toast.makeText(this, "请先选择单元", Toast.LENGTH_SHORT).show(); ;
					}
				}else {
					Toast.makeText(this, "请先选择楼层", Toast.LENGTH_SHORT).show(); ;
				}
			}else {
				Toast.makeText(this, "请先选择小区", Toast.LENGTH_SHORT).show(); ;
			}
			break ; 
		case R.id.notify_isread_tv :     // 界面跳转，查看协议
			Intent intent = new Intent(this , IssueActivity.class) ; 
			// Opens the agreement page with cate set to "1".
			intent.putExtra("cate", "1") ; 
			startActivity(intent) ; 
			break ; 
		default:
			break;
		}
	}
	
	/**
	 * 判断必填数据是否为空
	 */
	public  void dataIsEmpty() {
		for(int i = 0 ; i < dataArray.size() ; i++) {
			String tempStr = dataArray.get(i) ; 
			if (StringUtils.isEmpty(tempStr)) {
				flag = false  ;
				switch (i) {
				case 0:
					Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT).show(); ;
					break;
				case 1:
					Toast.makeText(this, "请输入业主的姓名", Toast.LENGTH_SHORT).show(); ;
					break;
				case 2:
					Toast.makeText(this, "请输入业主的手机号码", Toast.LENGTH_SHORT).show(); ;
					break;
				default:
					break;
				}
			} 
		}
	}
	
	/**
	 * 校验激活信息并提交激活请求
	 */
	public void  getNotifyData() {
		// Every value is trimmed, so a field holding only spaces counts as empty in the check
		// below.
		str_real_name = edit_real_name.getText().toString().trim() ;   // 真实姓名
		dataArray.add(str_real_name) ; 
		str_second_real_name = second_real_name.getText().toString().trim() ;   // 业主姓名
		dataArray.add(str_second_real_name) ; // 业主姓名
		str_real_number = edit_real_number.getText().toString().trim() ;   // 业主手机号
		dataArray.add(str_real_number) ; // 业主手机号
		str_community_text = community_text.getText().toString().trim() ;   // 小区
		str_floor_text = floor_text.getText().toString().trim() ;   // 楼号
		str_unit_text = unit_text.getText().toString().trim() ;   // 单元
		str_home_text = home_text.getText().toString().trim() ;   // 户号
		//   1. 判断激活所需要的信息是否填写完整
		if (str_real_name == null || "".equals(str_real_name) ||
			str_second_real_name == null || "".equals(str_second_real_name) ||
			str_real_number == null || "".equals(str_real_number) ||
			str_community_text == null || "".equals(str_community_text) ||
			str_floor_text == null || "".equals(str_floor_text) ||
			str_unit_text == null || "".equals(str_unit_text) ||
			str_home_text == null || "".equals(str_home_text) 
			) { // 激活信息未完成填写
				// The checks run in order and stop at the first failure, so only one toast
				// appears: missing field first, then phone format through CommonUtils.isPhone,
				// then the agreement box.
				Toast.makeText(getApplicationContext(), "请填写完整信息", Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isPhone(str_real_number)){  //  2. 手机号格式不对，不合法
			Toast.makeText(getApplicationContext(), "输入的手机号格式不对", Toast.LENGTH_SHORT).show();
		} else if (notify_isread_issue.isChecked() == false) { // 3. 用户未同意协议
			Toast.makeText(getApplicationContext(), "请先接受协议", Toast.LENGTH_SHORT).show();
		} else {  // 4.  数据填写完整，则提交进行激活操作
			// A fresh map is built for each submission, and every value except userid goes through
			// EncryptUtil.encrypt before sending.
			params = new HashMap<String, Object>();
			params.put("userid", UserManager.getInstance().getUser().getUserId()) ; 
			params.put("realname", EncryptUtil.encrypt(str_real_name)) ;  // 真实姓名
			params.put("ownername", EncryptUtil.encrypt(str_second_real_name)) ; // 业主姓名
			params.put("ownertelephone", EncryptUtil.encrypt(str_real_number)) ; // 手机号码
			// The areanumber value comes from the community text, which onActivityResult sets to
			// the area number returned by the selector.
			params.put("areanumber", EncryptUtil.encrypt(str_community_text)) ; //小区名称
			// This sends the stored floornumber rather than str_floor_text, because the displayed
			// floor text carries the 楼 suffix.
			params.put("floornumber", EncryptUtil.encrypt(floornumber)) ; // 楼层号
			params.put("unitsnumber", EncryptUtil.encrypt(str_unit_text)) ; // 单元号
			params.put("roomnumber", EncryptUtil.encrypt(str_home_text)) ; // 房间号
			// The request goes out under the method name ActiveUser with this activity as the
			// receiver, and HandleResult checks for that same name.
			task.GetHttpData(params, "ActiveUser", this);
		}
	}
	
	/**
	 * Left empty because onCreate binds views in init1 and registers listeners in setAllListener.
	 */
	@Override
	protected void init() {	
	}

	@Override
	protected void setListner() {
	}
	
	/**
	 * Reads activestate from the current user, which HandleResult has just replaced. Only state 3
	 * is acted on: it writes 3 to the preferences so onResume shows the under-review message, then
	 * finishes the screen. parseInt throws if activestate is null or not numeric.
	 */
	public void handleData(){
		int code = Integer.parseInt(UserManager.getInstance().getUser().getActivestate());
		switch (code) {
		case 3:
			CommonUtils.setActivationFlage(shared, 3) ;  // 修改文件中的激活标志
			try {
				Thread thread =  new Thread() ;
				thread.sleep(3000) ;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}  //休眠3s后关闭该页面
			finish() ;  // 关闭页面
			break;
		default:
			break;
		}
	}
	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		// A null result is ignored. For methods other than ActiveUser, handleData still runs
		// against the user already stored.
		if (object != null) {
			if (method.equals("ActiveUser")) {
				// The global user is replaced first so that handleData reads the new activestate.
				UserInfo info = (UserInfo) object ;  // 将激活信息设置为全局变量
				UserManager.getInstance().setUser(info);
			}
			handleData(); 
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Dispatches on the resultCode set by each selector: 20 for community, 3 for room, 4 for
		// building and 5 for unit. Each branch reads its value from data's extras, so for these
		// codes data must carry extras.
		switch (resultCode) {
		case 20: // 小区数据返回
			// The area number is both kept for later selectors and shown as the community text,
			// which getNotifyData later sends.
			String areaId = areanumber = data.getExtras().getString("areanumber");
			community_text.setText(areaId);
			areasSelected = true ; 
			break;
		case 3: // 选择户号
			String roomnumber = data.getExtras().getString("roomnumber");
			// No gate is set for the room, because completeness is judged from home_text in
			// getNotifyData.
			home_text.setText(roomnumber) ;
			break;
			
		case 4:
			floornumber = data.getExtras().getString("floornumber") ;
			Toast.makeText(this, floornumber, Toast.LENGTH_SHORT).show(); ;
			// The display adds the 楼 suffix, while floornumber keeps the raw value for the unit
			// and room selectors and for the request.
			floor_text.setText(floornumber+"楼") ; 
			floorSelected = true ; 
			break;
		case 5: 
			unitsnumber = data.getExtras().getString("unitsnumber") ;
			unit_text.setText(unitsnumber);
			unitSeleced = true  ; 
			break;	
		default:
			break;
		}
	}
	// ======================= 楼号的返回值 ，即楼号信息更改
	
	public   void SetFloorText(String str) {
		
		// This setter, like SetFUnitText and SetHomeText, only changes the displayed text. It
		// leaves the stored numbers and the selection gates alone, so it affects the completeness
		// check and the unit and room values that getNotifyData reads from these views.
		floor_text.setText(str) ; 
	}
	
	public   void SetFUnitText(String str) {
		
		unit_text.setText(str) ; 
	}
	
	
	public   void SetHomeText(String str) {
		
		home_text.setText(str) ; 
	}
	
	
}
