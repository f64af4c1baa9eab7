/*
 * Runs the first step of a password reset: the user enters a phone number, requests a code, and
 * types it back. A valid number disables the request button, starts a 60-second countdown and
 * sends "GetVerficationCode", and HandleResult keeps the returned code in confirmCode. Completing
 * compares the typed code with that string and, on a match, opens PasswordResetActivity with the
 * number used for the request.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
   /**
    * 完成
    * */
    private TextView forget_reset_complete;
    /**
     * 获取验证码
     * */
    private TextView reset_obtain_code;
    /**
     * 重新获取
     * */
    private TextView forget_repeat_send;
    /**
     * 验证码输入框
     * */
    private EditText reset_edit_code;
    /**
     * 电话号码输入框
     * */
    private EditText reset_edit_number;
    
    /**
     * Null until the code request replies, so tapping complete before then fails the comparison
     * and shows the error toast.
     */
    private String confirmCode;
    private TimeCount timer;
    /**
     * 用来传递参数的Map
     * */
    private Map<String,Object> params;
    /**
     * Saved at the moment of the request, so a number typed into the field after requesting is not
     * the one passed on.
     */
    private String telephoneNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainApplication.getInstance().addActivity(this);
        setContentView(R.layout.forget_password_view);
        init();
        setListner();
    }
    @Override
    protected void init() {
    	forget_reset_complete = (TextView) findViewById(R.id.forget_reset_complete);
        reset_obtain_code = (TextView) findViewById(R.id.reset_obtain_code);
        forget_repeat_send = (TextView) findViewById(R.id.forget_repeat_send);
        forget_repeat_send.setClickable(false);
        reset_edit_code = (EditText) findViewById(R.id.reset_edit_code);
        reset_edit_number = (EditText) findViewById(R.id.reset_edit_number);
        
      // Counts 60000 ms in 1000 ms ticks. When it finishes, it makes the request button clickable
      // again and restores its text, while forget_repeat_send stays unclickable.
      timer = new TimeCount(60000L, 1000,forget_repeat_send,reset_obtain_code){
        @Override
        public void onFinish() {
           forget_repeat_send.setText("重新获取");
           forget_repeat_send.setClickable(false);
           reset_obtain_code.setClickable(true);
           reset_obtain_code.setText("发送四位验证码到该手机");
        }
      };
    }
    @Override
    protected void setListner() {
    	forget_reset_complete.setOnClickListener(this); 
        reset_obtain_code.setOnClickListener(this);
    }
    
    @Override
    public void HandleResult(String method,Object object, HashMap<String, Object> params) {
       super.HandleResult(method, object, params);
       if(method.equals("GetVerficationCode")){
          confirmCode = (String)object;
       }
    }
    @Override
    public void onClick(View v) {
       switch (v.getId()) {
        /**
         * 验证码
         * */
        case R.id.reset_obtain_code:
           params = new HashMap<String,Object>();
           telephoneNum = reset_edit_number.getText().toString();
           // Only a number that passes CommonUtils.isPhone starts the countdown and the request;
           // any other number clears the field and shows a toast asking for it again.
           boolean flag = CommonUtils.isPhone(telephoneNum);
           if(flag){
              reset_obtain_code.setClickable(false);
              reset_obtain_code.setText("验证码正在发生中...");
              timer.start();
              
              params.put("telephone",telephoneNum);
              task.GetHttpData((HashMap<String, Object>) params, "GetVerficationCode", this);
           }else{
              reset_edit_number.setText("");
              Toast.makeText(this, "您的手机号码不正确请重新输入", Toast.LENGTH_SHORT).show();
           }
            break;
        case R.id.forget_reset_complete:
           String confirmCodeText = reset_edit_code.getText().toString();
           // An exact string match; the typed text is the receiver, so a null confirmCode just
           // gives false and no error.
           if(confirmCodeText.equals(confirmCode)){
                Intent passwordResetIntent = new Intent(this,PasswordResetActivity.class);
                passwordResetIntent.putExtra("telephoneNum", telephoneNum);
                startActivity(passwordResetIntent);
           }else{
              Toast.makeText(this, "您输入的验证码不正确", Toast.LENGTH_SHORT).show();
           }
           break;
        default:
         break;
        }
    }
    

}
