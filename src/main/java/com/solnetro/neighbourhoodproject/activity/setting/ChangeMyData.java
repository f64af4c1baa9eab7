/*
 * Edits the user's nickname and avatar. The current avatar URL comes from the launching intent and
 * the nickname from UserManager. Picking a gallery image (request 7) scales and rounds it into
 * cutBitmap and shows it. Saving sends ModifyUserInformation with the encrypted nickname and, only
 * when a new image was picked, the image as a string with type png. A "0" reply writes the plain
 * nickname into the cached user and closes the page.
 */
package com.solnetro.neighbourhoodproject.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.EncryptUtil;

import java.util.HashMap;

/**
 * 修改资料（头像、昵称）
 */
public class ChangeMyData extends BaseActivity {
	private String userUrl;
	private ImageView people_head_pic;
	private EditText change_data;
	/**
	 * Stays null until an image is picked, and its presence decides whether the image fields are
	 * sent.
	 */
	private Bitmap cutBitmap;
	/**
	 * Kept from the save click so HandleResult can store the same unencrypted nickname in the
	 * cached user.
	 */
	private String nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.change_my_content);
		userUrl = getIntent().getStringExtra("userUrl");
		init();
		initTitle("修改资料");
		setListner();
	}

	@Override
	protected void init() {
		people_head_pic = (ImageView) findViewById(R.id.people_head_pic);
		change_data = (EditText) findViewById(R.id.change_data);
		change_data.setText(UserManager.getInstance().getUser().getNickName());
		if (!TextUtils.isEmpty(userUrl)) {
			people_head_pic.setTag(userUrl);
			new AsyncImageLoader(context).loadImage(userUrl, people_head_pic);
		}
	}

	@Override
	protected void setListner() {
		findViewById(R.id.change_data_upload_pic).setOnClickListener(this);
		findViewById(R.id.title_changedata_success).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.change_data_upload_pic: // 从图库选头像
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// This request code must match the check in onActivityResult.
			startActivityForResult(intent, 7);
			break;
		case R.id.title_changedata_success:
			nickname = change_data.getText().toString().trim();
			if (TextUtils.isEmpty(nickname)) {
				showMessage("请输入您的昵称");
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userid", UserManager.getInstance().getUser().getUserId());
			params.put("nickname", EncryptUtil.encrypt(nickname));
			if (cutBitmap != null) {
				params.put("image1", CommonUtils.convertIconToString(cutBitmap));
				params.put("imagestyle", "png");
			}
			task.GetHttpData(params, "ModifyUserInformation", this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, another request code or missing data leaves both the shown avatar and
		// cutBitmap unchanged.
		if (requestCode != 7 || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
			cutBitmap = CommonUtils.toRoundBitmap(CommonUtils.getSmallBitmap(photo, people_head_pic));
			people_head_pic.setImageBitmap(cutBitmap);
		} catch (Exception e) {
			showMessage("读取图片失败");
		}
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		// Only ModifyUserInformation is sent from this page, so every reply reaching here is
		// treated as the save result without checking method.
		if ("0".equals(result)) {
			UserManager.getInstance().getUser().setNickName(nickname);
			showMessage("修改成功");
			finish();
		} else {
			showMessage("修改失败");
		}
	}

}
