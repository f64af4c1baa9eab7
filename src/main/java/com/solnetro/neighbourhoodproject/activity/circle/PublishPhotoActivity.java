/*
 * Lets the user attach up to three photos and a text description, then posts them to the server as
 * a new activity of type "1". Tapping a photo slot marks which slot is active and opens a
 * gallery-or-camera chooser. The chosen image goes through CropImage, and setPicToView then stores
 * a string form for upload and shows a scaled copy in that slot. The publish button validates the
 * input, sends "AddActive", and stays disabled until HandleResult handles the server's numeric
 * code.
 */
package com.solnetro.neighbourhoodproject.activity.circle;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.MainActivity;
import com.solnetro.neighbourhoodproject.MainApplication;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.manager.UserManager;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;
import com.solnetro.neighbourhoodproject.view.mycutbitmap.cropimage.CropImage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class PublishPhotoActivity extends BaseActivity {

	private ProgressDialog progressBar;
	public int SCALE = 2;

	/**
	 * Rebuilt on every publish tap, so values from an earlier attempt are not carried over.
	 */
	private HashMap<String, Object> params;
	private EditText edit_photo;
	private ImageView oneth_pic, twoth_pic, threeth_pic,
			publish_photo_complete;
	/**
	 * image1 to image3 hold the upload strings for the three slots, and null means the slot is
	 * empty. Publishing needs image1, while image2 and image3 are optional.
	 */
	private String content, imagestyle, image1, image2, image3, userid,
			districtid;
	private final static String IMAGE_FILE_NAME = "image.jpg";
	/** 活动类型 */
	private String type = "1";

	/** 服务器返回的结果码 **/
	private String codeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// LoadView must run before init so that findViewById can find the views in the layout, and
		// init must run before setListner, which uses those views.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MainApplication.getInstance().addActivity(PublishPhotoActivity.this);

		super.LoadView(R.layout.publish_photo_view);
		init();
		setListner();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs when the picker or cropper returns, so the "Release" event is
		// recorded again each time.
		MobclickAgent.onEvent(PublishPhotoActivity.this, "Release");
	}

	@Override
	protected void init() {
		oneth_pic = (ImageView) findViewById(R.id.oneth_pic);
		twoth_pic = (ImageView) findViewById(R.id.secondth_pic);
		threeth_pic = (ImageView) findViewById(R.id.threeth_pic);

		edit_photo = (EditText) findViewById(R.id.edit_photo);
		publish_photo_complete = (ImageView) findViewById(R.id.publish_photo_complete);

		// Sent as the imagestyle parameter whether the photo came from the gallery or the camera.
		imagestyle = "png";

	}

	@Override
	protected void setListner() {
		oneth_pic.setOnClickListener(this);
		twoth_pic.setOnClickListener(this);
		threeth_pic.setOnClickListener(this);
		publish_photo_complete.setOnClickListener(this);
	}

	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	/**
	 * Index 0 of items opens any app that returns an image (request 7). Index 1 opens the camera
	 * (request 8). The result comes back through onActivityResult.
	 */
	public void publishPhotoDialog() {
		new AlertDialog.Builder(this)
				.setTitle("发布照片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 点击“系统相册”，传递PHOTO_REQUEST_GALLERY标识
						switch (which) {
						case 0:
							intentFromGallery = new Intent();
							intentFromGallery.setType("image/*"); // 设置文件类型
							intentFromGallery
									.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intentFromGallery,
									PHOTO_REQUEST_GALLERY);
							break;
						case 1: // 点击“照相机”，传递PHOTO_REQUEST_CAREMA标识
							intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// When storage is mounted, the camera writes the full image to
							// image.jpg in the external storage root, which goCropImageFromCamera
							// reads next. Otherwise EXTRA_OUTPUT is not set.
							if (hasSdCard()) {
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												IMAGE_FILE_NAME)));
							}
							startActivityForResult(intentFromCapture,
									PHOTO_REQUEST_CAREMA);
							break;
						}
					}
				}).show();
	}

	/** 调用系统相册的请求码 **/
	protected static final int PHOTO_REQUEST_GALLERY = 7;
	/** 调用照相机的请求码 **/
	protected static final int PHOTO_REQUEST_CAREMA = 8;
	/** 调用裁剪照片的相册请求码 **/
	private static final int PHOTO_REQUEST_CUT_GALLERY = 9;
	/** 调用裁剪照片的照相机请求码 **/
	private static final int PHOTO_REQUEST_CUT_CAMERA = 11;
	/** 从照相机中得到的返回结果 **/
	public Intent intentFromCapture;
	/** 从相册返回的结果 **/
	public Intent intentFromGallery;

	/**
	 * Hands the picked Uri to CropImage under the "bitmap" extra. The cropped result returns under
	 * request code 9, which onActivityResult sends to setPicToView.
	 */
	public void goCropImage(Intent data) {
		Intent intent = new Intent(PublishPhotoActivity.this, CropImage.class);
		intent.putExtra("bitmap", data.getData());
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT_GALLERY);
	}

	public void goCropImageFromCamera() {
		// File(parent, "/image.jpg") resolves to the same file as IMAGE_FILE_NAME under the same
		// parent, so this is the file the camera was told to write.
		File temp = new File(Environment.getExternalStorageDirectory(),
				"/image.jpg");
		Intent intent = new Intent(PublishPhotoActivity.this, CropImage.class);
		intent.putExtra("bitmap", Uri.fromFile(temp));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling any of the four requests stops here. The slot flag stays set, so a later
		// result still goes to the same slot.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				goCropImage(data);
			}
			break;
		// The camera's data Intent is not used here; the photo is read from the file written
		// through EXTRA_OUTPUT.
		case PHOTO_REQUEST_CAREMA:
			goCropImageFromCamera();
			break;
		// Both crop request codes end the same way, in setPicToView.
		case PHOTO_REQUEST_CUT_GALLERY:
			if (data != null) {
				setPicToView(data);
			}
			break;
		case PHOTO_REQUEST_CUT_CAMERA:
			if (data != null) {
				setPicToView(data);
			}
			break;
		}

	}

	/**
	 * Requests the system crop screen with a 1:1 aspect and 600x600 output. The result uses
	 * request code 9, so it is handled like a cropped gallery pick.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("scaleMode", 0);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT_GALLERY);

	}

	Bitmap one_bitmap, two_bitmap, three_bitmap;
	private String[] items = new String[] { "选择本地照片", "拍照" };

	/**
	 * 根据Uri来获取对应的Bitmap
	 */
	protected Bitmap getBitmapFromUri(Uri uri) {
		try {
			Bitmap bitmap;

			if (uri.toString().charAt(0) == 'f') {
				bitmap = BitmapFactory.decodeFile(uri.getPath());
			} else {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
						uri);
			}

			return bitmap;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	private void putSmallBitmapToImageView(Bitmap bitmap, ImageView pic) {
		int width = pic.getWidth();
		int height = pic.getHeight();
		int photowidth = bitmap.getWidth();
		int photoheight = bitmap.getHeight();
		float b_w = (float) photowidth / width;
		float b_h = (float) photoheight / height;
		if (b_w > b_h)// 宽度上的比例大于高度上的比例
		{
			Canvas canvas = new Canvas();
			Matrix matrix = new Matrix();
			matrix.setScale(b_w, b_w);
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * 将图片显示到ImageView上
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {

		// Reads the "data" extra as a file path and decodes it. onClick sets exactly one slot flag
		// before the chooser opens, so one branch runs and clears its flag. For example, tapping
		// slot two sets secondthPic, which fills image2 and shows slot three. If there are no
		// extras, nothing changes.
		Bundle extras = picdata.getExtras();
		if (extras != null) {

			String photoPath = extras.getString("data");
			Uri uri = Uri.fromFile(new File(photoPath));
			Bitmap photo = getBitmapFromUri(uri);

			if (onethPic) {
				// The string from convertIconToString is what gets uploaded. The smaller bitmap
				// from getSmallBitmap is used only for display.
				image1 = CommonUtils.convertIconToString(photo);
				one_bitmap = CommonUtils.getSmallBitmap(photo, oneth_pic);
				oneth_pic.setImageBitmap(one_bitmap);
				// 显示照片
				twoth_pic.setVisibility(View.VISIBLE);
				// Filling slot one shows slot two but keeps slot three hidden until slot two is
				// filled.
				threeth_pic.setVisibility(View.INVISIBLE);
				onethPic = false;
			}
			if (secondthPic) {
				image2 = CommonUtils.convertIconToString(photo);
				two_bitmap = CommonUtils.getSmallBitmap(photo, twoth_pic);
				twoth_pic.setImageBitmap(two_bitmap);
				// 显示照片
				threeth_pic.setVisibility(View.VISIBLE);
				secondthPic = false;
			}
			if (threethPic) {
				image3 = CommonUtils.convertIconToString(photo);
				three_bitmap = CommonUtils.getSmallBitmap(photo, threeth_pic);
				threeth_pic.setImageBitmap(three_bitmap);
				threethPic = false;
			}

		}
	}

	/**
	 * Scales to exactly the given size without keeping the aspect ratio. For example, 400x200 to
	 * 100x100 gives sx 0.25 and sy 0.5.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float sx = (float) width / w;
		float sy = (float) height / h;
		matrix.postScale(sx, sy);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		return newbmp;
	}

	/**
	 * 检查设备是否存在SDCard的工具方法
	 */
	private boolean hasSdCard() {
		// If querying the storage state throws, the card counts as absent and the camera gets no
		// EXTRA_OUTPUT.
		boolean flag = false;
		try {
			flag = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Set in onClick before the chooser opens and cleared in setPicToView once the matching slot
	 * is filled.
	 */
	private boolean onethPic = false, secondthPic = false, threethPic = false;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.oneth_pic:
			// Each slot tap sets its own flag and clears the other two, so a result can never fill
			// two slots.
			onethPic = true;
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
		case R.id.publish_photo_complete:
			params = new HashMap<String, Object>();
			content = edit_photo.getText().toString();
			// The description is checked first, then photo one, and only one toast is shown per
			// tap.
			if (StringUtils.isEmpty(content)) {
				Toast.makeText(PublishPhotoActivity.this, "请为您的照片添加一个描述", Toast.LENGTH_SHORT).show();
			} else if (image1 == null) {
				Toast.makeText(PublishPhotoActivity.this, "请添加至少一张照片", Toast.LENGTH_SHORT)
						.show();
			} else {

				params.put("content", content);
				params.put("imagestyle", imagestyle);
				if (image1 != null) {
					params.put("image1", image1);
				}
				if (image2 != null) {
					params.put("image2", image2);
				}
				if (image3 != null) {
					params.put("image3", image3);
				}

				// The user and district are read from UserManager at submit time, not cached from
				// onCreate.
				userid = UserManager.getInstance().getUser().getUserId();
				districtid = UserManager.getInstance().getUser().getDistrictid();
				params.put("districtid", districtid);
				params.put("userid", userid);
				params.put("type", type);
				task.GetHttpData(params, "AddActive", this);
				// The button stays disabled and the progress dialog stays up until HandleResult
				// runs, so a second tap cannot send the post twice.
				publish_photo_complete.setEnabled(false);
				CommonUtils.showProgressDialog1(PublishPhotoActivity.this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void HandleResult(String method, Object object,
			HashMap<String, Object> params) {
		super.HandleResult(method, object, params);
		if (object != null) {

			if ("AddActive".equals(method)) {
				// The server code arrives as a decimal string. For example, "2" selects the
				// prohibited-words message. Codes other than 0 to 3 show nothing.
				codeStr = (String) object;

				if (codeStr != null) {

					int code = Integer.valueOf(codeStr);
					switch (code) {
					case 0:
						Toast.makeText(PublishPhotoActivity.this, "发布照片成功", Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent(PublishPhotoActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();
						break;
					case 1:
						CommonUtils.stopMessageDilog(PublishPhotoActivity.this,
								"您的活动发布失败，请检查网络连接");
						break;
					case 2:
						CommonUtils.stopMessageDilog(PublishPhotoActivity.this,
								"您的照片描述含有违禁词，不能发表");
						break;
					case 3:
						CommonUtils.stopMessageDilog(PublishPhotoActivity.this,
								"您已经被禁言，不能发布照片");
						break;
					default:
						break;
					}

					// The progress dialog is closed and the button re-enabled for every parsed
					// code, including unknown ones.
					CommonUtils.closeProgressDialog1();
					publish_photo_complete.setEnabled(true);
					if (code == 0) {
						// 等待1秒退出发布界面
						SystemClock.sleep(1000);
						PublishPhotoActivity.this.finish();
					}
				} else {
					Toast.makeText(PublishPhotoActivity.this, "与服务器交互异常，请稍后重试",
							Toast.LENGTH_SHORT).show();
					publish_photo_complete.setEnabled(true);
				}
			}
		} else {
			// A null result is treated as a failure with no message: the dialog closes and the
			// button works again.
			CommonUtils.closeProgressDialog1();
			publish_photo_complete.setEnabled(true);
		}
	}
}
