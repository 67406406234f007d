/*
 * Carries a generic response as five strings: a return code and message, a company id, an
 * authentication flag and the id of a posted supply or demand entry. It is either built with all
 * five values at once or built empty and filled through setters. Without a toString override,
 * printing it shows only the default Object text.
 */
package com.rentevo.hall.model;

import java.io.Serializable;

/**
 * 通用响应参数模型
 */
public class CommonResponse implements Serializable{

	private static final long serialVersionUID = -5683460117175107766L;
	private String comIdentity;        //是否认证
	private String comId;              //企业id
	private String ctcHbId;            //发布产品供求的信息id
	private String retMsg;             //返回失败信息
	private String retCode;            //返回标识码
	
	
	public CommonResponse() {
		super();
	}
	/**
	 * Takes its arguments in the order comIdentity, comId, ctcHbId, retMsg, retCode; since all
	 * five are strings, swapping two of them still compiles.
	 */
	public CommonResponse(String comIdentity, String comId, String ctcHbId,
			String retMsg, String retCode) {
		super();
		this.comIdentity = comIdentity;
		this.comId = comId;
		this.ctcHbId = ctcHbId;
		this.retMsg = retMsg;
		this.retCode = retCode;
	}
	
	public String getComIdentity() {
		return comIdentity;
	}
	public void setComIdentity(String comIdentity) {
		this.comIdentity = comIdentity;
	}
	public String getComId() {
		return comId;
	}
	public void setComId(String comId) {
		this.comId = comId;
	}
	public String getCtcHbId() {
		return ctcHbId;
	}
	public void setCtcHbId(String ctcHbId) {
		this.ctcHbId = ctcHbId;
	}
	public String getRetMsg() {
		return retMsg;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	
}
