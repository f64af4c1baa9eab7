/*
 * Holds app-wide mutable static state: a service phone number, two flags, the user's phone number
 * and a score.
 */
package com.solnetro.neighbourhoodproject.utils;

/**
 * 全局变量类
 */
public class Gloable {
	public static String servicesPhoneNumber = "010-55501234";

	public static boolean isStroll = false;

	public static boolean isLoadGetCouponData = false;
	
	/**
	 * 用来保存用户的手机号
	 */
	public static String phoneNumber;
	
	public static int score = 0;
}
