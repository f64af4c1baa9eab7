/*
 * Converts Chinese text to pinyin with pinyin4j one character at a time, leaving characters that
 * have no pinyin reading as they are.
 */
package com.solnetro.neighbourhoodproject.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音
 */
public class StringHelper {

	/** 单个字的拼音（小写无声调），不是汉字返回 null */
	private static String toPinyin(char c) {
		// Output is lowercase with no tone marks, and ü is written as v, so for example 绿 gives
		// "lv".
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			// For characters with several readings, only the first listed one is used.
			return py != null && py.length > 0 ? py[0] : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** 全拼，如 "北京" -> "beijing" */
	public static String getPingYin(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String py = toPinyin(c);
			sb.append(py != null ? py : String.valueOf(c));
		}
		return sb.toString();
	}

	/** 每个字拼音的首字母（大写），如 "北京" -> "BJ" */
	public static String getPinYinHeadChar(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String py = toPinyin(c);
			sb.append(py != null ? py.charAt(0) : c);
		}
		// The whole result is upper-cased, so kept non-Chinese letters are upper-cased too; "a北"
		// gives "AB".
		return sb.toString().toUpperCase();
	}
}
