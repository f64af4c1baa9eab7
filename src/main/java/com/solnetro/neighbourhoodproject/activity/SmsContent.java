package com.solnetro.neighbourhoodproject.activity;

/**
 * 监听短信收件箱填验证码（PhoneRegistActivity 只留了一个未赋值的字段）
 */
public class SmsContent {

}
