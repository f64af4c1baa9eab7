/*
 * Carries one value, the count, kept as a string that nothing here parses.
 */
package com.solnetro.neighbourhoodproject.bean;

//	删除通知的结果
public class DeleteNoticeInfo {

	private String count;	// 剩余通知数

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
