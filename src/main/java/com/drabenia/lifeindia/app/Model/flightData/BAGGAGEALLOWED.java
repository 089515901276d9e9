/*
 * Holds two baggage allowance values per fare, hand and check-in. Gson maps them and keeps them as
 * the raw strings the service sends, so units and format are whatever the payload carries.
 */
package com.drabenia.lifeindia.app.Model.flightData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BAGGAGEALLOWED implements Serializable{

	/**
	 * Either value stays null when its key is missing.
	 */
	@SerializedName("HANDBAGGAGE")
	private String hANDBAGGAGE;

	@SerializedName("CHECKINBAGGAGE")
	private String cHECKINBAGGAGE;

	public void setHANDBAGGAGE(String hANDBAGGAGE){
		this.hANDBAGGAGE = hANDBAGGAGE;
	}

	public String getHANDBAGGAGE(){
		return hANDBAGGAGE;
	}

	public void setCHECKINBAGGAGE(String cHECKINBAGGAGE){
		this.cHECKINBAGGAGE = cHECKINBAGGAGE;
	}

	public String getCHECKINBAGGAGE(){
		return cHECKINBAGGAGE;
	}

	@Override
 	public String toString(){
		return 
			"BAGGAGEALLOWED{" + 
			"hANDBAGGAGE = '" + hANDBAGGAGE + '\'' + 
			",cHECKINBAGGAGE = '" + cHECKINBAGGAGE + '\'' + 
			"}";
		}
}
