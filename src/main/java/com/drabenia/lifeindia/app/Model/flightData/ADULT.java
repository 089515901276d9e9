/*
 * Holds the fare breakdown for one passenger type, which Gson fills from the upper-case keys named
 * in each annotation. AVAILPAXFAREDETAILSItem reuses this class for its INFANT, CHILD and ADULT
 * fares. Amounts are plain ints, and the tax lines are a list of TAXDETAILSItem.
 */
package com.drabenia.lifeindia.app.Model.flightData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ADULT implements Serializable{

	@SerializedName("FAREBASIS")
	private String fAREBASIS;

	@SerializedName("FARETYPE")
	private String fARETYPE;

	@SerializedName("TAXDETAILS")
	private List<TAXDETAILSItem> tAXDETAILS;

	/**
	 * An int amount reads as 0 when its key is absent, so a missing value looks like a zero fare.
	 * A fractional JSON number here makes Gson fail the parse.
	 */
	@SerializedName("BASICAMOUNT")
	private int bASICAMOUNT;

	@SerializedName("YQ")
	private int yQ;

	@SerializedName("GROSSAMOUNT")
	private int gROSSAMOUNT;

	@SerializedName("TOTALTAXAMOUNT")
	private int tOTALTAXAMOUNT;

	public void setFAREBASIS(String fAREBASIS){
		this.fAREBASIS = fAREBASIS;
	}

	public String getFAREBASIS(){
		return fAREBASIS;
	}

	public void setFARETYPE(String fARETYPE){
		this.fARETYPE = fARETYPE;
	}

	public String getFARETYPE(){
		return fARETYPE;
	}

	public void setTAXDETAILS(List<TAXDETAILSItem> tAXDETAILS){
		this.tAXDETAILS = tAXDETAILS;
	}

	public List<TAXDETAILSItem> getTAXDETAILS(){
		return tAXDETAILS;
	}

	public void setBASICAMOUNT(int bASICAMOUNT){
		this.bASICAMOUNT = bASICAMOUNT;
	}

	public int getBASICAMOUNT(){
		return bASICAMOUNT;
	}

	public void setYQ(int yQ){
		this.yQ = yQ;
	}

	public int getYQ(){
		return yQ;
	}

	public void setGROSSAMOUNT(int gROSSAMOUNT){
		this.gROSSAMOUNT = gROSSAMOUNT;
	}

	public int getGROSSAMOUNT(){
		return gROSSAMOUNT;
	}

	public void setTOTALTAXAMOUNT(int tOTALTAXAMOUNT){
		this.tOTALTAXAMOUNT = tOTALTAXAMOUNT;
	}

	public int getTOTALTAXAMOUNT(){
		return tOTALTAXAMOUNT;
	}

	@Override
 	public String toString(){
		// Every value, ints included, is wrapped in single quotes, and tAXDETAILS prints through
		// each TAXDETAILSItem's own toString.
		return 
			"ADULT{" + 
			"fAREBASIS = '" + fAREBASIS + '\'' + 
			",fARETYPE = '" + fARETYPE + '\'' + 
			",tAXDETAILS = '" + tAXDETAILS + '\'' + 
			",bASICAMOUNT = '" + bASICAMOUNT + '\'' + 
			",yQ = '" + yQ + '\'' + 
			",gROSSAMOUNT = '" + gROSSAMOUNT + '\'' + 
			",tOTALTAXAMOUNT = '" + tOTALTAXAMOUNT + '\'' + 
			"}";
		}
}
