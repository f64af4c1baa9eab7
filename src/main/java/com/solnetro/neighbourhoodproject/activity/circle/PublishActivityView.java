/*
 * Android screen for publishing a neighbourhood activity: it collects a title, content, phone
 * number, address, a start and an end time, and up to three photos, then validates them and sends
 * them in one "AddActive" request through the inherited task. Each photo slot sets one flag and
 * opens a gallery-or-camera dialog. The picked image is passed to CropImage, and setPicToView
 * decodes the cropped file into the flagged slot. Times come from a date picker followed by a time
 * picker; the two share builder, edit and pickerStep. HandleResult reads the server's numeric code
 * and re-enables the submit button.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;
import com.solnetro.neighbourhoodproject.view.mycutbitmap.cropimage.CropImage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 发布活动
 */

public class PublishActivityView extends BaseActivity {

	/**
	 * Three photo slots. Filling one slot reveals the next, so photos are added in order.
	 */
	private ImageView oneth_pic, twoth_pic, threeth_pic;

	private ImageView publish_activity_complete;

	private EditText publish_title, publish_phone_number, activity_start_time, activity_end_time, edit_activity_address,
			edit_actiity_content;

	/**
	 * The last chosen date and time parts, with the month zero-based as in Calendar. The pickers
	 * reopen at these values.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;

	private int mHour;

	private int mMinute;

	/**
	 * Set to "yyyy-MM-dd " by updateDateDisplay and completed by updateTimeDisplay. It is null
	 * until a date has been set.
	 */
	StringBuilder builder = null;

	/**
	 * Holds the view id of the time field being edited. Any value other than the start field's id
	 * makes updateTimeDisplay write to the end field.
	 */
	private int edit = 0;

	/**
	 * Is 0 until the date dialog opens the time picker and 1 after that. The time is written only
	 * while it is 1, and it is then reset to 0.
	 */
	int pickerStep = 0;

	/**
	 * Slot flags telling setPicToView which slot the next cropped picture fills. onClick sets
	 * exactly one of them, and setPicToView clears it.
	 */
	private boolean onethPic = false;

	private boolean secondthPic = false;

	/**
	 * Picture encodings from CommonUtils.convertIconToString. A slot that is still null is left
	 * out of the request.
	 */
	private String image1;

	private String image2;

	private String image3;

	/**
	 * Sent unchanged with every request.
	 */
	private String imagestyle = "png";

	private String type = "0";

	private HashMap<String, Object> params;

	private String title;

	private String content;

	private String starttime;

	private String endtime;

	private String address;

	private String telephone;

	private boolean threethPic = false;

	// 从相机获取照片
	public Intent intentFromCapture;

	// 从相册获取数据
	public Intent intentFromGallery;

	// 图像Intent
	private Intent intent;

	// bitmap 压缩
	public int SCALE = 2;

	// 选择照片dialog的选项
	private String items[] = { "选择本地照片", "拍照" };

	/**
	 * The camera output file in the external storage root. Case 8 of onActivityResult rebuilds the
	 * same path to read it back.
	 */
	private static final String IMAGE_FILE_NAME = "image.jpg";

	private String code;

	/**
	 * Filled by loadData from the current user just before validation.
	 */
	private String districtid;

	private String userid;

	private Bitmap bitmap1;

	private Bitmap bitmap2;

	private Bitmap bitmap3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 将当前Activity交给MainApplication管理
		MainApplication.getInstance().addActivity(this);
		super.LoadView(R.layout.publish_activity_view);
		// Must run before setListner, which attaches listeners to the views found here.
		init();
		setListner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "Release");
	}

	@Override
	protected void init() {
		params = new HashMap<String, Object>();
		oneth_pic = (ImageView) findViewById(R.id.oneth_pic);
		twoth_pic = (ImageView) findViewById(R.id.secondth_pic);
		threeth_pic = (ImageView) findViewById(R.id.threeth_pic);
		publish_activity_complete = (ImageView) findViewById(R.id.publish_activity_complete);

		publish_title = (EditText) findViewById(R.id.publish_title);
		publish_phone_number = (EditText) findViewById(R.id.publish_phone_number);

		// On first use the pickers open at the current date and time.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		activity_start_time = (EditText) findViewById(R.id.activity_start_time);
		activity_end_time = (EditText) findViewById(R.id.activity_end_time);
		edit_activity_address = (EditText) findViewById(R.id.edit_activity_address);
		edit_actiity_content = (EditText) findViewById(R.id.edit_actiity_content);

	}

	@Override
	protected void setListner() {
		publish_activity_complete.setOnClickListener(this);

		oneth_pic.setOnClickListener(this);
		twoth_pic.setOnClickListener(this);
		threeth_pic.setOnClickListener(this);

		activity_start_time.setOnClickListener(this);
		activity_end_time.setOnClickListener(this);
	}

	public void publishPhotoDialog() {

		new AlertDialog.Builder(this).setTitle("发布活动").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The value of which is the index into items: 0 opens the gallery and 1 opens the
				// camera.
				switch (which) {
				// 选择本地照片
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
							// Tells the camera to write its full-size photo to IMAGE_FILE_NAME.
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
						}
						startActivityForResult(intentFromCapture, 8);
						break;
					default:
						break;
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		Intent intent;
		// 如果返回码为0就直接return
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// The chain runs gallery (7) to crop (9) and camera (8) to crop (11). Both crop results
		// end in setPicToView.
		switch (requestCode) {
		// 从相册返回的数据
			case 7:
				if (data != null) {
					intent = new Intent(this, CropImage.class);
					intent.putExtra("bitmap", data.getData());
					intent.putExtra("return-data", true);
					startActivityForResult(intent, 9);
				}
				break;
			// 从相机返回的数据
			case 8:
				// Reads the file that the capture intent was told to write.
				File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
				intent = new Intent(this, CropImage.class);
				intent.putExtra("bitmap", Uri.fromFile(temp));
				intent.putExtra("return-data", true);
				startActivityForResult(intent, 11);
				break;
			case 9:
				if (data != null) {
					setPicToView(data);
				}
				break;
			case 11:
				if (data != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							setPicToView(data);
						}
					}).run();
				}
				break;
		}
	}

	/**
	 * 裁剪图片方法
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop action for a 1:1 crop of 150x150 pixels. The result arrives under
		// request code 9, like a gallery crop.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 9);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// CropImage returns a file path under "data", not a bitmap. Wrapping it as a file URI
			// sends getBitmapFromUri down its decodeFile branch.
			String photo = extras.getString("data");
			Bitmap photoBitmap = getBitmapFromUri(Uri.fromFile(new File(photo)));

			// Filling slot 1 shows slot 2 and hides slot 3. Filling slot 2 then shows slot 3.
			if (onethPic) {
				image1 = CommonUtils.convertIconToString(photoBitmap);
				oneth_pic.setImageBitmap(photoBitmap);
				twoth_pic.setVisibility(View.VISIBLE);
				threeth_pic.setVisibility(View.INVISIBLE);
				onethPic = false;
			}

			if (secondthPic) {
				image2 = CommonUtils.convertIconToString(photoBitmap);
				twoth_pic.setImageBitmap(photoBitmap);
				threeth_pic.setVisibility(View.VISIBLE);
				secondthPic = false;
			}

			if (threethPic) {
				image3 = CommonUtils.convertIconToString(photoBitmap);
				threeth_pic.setImageBitmap(photoBitmap);
				threethPic = false;
			}

		}
	}

	protected Bitmap getBitmapFromUri(Uri uri) {
		try {
			Bitmap bitmap;
			if (uri.toString().charAt(0) == 'f') {
				bitmap = BitmapFactory.decodeFile(uri.getPath());
				Thread.sleep(1000);
			} else {
				bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
			}

			return bitmap;
		} catch (Exception e) {
			try {
				e.printStackTrace();
				return null;
			} catch (Exception e1) {
				return null;
			}
		}
	}

	// 压缩图片
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// Width and height are scaled independently, so the aspect ratio is not kept. For example,
		// a 300x150 bitmap scaled to 150x150 uses factors 0.5 and 1.0.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return newbmp;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 发布活动
			case R.id.publish_activity_complete:
				// Re-reads every field, so validation sees the current text.
				loadData();

				// Checks run in this order: content, phone, title, both times, address. Only the
				// first failure is shown. The phone check tests length alone, so a 10-character
				// number is rejected but 11 letters would pass.
				if (StringUtils.isEmpty(content)) {
					Toast.makeText(this, "请填写活动内容", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isEmpty(telephone) || !(telephone.length() == 11)) {
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isEmpty(title)) {
					Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isEmpty(starttime) || StringUtils.isEmpty(endtime)) {
					Toast.makeText(this, "请选择活动时间", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isEmpty(address)) {
					Toast.makeText(this, "请输入活动地点", Toast.LENGTH_SHORT).show();
				} else {
					params.put("title", title);
					params.put("content", content);
					params.put("starttime", starttime);
					params.put("endtime", endtime);
					params.put("address", address);
					params.put("telephone", telephone);
					if (image1 != null) {
						params.put("image1", image1);
					}

					if (image2 != null) {
						params.put("image2", image2);
					}

					if (image3 != null) {
						params.put("image3", image3);
					}

					params.put("imagestyle", imagestyle);
					params.put("districtid", districtid);
					params.put("userid", userid);
					params.put("type", type);

					// The button stays disabled and the progress dialog stays open until
					// HandleResult runs, which blocks repeated submits.
					if (NetWorkUtils.isNetworkAvailable(this)) {
						task.GetHttpData(params, "AddActive", this);
						publish_activity_complete.setEnabled(false);
						CommonUtils.showProgressDialog1(this);
					} else {
						Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case R.id.oneth_pic:
				onethPic = true;
				// Clearing the other flags keeps exactly one slot as the target.
				secondthPic = threethPic = false;
				publishPhotoDialog();
				break;

			case R.id.secondth_pic:
				secondthPic = true;
				onethPic = threethPic = false;
				publishPhotoDialog();
				break;

			case R.id.threeth_pic:
				threethPic = true;
				onethPic = secondthPic = false;
				publishPhotoDialog();
				break;

			case R.id.activity_start_time:
				// updateTimeDisplay later reads edit to choose which field gets the text.
				edit = R.id.activity_start_time;
				showMyDialog();
				break;
			case R.id.activity_end_time:
				edit = R.id.activity_end_time;
				showMyDialog();
				break;
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			/* 保存设定的年，月，日 */
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			/* 将保存的年，月，日写入builder */
			updateDateDisplay();
			// The guard opens the time picker only once for each date selection.
			if ((pickerStep == 0)) {
				new TimePickerDialog(PublishActivityView.this, mTimeSetListener, mHour, mMinute, true).show();
				pickerStep++;// !!注意这个标记的加入方法
			}
		}
	};

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			// The time is written only when reached through the date dialog, because builder must
			// already hold the date.
			if ((pickerStep == 1)) {
				updateTimeDisplay();
			}
			pickerStep = 0;// !!注意这个标记的加入方法
		}
	};

	private void updateDateDisplay() {
		// Month and day are zero-padded, with a trailing space after the day. For example, month
		// index 2 and day 5 give "-03-05 ".
		builder = new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
				.append((mDay < 10) ? "0" + mDay + " " : mDay + " ");
	}

	private void updateTimeDisplay() {
		// The hour is not padded but the minute is, so hour 9 and minute 5 append "9:05".
		builder.append(mHour).append(":").append((mMinute < 10) ? "0" + mMinute : mMinute);
		if (edit == R.id.activity_start_time) {
			activity_start_time.setText(builder.toString());
		} else {
			activity_end_time.setText(builder.toString());
		}
	}

	private void showMyDialog() {
		// Resetting the step lets the date listener open the time picker again.
		pickerStep = 0;
		new DatePickerDialog(PublishActivityView.this, mDateSetListener, mYear, mMonth, mDay).show();
	}

	@Override
	public void HandleResult(String method, Object result, HashMap<String, Object> params) {
		// A null result skips the code check, but the button and dialog are still restored below.
		if (result != null) {
			if ("AddActive".equals(method)) {
				code = (String) result;
				int codeNum = Integer.parseInt(code);
				// Code 0 opens MainActivity and closes this screen. Codes 1 to 3 show a message
				// dialog. Any other code shows nothing.
				switch (codeNum) {
					case 0:
						Toast.makeText(this, "恭喜您发布成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(this, MainActivity.class);
						startActivity(intent);
						this.finish();
						break;
					case 1:
						CommonUtils.stopMessageDilog(this, "您的活动发布失败，请检查网络连接");
						break;
					case 2:
						CommonUtils.stopMessageDilog(this, "您的活动内容包含违禁词，请重新填写");
						break;
					case 3:
						CommonUtils.stopMessageDilog(this, "您已经被禁言，目前还不能发表活动");
						break;
				}
			}
		}
		// Runs for every response, so a failed attempt can be retried.
		publish_activity_complete.setEnabled(true);
		CommonUtils.closeProgressDialog1();
	}

	private void loadData() {
		title = publish_title.getText().toString();
		content = edit_actiity_content.getText().toString();
		starttime = activity_start_time.getText().toString();
		endtime = activity_end_time.getText().toString();
		address = edit_activity_address.getText().toString();
		telephone = publish_phone_number.getText().toString();
		// Requires UserManager to hold a current user.
		districtid = UserManager.getInstance().getUser().getDistrictid();
		userid = UserManager.getInstance().getUser().getUserId();
	}
}
