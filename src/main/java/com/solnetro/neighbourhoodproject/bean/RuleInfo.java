/*
 * Holds a rule's title and its content, which is HTML markup kept as a raw string.
 */
package com.solnetro.neighbourhoodproject.bean;

//	协议/规则
public class RuleInfo {

	private String title;
	private String content;	// html

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
