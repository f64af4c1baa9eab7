package com.solnetro.neighbourhoodproject.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 图片适配器
 * 
 */
@SuppressWarnings("deprecation")
public class RepairPhotoAdapter extends MyBaseAdapter<String, GridView> {

	/**
	 * The dialog items are indices 0 and 1, matching the cases in publishPhotoDialog.
	 */
	private String[] items = new String[] { "选择本地照片", "拍照" };
	private static final String IMAGE_FILE_NAME = "image.jpg";

	private AbsListView.LayoutParams params;

	/**
	 * Keyed by grid position. Entries are added or removed only as cells are bound, so the map
	 * holds just positions that have been displayed.
	 */
	public HashMap<Integer, String> base64Map = new HashMap<Integer, String>();// 按位置存取图片的base64值
	private AsyncImageLoader loader;
	public RepairPhotoAdapter(Context context, List<String> list) {
		super(context, list);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Each cell is a square one third of the screen width minus 60 px. For example, a width of
		// 1080 gives 300 x 300.
		params = new AbsListView.LayoutParams(width / 3 - 60, width / 3 - 60);
		loader = new AsyncImageLoader(
				context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String item = getItem(position);
		ImageView tempImage = null;
		if (convertView == null) {
			tempImage = new ImageView(context);
			tempImage.setLayoutParams(params);
		} else {
			tempImage = (ImageView) convertView;
		}
		// A last item equal to "1" is the add-photo placeholder. It shows the background drawable
		// and is never encoded.
		if (position == getCount() - 1 && "1".equals(item)) {
			tempImage.setImageResource(R.drawable.activity_item_background);
		} else {
			
			tempImage.setImageURI(Uri.parse(item));
			BitmapDrawable bDrawable=(BitmapDrawable) tempImage.getDrawable();
			// An unreadable image removes this position's entry, so no earlier value is kept for
			// it.
			if (bDrawable == null) {// 读不出的图片不上传
				base64Map.remove(position);
			} else {
				// The image is encoded again on every bind, replacing any earlier value for this
				// position.
				String base = CommonUtils.convertIconToString(bDrawable.getBitmap());
				base64Map.put(position, base);
			}
		}
		tempImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the last cell opens the picker; the check uses the current count, not the
				// item's value.
				if (position == getCount() - 1) {
					publishPhotoDialog();
				}
			}
		});
		return tempImage;
	}

	public void publishPhotoDialog() {
		// context must be an Activity. Results come back to it with request code 7 for the gallery
		// and 8 for the camera.
		new AlertDialog.Builder(context).setTitle("上传照片")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						// 选择本地照片
						case 0:
							Intent intentFromGallery = new Intent();
							// 设置文件类型
							intentFromGallery.setType("image/*");
							intentFromGallery
									.setAction(Intent.ACTION_GET_CONTENT);
							((Activity) context).startActivityForResult(
									intentFromGallery,
									7);
							break;
						// 拍照
						case 1:
							// Without mounted storage no EXTRA_OUTPUT is set, so the camera does
							// not write image.jpg and returns its own result instead.
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 判断存储卡是否可以用，可用进行存储
							if (hasSdCard()) {
								intentFromCapture.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												IMAGE_FILE_NAME)));
							}
							((Activity) context).startActivityForResult(
									intentFromCapture,
									8);
							break;
						default:
							break;
						}
					}
				}).show();
	}

	/**
	 * Any exception while reading the storage state counts as no card.
	 */
	private boolean hasSdCard() {
		boolean hasSDCard = false;
		try {
			hasSDCard = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSDCard;
	}
}
