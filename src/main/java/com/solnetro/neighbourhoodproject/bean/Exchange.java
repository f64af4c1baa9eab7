/*
 * Result of a points exchange: a code, a message and the exchange code, all strings left
 * unchecked, so callers compare the code value themselves.
 */
package com.solnetro.neighbourhoodproject.bean;

//	积分兑换结果
public class Exchange {

	private String code;	// 状态码
	private String msg;
	private String exchangeCode;	// 使用码

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}
}
