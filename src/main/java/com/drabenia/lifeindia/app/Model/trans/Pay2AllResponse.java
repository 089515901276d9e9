/*
 * Maps a Gson-parsed JSON reply onto five String fields: operator_ref, txstatus_desc, payid,
 * message and status. The getters and setters pass values through unchanged, and a key missing
 * from the reply leaves its field null.
 */
package com.drabenia.lifeindia.app.Model.trans;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
public class Pay2AllResponse{


	@SerializedName("operator_ref")
	private String operatorRef;

	/**
	 * This is the only key here beyond the four carried by the response classes in the test
	 * package.
	 */
	@SerializedName("txstatus_desc")
	private String txstatusDesc;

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

	public void setTxstatusDesc(String txstatusDesc){
		this.txstatusDesc = txstatusDesc;
	}

	public String getTxstatusDesc(){
		return txstatusDesc;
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
	 * Uses the JSON key names as labels, with unset fields shown as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"Pay2AllResponse{" + 
			"operator_ref = '" + operatorRef + '\'' + 
			",txstatus_desc = '" + txstatusDesc + '\'' + 
			",payid = '" + payid + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
