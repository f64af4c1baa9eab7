package com.solnetro.neighbourhoodproject.activity;

/**
 * 监听短信收件箱填验证码
 */
public class SmsContent {

}
