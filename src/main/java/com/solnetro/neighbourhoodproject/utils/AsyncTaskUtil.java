/*
 * Runs one form POST per call on an AsyncTask and turns the reply into an object by reflection.
 * GetHttpData posts params to BaseUrl plus the method name, picks a public static JsonCoverUtil
 * method by name, and hands its return value, or null on any failure, to the single registered
 * IAsyncResult on the main thread. A context given to one call is kept for later calls that pass
 * null.
 */
package com.solnetro.neighbourhoodproject.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solnetro.neighbourhoodproject.inter.CommonValue;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 网络请求：POST 到 BaseUrl+方法名，用 JsonCoverUtil 中同名的方法解析，结果交给 IAsyncResult
 */
public class AsyncTaskUtil {
	/** 服务器地址，可用系统属性 linli.host 指定 */
	public static String BaseUrl = System.getProperty("linli.host", CommonValue.BASIC_URL) + "/index.php?g=Api&m=Linli&a=";

	public interface IAsyncResult {
		void HandleResult(String method, Object result, HashMap<String, Object> params);
	}

	private IAsyncResult listener;
	private Context context;

	public AsyncTaskUtil() {
	}

	public void setAsyncResultListener(IAsyncResult listener) {
		this.listener = listener;
	}

	public void GetHttpData(final HashMap<String, Object> params, final String method, Context context) {
		if (context != null) {
			this.context = context;
		}
		// Captured now so a later call that replaces this.context does not change which context
		// this request's parser gets.
		final Context ctx = this.context;
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... v) {
				String json = NetWorkUtils.sendPost(BaseUrl + method, params);
				if (json == null) {
					// ShowMessage runs on the background thread here, which is why it can post its
					// toast to the main looper; the listener is still called, with null.
					ShowMessage("网络连接失败，请稍后重试");
					return null;
				}
				return parse(method, json, params, ctx);
			}

			@Override
			protected void onPostExecute(Object result) {
				// With no listener set, the parsed result is dropped.
				if (listener != null) {
					listener.HandleResult(method, result, params);
				}
			}
		}.execute();
	}

	/** 找到 JsonCoverUtil 中对应的解析方法 */
	private Object parse(String method, String json, HashMap<String, Object> params, Context ctx) {
		// Most server method names match a parser name; these three are mapped. For AddStore,
		// params state "1" picks UnstoreProduct, and "0" or any other state picks StoreProduct.
		String name = method;
		if ("Login".equals(method)) {
			name = "GetLogin";
		} else if ("PropertyList".equals(method)) {
			name = "GetPropertyList";
		} else if ("AddStore".equals(method)) {
			// state "0" 收藏，"1" 取消收藏
			name = params != null && "1".equals(params.get("state")) ? "UnstoreProduct" : "StoreProduct";
		}
		// Only the first public method with the matching name is tried: overloads are not told
		// apart by argument types, and a failed invoke returns null rather than trying the next
		// one.
		for (Method m : JsonCoverUtil.class.getMethods()) {
			if (!m.getName().equals(name)) {
				continue;
			}
			Class<?>[] types = m.getParameterTypes();
			try {
				// Three parser shapes are recognised by parameter list: (json, util), (Context,
				// json, util), and otherwise (json, util, context), where the context is passed
				// only if it is an Activity.
				if (types.length == 2) {
					return m.invoke(null, json, this);
				} else if (types[0] == Context.class) {
					return m.invoke(null, ctx, json, this);
				} else {
					return m.invoke(null, json, this, ctx instanceof Activity ? ctx : null);
				}
			} catch (Exception e) {
				MessageUtil.showLog("AsyncTaskUtil", method + " 解析失败: " + e);
				return null;
			}
		}
		MessageUtil.showLog("AsyncTaskUtil", "没有解析方法: " + method);
		return null;
	}

	/** 提示信息，可在后台线程调用 */
	public void ShowMessage(final String msg) {
		// Falls back to the listener when it is itself a Context, such as an Activity implementing
		// IAsyncResult; with neither, the message only goes to the log.
		final Context ctx = context != null ? context : listener instanceof Context ? (Context) listener : null;
		if (ctx == null) {
			MessageUtil.showLog("AsyncTaskUtil", msg);
			return;
		}
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			}
		};
		// Toasts must be shown from the main thread, so a background caller posts the runnable
		// instead of running it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
