/*
 * Holds one fare option of a flight segment, which Gson maps from upper-case JSON keys. It carries
 * penalty and charge texts, a class code with its description, a BAGGAGEALLOWED block and one
 * ADULT fare object per passenger type. The three passenger fares share the ADULT type, so code
 * reading an infant or child price goes through the same getters as the adult one.
 */
package com.drabenia.lifeindia.app.Model.flightData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AVAILPAXFAREDETAILSItem implements Serializable{

	/**
	 * Penalty and cancellation values are kept as the raw strings received, not numbers, and any
	 * parsing is left to the caller.
	 */
	@SerializedName("CHANGEPENALTY")
	private String cHANGEPENALTY;

	@SerializedName("CANCELLATIONCHARGES")
	private String cANCELLATIONCHARGES;

	@SerializedName("BAGGAGEALLOWED")
	private BAGGAGEALLOWED bAGGAGEALLOWED;

	/**
	 * This is null when the response has no INFANT entry, and the same holds for CHILD, so check
	 * it before calling getters on it.
	 */
	@SerializedName("INFANT")
	private ADULT iNFANT;

	@SerializedName("CHILD")
	private ADULT cHILD;

	@SerializedName("ADULT")
	private ADULT aDULT;

	@SerializedName("CLASSCODE")
	private String cLASSCODE;

	@SerializedName("CLASSCODEDESC")
	private String cLASSCODEDESC;

	public void setCHANGEPENALTY(String cHANGEPENALTY){
		this.cHANGEPENALTY = cHANGEPENALTY;
	}

	public String getCHANGEPENALTY(){
		return cHANGEPENALTY;
	}

	public void setCANCELLATIONCHARGES(String cANCELLATIONCHARGES){
		this.cANCELLATIONCHARGES = cANCELLATIONCHARGES;
	}

	public String getCANCELLATIONCHARGES(){
		return cANCELLATIONCHARGES;
	}

	public void setBAGGAGEALLOWED(BAGGAGEALLOWED bAGGAGEALLOWED){
		this.bAGGAGEALLOWED = bAGGAGEALLOWED;
	}

	public BAGGAGEALLOWED getBAGGAGEALLOWED(){
		return bAGGAGEALLOWED;
	}

	public void setINFANT(ADULT iNFANT){
		this.iNFANT = iNFANT;
	}

	public ADULT getINFANT(){
		return iNFANT;
	}

	public void setCHILD(ADULT cHILD){
		this.cHILD = cHILD;
	}

	public ADULT getCHILD(){
		return cHILD;
	}

	public void setADULT(ADULT aDULT){
		this.aDULT = aDULT;
	}

	public ADULT getADULT(){
		return aDULT;
	}

	public void setCLASSCODE(String cLASSCODE){
		this.cLASSCODE = cLASSCODE;
	}

	public String getCLASSCODE(){
		return cLASSCODE;
	}

	public void setCLASSCODEDESC(String cLASSCODEDESC){
		this.cLASSCODEDESC = cLASSCODEDESC;
	}

	public String getCLASSCODEDESC(){
		return cLASSCODEDESC;
	}

	@Override
 	public String toString(){
		// Nested objects print through their own toString, so one call dumps the baggage block and
		// all three passenger fares.
		return 
			"AVAILPAXFAREDETAILSItem{" + 
			"cHANGEPENALTY = '" + cHANGEPENALTY + '\'' + 
			",cANCELLATIONCHARGES = '" + cANCELLATIONCHARGES + '\'' + 
			",bAGGAGEALLOWED = '" + bAGGAGEALLOWED + '\'' + 
			",iNFANT = '" + iNFANT + '\'' + 
			",cHILD = '" + cHILD + '\'' + 
			",aDULT = '" + aDULT + '\'' + 
			",cLASSCODE = '" + cLASSCODE + '\'' + 
			",cLASSCODEDESC = '" + cLASSCODEDESC + '\'' + 
			"}";
		}
}
