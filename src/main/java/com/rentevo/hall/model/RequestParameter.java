/*
 * Wraps a string-to-string HashMap of request parameters. The constructor stores the caller's map
 * and the getter returns that same object, so changes made through either reference show up in the
 * other. With the no-argument constructor the map is null until it is set.
 */
package com.rentevo.hall.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 请求参数模型
 */
public class RequestParameter  implements Serializable {

	private static final long serialVersionUID = -2109882578058389331L;
	private  HashMap<String, String> hashMapParameter;

	public RequestParameter(HashMap<String, String> hashMapParameter) {
		super();
		this.hashMapParameter = hashMapParameter;
	}

	public RequestParameter() {
		super();
	}

	@Override
	public String toString() {
		return "Parameter [hashMapParameter=" + hashMapParameter + "]";
	}

	public  HashMap<String, String> getHashMapParameter() {
		return hashMapParameter;
	}

	public void setHashMapParameter(HashMap<String, String> hashMapParameter) {
		this.hashMapParameter = hashMapParameter;
	}
	
	
}
