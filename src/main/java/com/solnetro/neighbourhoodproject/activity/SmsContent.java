package com.solnetro.neighbourhoodproject.activity;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱，把最新一条短信里的验证码填进输入框
 */
public class SmsContent extends ContentObserver {
	public static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	private Activity activity;
	private EditText verifyText;

	public SmsContent(Activity activity, Handler handler, EditText verifyText) {
		super(handler);
		this.activity = activity;
		this.verifyText = verifyText;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(SMS_INBOX,
					new String[] { "_id", "address", "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				// 验证码：短信里第一串4到8位数字
				Matcher matcher = Pattern.compile("\\d{4,8}").matcher(body == null ? "" : body);
				if (matcher.find()) {
					verifyText.setText(matcher.group());
					verifyText.setSelection(verifyText.getText().length());
				}
			}
		} catch (SecurityException e) {
			// 没有读短信的权限
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
