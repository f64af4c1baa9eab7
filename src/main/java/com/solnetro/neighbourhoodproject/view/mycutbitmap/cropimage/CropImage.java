/*
 * An activity that takes an image Uri from the launching Intent, decodes it downsampled, cuts out
 * the central square and shows it. Save writes the square as a JPEG file and returns its path with
 * RESULT_OK; Discard, a failed decode or a failed save return RESULT_CANCELED. cropCenter decodes
 * twice: first only the bounds, to pick a power-of-two sample size, then the pixels.
 */
package com.solnetro.neighbourhoodproject.view.mycutbitmap.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.Constant;
import com.solnetro.neighbourhoodproject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片：把 Intent 带来的图片（extra "bitmap" 的 Uri）居中裁成正方形，
 * 保存到 SD卡 Constant.CROP_IMAGE_DIR，返回文件路径（extra "data"）
 */
public class CropImage extends Activity implements View.OnClickListener {

	/**
	 * Crops larger than this are scaled down to exactly MAX_SIZE by MAX_SIZE.
	 */
	private static final int MAX_SIZE = 1024;// 裁剪结果的最大边长
	/**
	 * Kept so the save button writes the same square that is shown on screen.
	 */
	private Bitmap cropBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimage);
		Uri uri = getIntent().getParcelableExtra("bitmap");
		// A missing extra or an unreadable image closes the activity with RESULT_CANCELED before
		// any button is wired.
		cropBitmap = uri == null ? null : cropCenter(uri);
		if (cropBitmap == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.image)).setImageBitmap(cropBitmap);
		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.discard).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			String path = save(cropBitmap);
			if (path == null) {
				Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
				setResult(RESULT_CANCELED);
			} else {
				setResult(RESULT_OK, new Intent().putExtra("data", path));
			}
			finish();
			break;
		case R.id.discard:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	/** 读取图片（过大时按比例缩小），居中裁成正方形 */
	private Bitmap cropCenter(Uri uri) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		decode(uri, opts);
		// A bounds-only decode returns no bitmap, so failure shows only as a non-positive outWidth
		// or outHeight.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while one more halving still leaves the shorter side at least
		// MAX_SIZE; for 4000×3000, 3000/2 = 1500 gives sample 2, then 3000/4 = 750 stops, so it
		// decodes at 2000×1500.
		while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap src = decode(uri, opts);
		if (src == null) {
			return null;
		}
		int size = Math.min(src.getWidth(), src.getHeight());
		// Offsets of half the spare length centre the square: for 2000×1500, x starts at 250 and y
		// at 0, giving 1500×1500, which is then scaled to 1024×1024.
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
		if (size > MAX_SIZE) {
			square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
		}
		return square;
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options opts) {
		InputStream in = null;
		try {
			// Uris with a file scheme or no scheme are read as paths; any other scheme goes
			// through the ContentResolver.
			if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
				// A missing file gives null without calling decodeFile.
				return new File(uri.getPath()).isFile() ? BitmapFactory.decodeFile(uri.getPath(), opts) : null;
			}
			in = getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, opts);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** 保存为JPEG，返回文件路径 */
	private String save(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory() + Constant.CROP_IMAGE_DIR);
		// Named by the current time in milliseconds, so saves in different milliseconds get
		// distinct names.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		OutputStream out = null;
		try {
			// The mkdirs result is not checked; if the directory cannot be made, the
			// FileOutputStream throws and save returns null.
			dir.mkdirs();
			out = new FileOutputStream(file);
			// JPEG quality is 90 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

}
