/*
 * VolleyError carrying its own message and code strings. Both constructors call the no-argument
 * super(), so the inherited getMessage() stays null and the details come only from the getters or
 * toString.
 */
package com.symera.yunyouseller.client;

import com.android.volley.VolleyError;

public class LuximVolleyError extends VolleyError {
	private static final long serialVersionUID = 1L;
	
	private String errMsg;
	
	private String erCode;
	
	public LuximVolleyError() {
		super();
	}

	

	public LuximVolleyError(String errMsg, String erCode) {
		super();
		this.errMsg = errMsg;
		this.erCode = erCode;
	}



	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErCode() {
		return erCode;
	}

	public void setErCode(String erCode) {
		this.erCode = erCode;
	}

	@Override
	public String toString() {
		return "LuximVolleyError [errMsg=" + errMsg + ", erCode=" + erCode
				+ "]";
	}

	
}
