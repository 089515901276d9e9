/*
 * Holds one tax line of an ADULT fare: a description string and an int amount, which Gson maps
 * from DESCRIPTION and AMOUNT.
 */
package com.drabenia.lifeindia.app.Model.flightData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TAXDETAILSItem implements Serializable{

	@SerializedName("DESCRIPTION")
	private String dESCRIPTION;

	/**
	 * A missing AMOUNT reads as 0, and a fractional JSON value makes Gson fail the whole parse.
	 */
	@SerializedName("AMOUNT")
	private int aMOUNT;

	public void setDESCRIPTION(String dESCRIPTION){
		this.dESCRIPTION = dESCRIPTION;
	}

	public String getDESCRIPTION(){
		return dESCRIPTION;
	}

	public void setAMOUNT(int aMOUNT){
		this.aMOUNT = aMOUNT;
	}

	public int getAMOUNT(){
		return aMOUNT;
	}

	@Override
 	public String toString(){
		return 
			"TAXDETAILSItem{" + 
			"dESCRIPTION = '" + dESCRIPTION + '\'' + 
			",aMOUNT = '" + aMOUNT + '\'' + 
			"}";
		}
}
