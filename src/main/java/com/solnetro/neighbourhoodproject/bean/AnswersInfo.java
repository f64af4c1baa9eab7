/*
 * Plain data holder for one merchant review: the reviewer's nickname, the review text, an image
 * URL and the creation time. All are strings with getters and setters.
 */
package com.solnetro.neighbourhoodproject.bean;

//	商家评价实体
public class AnswersInfo {

	private String nickname;
	private String content;
	private String imgeurl;
	private String createtime;	// 评价时间

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgeurl() {
		return imgeurl;
	}

	public void setImgeurl(String imgeurl) {
		this.imgeurl = imgeurl;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
