// Stand-in for xUtils 2.x (not on Maven Central): fills @ViewInject fields with findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = activity.findViewById(inject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(activity, view);
				} catch (Exception e) {
					Log.e("ViewUtils", field.getName() + ": " + e.getMessage(), e);
				}
			}
		}
	}
}
