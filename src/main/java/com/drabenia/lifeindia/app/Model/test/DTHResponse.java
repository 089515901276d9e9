/*
 * Holds a reply that Gson reads from JSON with four string keys, operator_ref, payid, message and
 * status, each copied into the matching field and returned unchanged by its getter; any key absent
 * from the reply leaves its field null.
 */
package com.drabenia.lifeindia.app.Model.test;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class DTHResponse{


	@SerializedName("operator_ref")
	private String operatorRef;

	@SerializedName("payid")
	private String payid;

	@SerializedName("message")
	private String message;

	@SerializedName("status")
	private String status;

	public void setOperatorRef(String operatorRef){
		this.operatorRef = operatorRef;
	}

	public String getOperatorRef(){
		return operatorRef;
	}

	public void setPayid(String payid){
		this.payid = payid;
	}

	public String getPayid(){
		return payid;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * Labels each value with its JSON key rather than its field name, so the text can be compared
	 * directly with the raw reply.
	 */
	@Override
 	public String toString(){
		return 
			"DTHResponse{" + 
			"operator_ref = '" + operatorRef + '\'' + 
			",payid = '" + payid + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
