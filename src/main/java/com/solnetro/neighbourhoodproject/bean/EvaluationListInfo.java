/*
 * Pairs an evaluation tag id with its display name; both are strings set and read through plain
 * accessors with no checks.
 */
package com.solnetro.neighbourhoodproject.bean;

//	评价标签
public class EvaluationListInfo {

	private String evaluationid;
	private String evaluationname;

	public String getEvaluationid() {
		return evaluationid;
	}

	public void setEvaluationid(String evaluationid) {
		this.evaluationid = evaluationid;
	}

	public String getEvaluationname() {
		return evaluationname;
	}

	public void setEvaluationname(String evaluationname) {
		this.evaluationname = evaluationname;
	}
}
