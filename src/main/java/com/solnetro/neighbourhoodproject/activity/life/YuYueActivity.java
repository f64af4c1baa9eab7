/*
 * Lets the user book an appointment with the merchant whose id arrives in the "infovalue" extra.
 * Tapping the time field opens a date picker and then a time picker. The two callbacks build the
 * time text in the shared builder in that order, and only the time step writes it to the field.
 * Submit checks time, phone and remark, then sends them with the current user's ids as an
 * "OrderMerchant" request, and HandleResult closes the screen when the reply code is "0".
 */
package com.solnetro.neighbourhoodproject.activity.life;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 预约。
 */
public class YuYueActivity extends BaseActivity{
	private TextView et_yuyue_time;

	private EditText et_yuyue_phone,et_yuyue_content;
	
	private View title_submit;
	private String merchantid;
	private StringBuilder builder;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LoadView(R.layout.activity_yuyue);
		
		merchantid = getIntent().getStringExtra("infovalue");
		
		initTitle("预约");
		
		init();
		
		// Seeds the pickers with the current date and time; it must run before any dialog opens,
		// because the pickers start at mYear through mMinute.
		initTimer();
		
		setListner();
	}
	
	private void initTimer(){
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}

	
	@Override
	protected void init() {
		title_submit = findViewById(R.id.title_submit);
		
		et_yuyue_time = (TextView) findViewById(R.id.et_yuyue_time);
		
		et_yuyue_phone = (EditText) findViewById(R.id.et_yuyue_phone);
		
		et_yuyue_content = (EditText) findViewById(R.id.et_yuyue_content);
	}
	
	private void showTimeDialog() {
		i = 0;// 上次的时间对话框可能没选就关了
		new DatePickerDialog(YuYueActivity.this, mDateSetListener, mYear, mMonth, mDay).show();
	}

	/**
	 * Each date pick stores the date and rebuilds the date prefix. The time picker opens only
	 * while i is 0, and i then goes to 1, so a repeated date callback in the same round does not
	 * open a second time picker.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();

			if (i == 0) {
				new TimePickerDialog(YuYueActivity.this, mTimeSetListener, mHour, mMinute, true).show();
				i++;
			}
		}
	};
	
	protected int mYear;
	
	protected int mMonth;
	
	protected int mDay;
	
	protected int mHour;
	
	protected int mMinute;
	
	/**
	 * 0 means no time picker is pending in this round and 1 means one has been opened;
	 * showTimeDialog and onTimeSet both put it back to 0.
	 */
	protected int i = 0;
	
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			// The field is written only when the time picker opened by the date step is answered;
			// either way i returns to 0 for the next round.
			if (i == 1) {
				updateTimeDisplay();
			}
			i = 0;
		}
	};
	
	private void updateDateDisplay() {
		// Builds "year-MM-dd " and shifts the zero-based month by one, padding month and day to
		// two digits: mMonth 2 and mDay 5 give "-03-05 " after the year.
		builder = new StringBuilder().append(mYear).append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-");
		builder.append((mDay < 10) ? "0" + mDay + " " : (mDay + " "));
	}

	/**
	 * Appends to the builder begun in updateDateDisplay, so a date must be chosen first; the
	 * minute is padded but the hour is not, so hour 9 and minute 5 give "9:05".
	 */
	private void updateTimeDisplay() {
		builder.append(mHour).append(":").append((mMinute < 10) ? "0" + mMinute : mMinute);
		et_yuyue_time.setText(builder.toString());
	}
	
	@Override
	protected void setListner() {
		et_yuyue_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimeDialog();
			}
		});
		
		title_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String time = et_yuyue_time.getText().toString();
				String phone = et_yuyue_phone.getText().toString();
				String content = et_yuyue_content.getText().toString();
				
				// The checks run in this order and stop at the first failure with a toast, so each
				// tap shows at most one message.
				if(TextUtils.isEmpty(time)){
					CommonUtils.StartToast(context, "时间不能为空");
					
					return;
				}else if(TextUtils.isEmpty(phone)){
					CommonUtils.StartToast(context, "手机号码不能为空");
					
					return;
				}else if(!CommonUtils.isPhone(phone)){
					CommonUtils.StartToast(context, "手机号码格式不对");
					
					return;
				}else if(TextUtils.isEmpty(content)){
					CommonUtils.StartToast(context, "备注不能为空");
					return;
				}
				
				submitData(time,phone,content);
			}
		});
	}
	
	private void submitData(String time,String phone,String content){
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("merchantid", merchantid);
		params.put("time", time);
		params.put("phone", phone);
		params.put("abbr", content);
		// Both ids come from the user held by UserManager, so a user must already be set when
		// submitting.
		params.put("userid", UserManager.getInstance().getUser().getUserId());
		params.put("districtid", UserManager.getInstance().getUser().getDistrictid());
		task.GetHttpData(params, "OrderMerchant",context);
	}

	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		if (object != null) {
			if (method.equals("OrderMerchant")) {
				// The reply for this method is read as a string code; "0" counts as success and
				// closes the screen, and any other code leaves the form open.
				String code = (String) object;
				
				if ("0".equals(code)) {
					CommonUtils.StartToast(context,"预约成功");
					
					finish();
				}else{
					CommonUtils.StartToast(context,"预约失败");
				}
			}
		}
	}
}
