/*
 * Base fragment that gives each subclass its own AsyncTaskUtil, created in onCreate with the
 * fragment registered as its result listener. Subclasses start requests through task and receive
 * the replies in HandleResult.
 */
package com.solnetro.neighbourhoodproject.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solnetro.neighbourhoodproject.utils.AsyncTaskUtil;

import java.util.HashMap;

/**
 * 功能描述：所有fragment继承的基类<br>
 * 
 */
public class BaseFramement extends Fragment implements AsyncTaskUtil.IAsyncResult {

	AsyncTaskUtil task;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		task = new AsyncTaskUtil();
		task.setAsyncResultListener(this);
	}
	
	@Override
	public void HandleResult(String startType, Object result,
			HashMap<String, Object> ht) {

	}

}
