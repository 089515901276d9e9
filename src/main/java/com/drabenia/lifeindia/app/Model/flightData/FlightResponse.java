/*
 * Holds the top-level flight search result as Gson maps it from the response JSON. It carries an
 * ERROR code, a MESSAGE text, three USERVAR strings and a USERTRACKID. It also holds two lists of
 * ONGOINGFLIGHTSItem, each containing AVAILSEGMENTSItem legs down to fares and taxes. Every type
 * in that tree implements Serializable, so the parsed response can be passed on whole through Java
 * serialization.
 */
package com.drabenia.lifeindia.app.Model.flightData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FlightResponse implements Serializable{

	@SerializedName("MESSAGE")
	private String mESSAGE;

	@SerializedName("USERVAR3")
	private String uSERVAR3;

	@SerializedName("USERVAR2")
	private String uSERVAR2;

	@SerializedName("ONGOINGFLIGHTS")
	private List<ONGOINGFLIGHTSItem> oNGOINGFLIGHTS;

	@SerializedName("USERTRACKID")
	private String uSERTRACKID;

	@SerializedName("USERVAR1")
	private String uSERVAR1;

	/**
	 * Because this is an int, an absent ERROR key reads as 0, the same as a 0 sent by the service,
	 * so a check on it cannot tell the two apart.
	 */
	@SerializedName("ERROR")
	private int eRROR;

	/**
	 * This uses the same item type as ONGOINGFLIGHTS, so the same code can walk either list; it is
	 * null when the key is absent.
	 */
	@SerializedName("RETURNFLIGHTS")
	private List<ONGOINGFLIGHTSItem> rETURNFLIGHTS;

	public void setMESSAGE(String mESSAGE){
		this.mESSAGE = mESSAGE;
	}

	public String getMESSAGE(){
		return mESSAGE;
	}

	public void setUSERVAR3(String uSERVAR3){
		this.uSERVAR3 = uSERVAR3;
	}

	public String getUSERVAR3(){
		return uSERVAR3;
	}

	public void setUSERVAR2(String uSERVAR2){
		this.uSERVAR2 = uSERVAR2;
	}

	public String getUSERVAR2(){
		return uSERVAR2;
	}

	public void setONGOINGFLIGHTS(List<ONGOINGFLIGHTSItem> oNGOINGFLIGHTS){
		this.oNGOINGFLIGHTS = oNGOINGFLIGHTS;
	}

	public List<ONGOINGFLIGHTSItem> getONGOINGFLIGHTS(){
		return oNGOINGFLIGHTS;
	}

	public void setUSERTRACKID(String uSERTRACKID){
		this.uSERTRACKID = uSERTRACKID;
	}

	public String getUSERTRACKID(){
		return uSERTRACKID;
	}

	public void setUSERVAR1(String uSERVAR1){
		this.uSERVAR1 = uSERVAR1;
	}

	public String getUSERVAR1(){
		return uSERVAR1;
	}

	public void setERROR(int eRROR){
		this.eRROR = eRROR;
	}

	public int getERROR(){
		return eRROR;
	}

	public void setRETURNFLIGHTS(List<ONGOINGFLIGHTSItem> rETURNFLIGHTS){
		this.rETURNFLIGHTS = rETURNFLIGHTS;
	}

	public List<ONGOINGFLIGHTSItem> getRETURNFLIGHTS(){
		return rETURNFLIGHTS;
	}

	@Override
 	public String toString(){
		return 
			"FlightResponse{" + 
			"mESSAGE = '" + mESSAGE + '\'' + 
			",uSERVAR3 = '" + uSERVAR3 + '\'' + 
			",uSERVAR2 = '" + uSERVAR2 + '\'' + 
			",oNGOINGFLIGHTS = '" + oNGOINGFLIGHTS + '\'' + 
			",uSERTRACKID = '" + uSERTRACKID + '\'' + 
			",uSERVAR1 = '" + uSERVAR1 + '\'' + 
			",eRROR = '" + eRROR + '\'' + 
			",rETURNFLIGHTS = '" + rETURNFLIGHTS + '\'' + 
			"}";
		}
}
