/*
 * Loads bitmaps from http(s) URLs or local paths off the main thread and puts them into
 * ImageViews. load records the requested URL for the view in pending, then either shows a cached
 * bitmap at once or clears the view and decodes on AsyncTask's shared pool. The result is cached
 * and posted to the main thread, where it is shown only if the view still wants that URL. The
 * cache and pending are static, so every instance shares them.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 异步加载图片（网络地址或本地文件路径），带内存缓存
 */
public class AsyncImageLoader {
	private static final int MAX_SIZE = 1024;
	/**
	 * Sized in bytes: one eighth of the heap limit, with sizeOf charging each bitmap its row bytes
	 * times height.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	/** 每个 ImageView 最后请求的地址，防止列表复用时错位 */
	private static final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();
	private Context context;

	public AsyncImageLoader(Context context) {
		this.context = context;
	}

	public void loadImage(String url, ImageView imageView) {
		load(url, imageView, false);
	}

	/** 图片宽度撑满 ImageView，高度按比例 */
	public void loadImageForWidth(String url, ImageView imageView) {
		load(url, imageView, true);
	}

	public void loadImageForFresh(String url, ImageView imageView, Object tag) {
		load(url, imageView, false);
	}

	private void load(final String url, final ImageView imageView, final boolean fitWidth) {
		if (imageView == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) { // 复用的行不留上一行的图片
			pending.remove(imageView);
			imageView.setImageDrawable(null);
			return;
		}
		pending.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			show(imageView, bitmap, fitWidth);
			return;
		}
		imageView.setImageDrawable(null); // 下载前不留上一行的图片
		final Handler handler = new Handler(Looper.getMainLooper());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = decode(url);
				// Failures are not cached, so a later load of the same URL tries again; the view
				// stays cleared.
				if (bm == null) {
					return;
				}
				cache.put(url, bm);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled row may have asked for another URL meanwhile; on a mismatch
						// this bitmap is not shown, though it stays cached.
						if (url.equals(pending.get(imageView))) {
							show(imageView, bm, fitWidth);
						}
					}
				});
			}
		});
	}

	private void show(ImageView imageView, Bitmap bitmap, boolean fitWidth) {
		if (fitWidth) {
			int width = imageView.getWidth();
			if (width <= 0) {
				// A view not yet laid out has width 0, so the screen width is used. Example: width
				// 1080 and a 750×500 bitmap give height 1080*500/750 = 720.
				width = context.getResources().getDisplayMetrics().widthPixels;
			}
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			if (lp != null) {
				lp.height = width * bitmap.getHeight() / bitmap.getWidth();
				imageView.setLayoutParams(lp);
			}
		}
		imageView.setImageBitmap(bitmap);
	}

	/** 读取并按 MAX_SIZE 采样解码 */
	private static Bitmap decode(String url) {
		try {
			byte[] data = null;
			String path = url.startsWith("file://") ? url.substring(7) : url;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				try {
					data = NetWorkUtils.read(conn.getInputStream());
				} finally {
					conn.disconnect();
				}
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			decode(data, path, opts);
			opts.inSampleSize = 1;
			// Doubles the sample size until both sides fit within MAX_SIZE. Example: 3000×2000
			// goes 1, 2 (1500 wide), 4, decoding at about 750×500.
			while (opts.outWidth / opts.inSampleSize > MAX_SIZE || opts.outHeight / opts.inSampleSize > MAX_SIZE) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			return decode(data, path, opts);
		} catch (Exception e) {
			MessageUtil.showLog("AsyncImageLoader", url + " -> " + e);
			return null;
		}
	}

	private static Bitmap decode(byte[] data, String path, BitmapFactory.Options opts) {
		return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, opts) : BitmapFactory.decodeFile(path, opts);
	}
}
