/*
 * Completes a registration by collecting a nickname, a password and an optional round avatar, then
 * sending them with the phone number and district passed in by the previous screen. The avatar
 * comes from a dialog that starts either the gallery (request 7) or the camera (request 8).
 * onActivityResult scales the returned picture to the avatar view's size, rounds it and keeps it
 * in cutBitmap. The confirm button checks the two fields, encrypts the text values and requests
 * UpDateUserInformation, and HandleResult stores the returned user and opens LoadActivity.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.bean.UserInfo;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.EncryptUtil;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class SuccessRegistActivity extends BaseActivity {

	private ImageView title_back;
	private EditText my_password;
	private ImageView title_regist_success;
	private EditText second_name;
	private FrameLayout pic_text;
	private TextView pic_text_content;
	private ImageView people_head_pic;
	private TextView num_tele;
	private Intent dataIntent;
	private UserInfo userInfo;
	private String telephone;
	private HashMap<String, Object> params;

	/**
	 * Both flags are recomputed on every confirm press and serve only to gate the request.
	 */
	private boolean nameFlag = false;
	private boolean passwordFlag = false;
	private String districtid;

	/**
	 * Index order matters: LoadHeadImageDialog maps position 0 to the gallery and 1 to the camera.
	 */
	private String[] items = new String[] { "选择本地照片", "拍照" };
	public Intent intentFromGallery;
	public Intent intentFromCapture;
	public int SCALE = 2;
	/**
	 * The camera is told to write to this name, and case 8 of onActivityResult reads the same path
	 * back.
	 */
	private static final String IMAGE_FILE_NAME = "image.jpg";
	/**
	 * Sent as imagestyle with every request, even when no avatar is attached.
	 */
	private String imagestyle = "png";

	private Bitmap bitmap;
	private Bitmap cutBitmap;
	private String image1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.LoadView(R.layout.success_regist);
		init();
		setListner();
	}

	@Override
	protected void init() {

		// 获取电话
		num_tele = (TextView) findViewById(R.id.num_tele);
		dataIntent = getIntent();
		telephone = dataIntent.getStringExtra("telephoneNum");
		num_tele.setText("手机号：" + telephone);

		title_back = (ImageView) findViewById(R.id.title_back);
		title_regist_success = (ImageView) findViewById(R.id.title_regist_success);
		pic_text = (FrameLayout) findViewById(R.id.pic_text);
		people_head_pic = (ImageView) findViewById(R.id.people_head_pic);
		pic_text_content = (TextView) findViewById(R.id.pic_text_context);
		second_name = (EditText) findViewById(R.id.second_name);
		my_password = (EditText) findViewById(R.id.my_password);
		params = new HashMap<String, Object>();
	}

	@Override
	protected void setListner() {
		title_regist_success.setOnClickListener(this);
		pic_text.setOnClickListener(this);
		title_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.title_back:
			finish();
			break;
		case R.id.pic_text:
			LoadHeadImageDialog();
			break;

		case R.id.title_regist_success:
			String nickname = second_name.getText().toString();
			String password = my_password.getText().toString();

			// The district is read at press time from the intent that opened this screen,
			// alongside the phone number that init stored.
			districtid = dataIntent.getStringExtra("districtid");

			if (cutBitmap != null) {
				image1 = CommonUtils.convertIconToString(cutBitmap);
			}

			// Both checks run before deciding, so an empty nickname and an empty password each
			// show their own toast.
			if (StringUtils.isEmpty(nickname)) {
				Toast.makeText(this, "请输入您的昵称", Toast.LENGTH_SHORT).show();
				nameFlag = false;
			} else {
				nameFlag = true;
			}
			if (StringUtils.isEmpty(password)) {
				Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
				passwordFlag = false;
			} else {
				passwordFlag = true;
			}
			if (nameFlag && passwordFlag) {

				// params is the map created once in init, so keys put by an earlier press stay in
				// it; only the four text values are encrypted, while the image string and its
				// style are sent as they are.
				params.put("nickname", EncryptUtil.encrypt(nickname));
				if (!StringUtils.isEmpty(image1)) {
					params.put("image1", image1);
				}
				params.put("imagestyle", imagestyle);
				params.put("districtid", EncryptUtil.encrypt(districtid));
				params.put("telephone", EncryptUtil.encrypt(telephone));
				params.put("password", EncryptUtil.encrypt(password));

				if (NetWorkUtils.isNetworkAvailable(this)) {
					task.GetHttpData(params, "UpDateUserInformation", this);
				} else {
					Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		Log.v("SuccesReg", "object=" + object);
		// A null reply leaves the user on this screen, and a successful one opens LoadActivity
		// without finishing this screen.
		if (object != null) {
			userInfo = (UserInfo) object;
			UserManager.getInstance().setUser(userInfo);
			Intent loadViewIntent = new Intent(this, LoadActivity.class);
			startActivity(loadViewIntent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// Only a cancelled result is filtered out; any other result code falls through to the
		// request-code cases.
		if (resultCode == RESULT_CANCELED)
			return;

		switch (requestCode) {
		case 7:
			// 调用安卓系统图库，获取选中照片，转化成bitmap
			ContentResolver resolver = getContentResolver();
			Uri phtotoUri = data.getData();
			try {
				Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, phtotoUri);
				// Only the scaled copy is kept, and the decoded original is recycled right away.
				Bitmap smallBitmap = zoomBitmap(photo, people_head_pic.getWidth(), people_head_pic.getHeight());
				photo.recycle();
				if (smallBitmap != null) {
					cutBitmap = CommonUtils.toRoundBitmap(smallBitmap);
					// 把获取的静态头像图片显示面板
					people_head_pic.setImageBitmap(cutBitmap);
					pic_text_content.setText("修改头像");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 调用系统相机
		case 8:
			// If the file is absent, the decode returns null and the current avatar is left
			// unchanged.
			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
			if (bitmap == null) { // 相机没有写出照片（如没有存储卡）
				break;
			}
			Bitmap newBitmap = zoomBitmap(bitmap, people_head_pic.getWidth(), people_head_pic.getHeight());
			bitmap.recycle();
			if (newBitmap != null) {
				cutBitmap = CommonUtils.toRoundBitmap(newBitmap);
				// 把获取的静态头像图片显示面板
				people_head_pic.setImageBitmap(cutBitmap);
				pic_text_content.setText("修改头像");
			}
			break;
		}
	}

	/**
	 * Stretches the picture to exactly w by h with separate x and y factors, so the aspect ratio
	 * is not kept: a 1000×500 photo into a 200×200 view scales by 0.2 and 0.4.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbmp;
	}

	/**
	 * 更换头像弹出框
	 */
	public void LoadHeadImageDialog() {
		new AlertDialog.Builder(this).setTitle("上传头像").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery, 7);
					break;

				case 1:
					intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可以用，可用进行存储
					if (CommonUtils.hasSdCard()) {
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
					}
					startActivityForResult(intentFromCapture, 8);
					break;
				default:
					break;
				}
			}
		}).show();
	}
}
