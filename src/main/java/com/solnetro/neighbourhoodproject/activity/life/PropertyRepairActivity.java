/*
 * Collects a home-repair request with a description, address, phone, visit time and photos, and
 * sends it as "AddRepair". The visit time comes from a date picker that chains into a time picker;
 * the two share builder and the counter i. Photos return through onActivityResult, pass through
 * CropImage and land in gridList, which holds at most three entries. On submit the fields are
 * validated in order, and the adapter's base64 images are packed into a JSON array. HandleResult
 * then finishes the screen or shows an error by result code, and a confirm dialog opens the dialer
 * with the service number.
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.RepairPhotoAdapter;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.Gloable;
import com.solnetro.neighbourhoodproject.view.MyGridView;
import com.solnetro.neighbourhoodproject.view.mycutbitmap.cropimage.CropImage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

/**
* @Description : 上门维修
*/
public class PropertyRepairActivity extends BaseActivity { 
    private TextView textView5;//物业电话
	private EditText repair_content;
	private EditText repair_address;
	TextView activity_shangmen_time;
	private EditText repair_phone;
	RelativeLayout callphone;
	/**
	 * Last chosen date and time, starting at the current moment; they preset the next date and
	 * time pickers.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;	
	private MyGridView gridview;
	private RepairPhotoAdapter adapter;
	private List<String> gridList;
	/**
	 * Holds the date written by updateDateDisplay until updateTimeDisplay appends the time. It is
	 * null until the first date is set, and the i counter makes sure a date always comes first.
	 */
	StringBuilder  builder=null;
	/**
	 * Id of the view that opened the pickers; set when the time view is clicked.
	 */
	private int edit=0;
	ImageView submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(PropertyRepairActivity.this);
		super.LoadView(R.layout.activity_property_repair);
		initView();
	}
	
	private void initView(){
		textView5=(TextView) findViewById(R.id.textView5);
		repair_content=(EditText) findViewById(R.id.repair_content);
		repair_address=(EditText) findViewById(R.id.repair_address);
		gridview=(MyGridView) findViewById(R.id.activity_shangmen_photos);
		gridList=new ArrayList<String>();
		// The list starts with a single placeholder entry "1" that stays last; photo results are
		// inserted before it until the list holds three entries.
		gridList.add(0, "1");
		adapter=new RepairPhotoAdapter(context, gridList);	
		gridview.setAdapter(adapter);
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		activity_shangmen_time=(TextView) findViewById(R.id.activity_shangmen_time);
		repair_phone=(EditText) findViewById(R.id.repair_phone);
		submit= (ImageView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		callphone=(RelativeLayout) findViewById(R.id.callphone);
		callphone.setOnClickListener(this);
		activity_shangmen_time.setOnClickListener(this);
		// Concatenating with "" turns the number into a String whatever its type.
		textView5.setText(""+Gloable.servicesPhoneNumber);
		Log.v("PropertyRepairActivity", "报修电话"+Gloable.servicesPhoneNumber);
	}
	
	/**
	 * Checks run in a fixed order, and only the first failure is shown. Returns true only when the
	 * content, address and phone are filled in, the phone passes CommonUtils.isPhone and a visit
	 * time has been picked.
	 */
	private boolean VerificationEditText(){
		if (StringUtils.isEmpty(repair_content.getText())) {
			showMessage("内容为空");
		}else if (StringUtils.isEmpty(repair_address.getText())) {
			showMessage("地址为空");
		}else if (StringUtils.isEmpty(repair_phone.getText().toString())) {
			showMessage("电话号码为空");
		}else if (!CommonUtils.isPhone(repair_phone.getText().toString())) {
			showMessage("电话号码格式不对");
		}else if (StringUtils.isEmpty(activity_shangmen_time.getText())) {
			showMessage("上门时间为空");
		}else{
			return true;
		}
		return false;
	}
	
	@Override
	public void HandleResult(String method, Object object,HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		if (object!=null&&method.equals("AddRepair")) {
			// The reply is a numeric string: 0 closes the screen, 1 to 3 show a message dialog,
			// and any other number is ignored. Non-numeric text makes parseInt throw
			// NumberFormatException.
			int result=Integer.parseInt((String)object);
			switch (result) {
			case 0:
				finish();
				break;
			case 1:
				CommonUtils.stopMessageDilog(PropertyRepairActivity.this, "您报修失败，请检查网络连接");
				break;
			case 2:
				CommonUtils.stopMessageDilog(PropertyRepairActivity.this, "您的报修内容中含有违禁词，请重新填写报修内容");
				break;
			case 3:
				CommonUtils.stopMessageDilog(PropertyRepairActivity.this, "您已经报修");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit:
			// Nothing is sent unless validation passes; cometime is the visit time text exactly as
			// shown, such as year-MM-dd H:mm.
			if (VerificationEditText()) {
				HashMap<String, Object> params=new HashMap<String,Object>();
				params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
				params.put("content", repair_content.getText().toString());
				params.put("address", repair_address.getText().toString());
				params.put("telephone",repair_phone.getText().toString());
				params.put("cometime", activity_shangmen_time.getText().toString());
				params.put("userid",UserManager.getInstance().getUser().getUserId());
				String jsonPicString=getJsonPicString();
				params.put("pics", jsonPicString);
				task.GetHttpData(params, "AddRepair",PropertyRepairActivity.this);
			}
			break;
		case R.id.activity_shangmen_time:
			// Records which view opened the pickers before the round starts.
			edit=R.id.activity_shangmen_time;
			showMyDialog();
			break;
		case R.id.callphone:
			callDialog();
			break;
		}
	}
	
	/**
	 * Packs each base64 string from the adapter into a JSON array. The order follows HashMap
	 * iteration, not the integer keys, and an empty map gives "[]".
	 */
	private String getJsonPicString() {
		HashMap<Integer, String> base64Map = adapter.base64Map;
		JSONArray jsonArray = new JSONArray();
		for (Map.Entry<Integer, String> entry : base64Map.entrySet()) {
			jsonArray.put(entry.getValue());
		}
		return jsonArray.toString();
	}
	
	@Override
	protected void init() {}

	@Override
	protected void setListner() {}
    
	/**
	 * The positive button records the analytics event "PhoneProperty" and then opens the dialer
	 * via ACTION_DIAL with the number filled in; this does not place the call itself.
	 */
	public void callDialog(){
		AlertDialog	alertDialog = new AlertDialog.Builder(PropertyRepairActivity.this)  
				.setTitle("是否拨打电话"+Gloable.servicesPhoneNumber+"?")  
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {  //添加确定按钮  
				 @Override 
				 public void onClick(DialogInterface dialog, int which) {
					 MobclickAgent.onEvent(PropertyRepairActivity.this, "PhoneProperty");
					 Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+Gloable.servicesPhoneNumber));
					 startActivity(intent);
			         }  
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  //添加返回按钮  
				 public void onClick(DialogInterface dialog, int which) {
					 dialog.dismiss();
			         }  
			}).create();//创建对话框 
		alertDialog.show();
	}
	/**
	 * Round state for the pickers: 0 means waiting for a date, and 1 means a time picker was
	 * opened for that date. It keeps one time picker per date pick, and a time is appended only
	 * after a date in the same round.
	 */
	int i = 0;
    // the callback received when the user "sets" the date in the dialog  
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Rewrites builder with the new date, then opens a 24-hour time picker preset to the last
        // chosen time, but only if none is pending in this round.
        public void onDateSet(DatePicker view, int year, int monthOfYear,   int dayOfMonth) {  
            mYear = year;  
            mMonth = monthOfYear;  
            mDay = dayOfMonth;  
            updateDateDisplay();
            if(i == 0)
			{
            	new TimePickerDialog(PropertyRepairActivity.this, mTimeSetListener, mHour, mMinute, true).show(); 
            	i++;
			}                        
        } 
    }; 
    
	private TimePickerDialog.OnTimeSetListener mTimeSetListener =  
	        new TimePickerDialog.OnTimeSetListener() {  
	            // The time is always stored, but it is written to the view only when it follows a
	            // date in this round; resetting i to 0 closes the round.
	            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {  
	                mHour = hourOfDay;  
	                mMinute = minute;  
	                if(i==1)
	                {
	                	updateTimeDisplay();
	                }
	                i = 0;	                
	            }  
	};
	            
	private void updateDateDisplay() 
	{
		// The month is zero-based, so index 2 becomes "03". Month and day are padded to two
		// digits, and the day gets a trailing space before the time.
		builder = new StringBuilder()
	    .append(mYear).append("-")
	    .append(((mMonth + 1) < 10)?("0" +(mMonth+1)):(mMonth+1) ).append("-")
	    .append((mDay < 10)?("0" + mDay + " "):(mDay + " "));
	}
	
	private void updateTimeDisplay() 
	{		
		// Only the minute is padded, so hour 9 and minute 5 give "9:05". Both branches below set
		// the same text on the time view.
		builder.append(mHour).append(":")						
							.append(mMinute < 10 ? "0" + mMinute  : mMinute);
		if(edit == R.id.activity_shangmen_time)
			activity_shangmen_time.setText(builder.toString());  
		else
		activity_shangmen_time.setText(builder.toString());
        
	}
	/**
	 * Opens the date picker at the last chosen date, starting a new round.
	 */
	private void showMyDialog()
	{
		i = 0;// 上次的时间对话框可能没选就关了
        new DatePickerDialog(PropertyRepairActivity.this,  
                mDateSetListener,  
                mYear, mMonth, mDay).show(); 		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results do nothing.
		if (resultCode!=RESULT_CANCELED) {
			switch (requestCode) {
			// Code 7 carries a picked image URI in data, which is passed on to the cropper.
			case 7:
				if (data!=null) {
					goCropImage(data);
				}
				break;
			// Code 8 ignores data and crops the fixed image.jpg at the external storage root.
			case 8:
				goCropImageFromCamera();
				break;
			// Crop results carry the image string under "data". It is inserted before the
			// placeholder, or it replaces the last entry once the list holds three. Example: [p]
			// becomes [a,p], then [a,b,p], then [a,b,c], and a further result replaces c.
			case 9:
				if (data!=null) {
					if (gridList.size() ==3) {
						gridList.set(gridList.size()-1, data.getExtras().getString("data"));
					}else {
						gridList.add(gridList.size()-1, data.getExtras().getString("data"));
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case 11:
				if (data!=null) {
					if (gridList.size() ==3) {
						gridList.set(gridList.size()-1, data.getExtras().getString("data"));
					}else {
						gridList.add(gridList.size()-1, data.getExtras().getString("data"));
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Forwards the picked URI as "bitmap" with return-data set, so the crop comes back under
	 * request code 9.
	 */
	public void goCropImage(Intent data){
		 Intent intent=new Intent(PropertyRepairActivity.this,CropImage.class);
		 intent.putExtra("bitmap", data.getData());
		 intent.putExtra("return-data", true);
		 startActivityForResult(intent, 9);
	}
	
	/**
	 * Same as goCropImage, but for the image.jpg file at the external storage root; the crop comes
	 * back under request code 11.
	 */
	public void goCropImageFromCamera(){
		File temp = new File(Environment.getExternalStorageDirectory(), "/image.jpg");
		Intent intent=new Intent(PropertyRepairActivity.this,CropImage.class);
		intent.putExtra("bitmap", Uri.fromFile(temp));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 11);	
	}
}
