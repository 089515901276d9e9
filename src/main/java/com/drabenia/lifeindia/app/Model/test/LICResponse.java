/*
 * Stores a reply that Gson fills from JSON, one String field each for the keys operator_ref,
 * payid, message and status; the accessors hand values in and out unchanged, and any key not
 * present in the reply leaves null behind.
 */
package com.drabenia.lifeindia.app.Model.test;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class LICResponse{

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
	 * Prints each field under its JSON key name, so the output lines up with the reply text; an
	 * unset field appears as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"LICResponse{" + 
			"operator_ref = '" + operatorRef + '\'' + 
			",payid = '" + payid + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
