/*
 * Report reason holding an id and the text shown in the report list.
 */
package com.solnetro.neighbourhoodproject.bean;

//	举报原因实体
public class Complaint {

	private String complaintid;
	private String complaintcontent;

	public String getComplaintid() {
		return complaintid;
	}

	public void setComplaintid(String complaintid) {
		this.complaintid = complaintid;
	}

	public String getComplaintcontent() {
		return complaintcontent;
	}

	public void setComplaintcontent(String complaintcontent) {
		this.complaintcontent = complaintcontent;
	}
}
