package com.solnetro.neighbourhoodproject.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

	/**
	 * @param jsonStr
	 *            目标json字符串
	 * @param bean
	 *            JavaBean的字节码文件
	 */
	public static <T> T json2Bean(String jsonStr, Class<T> bean) {

		// Null or empty input returns null; malformed JSON throws JsonSyntaxException.
		Gson gson = new Gson();
		T t = gson.fromJson(jsonStr, bean);

		return t;
	}

	/**
	 * @param jsonStr
	 *            目标json字符串
	 * @param type
	 *            使用json格式的type，Demo：Type type = new TypeToken<User>()
	 *            {}.getType();
	 * @throws JsonParseException
	 */
	public static <T> List<T> json2List(String jsonStr, Type type) {

		// type must describe the whole list, e.g. new TypeToken<List<User>>(){}.getType(); the
		// result is an unchecked List<T>.
		Gson gson = new Gson();
		List<T> fromJson = gson.fromJson(jsonStr, type);
		return fromJson;
	}

}
