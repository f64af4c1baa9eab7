/*
 * Shows a swipeable set of splash pictures and then hands over to RegistActivity. With a network
 * it requests GetLeadpic, and HandleResult downloads every listed picture into the splash
 * directory on external storage on a background task, then shows them from disk. Without a network
 * it shows the pictures already cached, or moves straight on when the directory is missing or
 * empty. The cache directory is the shared state: each non-null reply wipes and refills it, and
 * loadNativePic reads it back. Swiping past the last picture, or an empty reply, starts
 * RegistActivity and finishes this screen.
 */
package com.solnetro.neighbourhoodproject.activity.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.solnetro.neighbourhoodproject.Constant;
import com.solnetro.neighbourhoodproject.R;
import com.solnetro.neighbourhoodproject.activity.BaseActivity;
import com.solnetro.neighbourhoodproject.adapter.LeadPicPagerAdapter;
import com.solnetro.neighbourhoodproject.bean.LeadPicInfo;
import com.solnetro.neighbourhoodproject.utils.AsyncImageLoader;
import com.solnetro.neighbourhoodproject.utils.DialogUtils;
import com.solnetro.neighbourhoodproject.utils.NetWorkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

	private ViewPager viewpager;
	/**
	 * Set false when a drag starts and true on settling or idle, then read at idle to tell a drag
	 * that bounced off the last page from a swipe that arrived there.
	 */
	private boolean flag;
	private String sDCard;
	private AsyncImageLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoadView(R.layout.activity_splash);
		viewpager = (ViewPager) findViewById(R.id.vp_splash);
		loader = new AsyncImageLoader(context);
		// 获取SD卡路径
		sDCard = Environment.getExternalStorageDirectory() + "";
		if (NetWorkUtils.isNetworkAvailable(context)) {
			loadNetWorkPic();
		} else {
			if (dirIsExsits()) {
				loadNativePic();
			} else {
				toNextActivity();
			}
		}
	}

	/**
	 * 跳转到下一个页面
	 */
	private void toNextActivity() {
		Intent intent = new Intent(context, RegistActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * 加载本地图片
	 */
	private void loadNativePic() {
		String dir = sDCard + Constant.SPLASH_DIR;
		List<String> listStr = new ArrayList<String>();
		File file = new File(dir);
		// 判断文件是否存在
		if (file.exists()) {
			File[] listFiles = file.listFiles();
			for (int i = 0; i < listFiles.length; i++) {
				listStr.add(listFiles[i].getPath());
			}
		}
		LeadPicPagerAdapter adapter = new LeadPicPagerAdapter(context, listStr);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				// 状态为空闲
				case ViewPager.SCROLL_STATE_IDLE:
					// Trace: swiping onto the last page goes DRAGGING, SETTLING (flag true), IDLE,
					// so nothing happens; dragging again on the last page cannot move the pager,
					// so it goes DRAGGING (flag false) straight to IDLE and the next screen opens.
					if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !flag) {
						toNextActivity();
					}
					flag = true;
					break;
				// 状态为拖动
				case ViewPager.SCROLL_STATE_DRAGGING:
					flag = false;
					break;
				// 状态为惯性滑动
				case ViewPager.SCROLL_STATE_SETTLING:
					flag = true;
					break;
				}
			}
		});
	}

	/**
	 * 加载网络图片
	 */
	private void loadNetWorkPic() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		task.GetHttpData(params, "GetLeadpic", context);
		DialogUtils.showCommonPopupWindow(context);
	}

	/**
	 * 根据地址来判断文件夹是否存在
	 */
	private boolean dirIsExsits() {
		boolean flag = false;
		String dir = sDCard + Constant.SPLASH_DIR;
		File file = new File(dir);
		// 判断文件是否存在
		if (file.exists()) {
			File[] listFiles = file.listFiles();
			if (listFiles.length > 0) {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void setListner() {
		
	}

	@Override
	protected void init() {
		
	}

	@Override
	public void HandleResult(String method, Object object, HashMap<String, Object> params) {
		if (object != null && method.equals("GetLeadpic")) {
			@SuppressWarnings("unchecked")
			final List<LeadPicInfo> list = (List<LeadPicInfo>) object;
			// Downloads run off the main thread, and onPostExecute returns to it to dismiss the
			// dialog and set up the pager.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					loadNetPicToNative(list);
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {
					DialogUtils.dismissCommonPopupWindow();
					// The directory is checked again because every download may have failed, which
					// leaves it missing after the wipe.
					if (dirIsExsits()) {
						loadNativePic();
					} else {
						toNextActivity();
					}
				}
			}.execute();
		} else {
			DialogUtils.dismissCommonPopupWindow();
			toNextActivity();
		}
	}

	/**
	 * 把网络图片刷新到本地缓存
	 */
	private void loadNetPicToNative(List<LeadPicInfo> list) {
		File file = new File(sDCard + Constant.SPLASH_DIR);
		// The old cache, directory included, is removed before the new set is written, so pictures
		// no longer in the reply do not linger.
		deleteF(file);
		for (LeadPicInfo leadInfo : list) {
			httpLoadPic(leadInfo.pic, leadInfo.id);
		}
	}
	
	/**
	 * 判断判断本地缓存目录是否存在，没有的话在创建
	 */
	private void makeDir(File file) {
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	/*
	 * 删除本地缓存的图片
	 */
	public static boolean deleteF(File file) {
		boolean flag = false;
        //如果是文件，直接删除
        if (file.isFile() && file.exists()) {
            flag = file.getAbsoluteFile().delete();
        }
        //如果是文件夹，先删除其中的文件
        if (file.isDirectory()) {
            // Children are deleted first because a directory must be empty before delete succeeds;
            // the returned flag reflects only the top-level file or directory.
            for (File f : file.listFiles()) {
                deleteF(f);
            }
            flag = file.delete();
        }
        return flag;
    }

	/**
	 * 判断文件是否位于指定目录之内
	 */
	private boolean isInsideDir(File dir, File file) throws IOException {
		// Canonical paths resolve ".." and links, and the added trailing separator stops a sibling
		// directory from matching, e.g. a base ending in splash would otherwise accept
		// splash2/x.jpg.
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * 将图片以网络的方式加载到本地
	 */
	public void httpLoadPic(String urlStr, String filename) {
		OutputStream output = null;
		InputStream input;
		HttpURLConnection conn = null;
		// The picture id becomes the file name, so one id always maps to the same cached file.
		filename = filename + ".jpg";
		try {
			URL url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();

			// 获取SD卡路径
			String pathName = sDCard + Constant.SPLASH_DIR + filename;
			File file = new File(pathName);
			// An id whose path parts lead outside the splash directory is not downloaded.
			if (!isInsideDir(new File(sDCard + Constant.SPLASH_DIR), file)) {
				conn.disconnect();
				return;
			}
			input = conn.getInputStream();
			// An existing file is left as it is; after the wipe in loadNetPicToNative, this
			// happens only when two entries share an id.
			if (file.exists()) {
				System.out.println("exists");
				return;
			} else {
				String dir = sDCard + Constant.SPLASH_DIR;
				new File(dir).mkdirs();
				file.createNewFile();
				output = new FileOutputStream(file);
			}
			// 读取大文件
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					conn.disconnect();
				}
				output.close();
				System.out.println("success");
			} catch (Exception e) {
				System.out.println("fail");
				e.printStackTrace();
			}
		}
	}
}
