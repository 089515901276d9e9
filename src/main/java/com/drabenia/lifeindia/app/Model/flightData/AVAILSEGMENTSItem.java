/*
 * Holds one flight leg from the search response, which Gson maps field by field from the
 * upper-case keys in the annotations. Times, duration and the conversion rate stay as the strings
 * sent, with no parsing or time-zone handling here; NUMBEROFSTOPS is the only numeric field. Each
 * leg carries its fare options as a list of AVAILPAXFAREDETAILSItem and sits inside the
 * AVAILSEGMENTS list of an ONGOINGFLIGHTSItem.
 */
package com.drabenia.lifeindia.app.Model.flightData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AVAILSEGMENTSItem implements Serializable {

	@SerializedName("AIRCRAFTTYPE")
	private String aIRCRAFTTYPE;

	@SerializedName("FLIGHTID")
	private String fLIGHTID;

	/**
	 * This is kept as the raw string, so comparing or sorting legs by departure needs the caller
	 * to parse it in whatever format the service sends.
	 */
	@SerializedName("DEPARTUREDATETIME")
	private String dEPARTUREDATETIME;

	@SerializedName("FLIGHTNUMBER")
	private String fLIGHTNUMBER;

	@SerializedName("SUPPLIERID")
	private String sUPPLIERID;

	/**
	 * This is null if the key is absent and empty if the array is, so code picking a fare should
	 * handle both cases before indexing.
	 */
	@SerializedName("AVAILPAXFAREDETAILS")
	private List<AVAILPAXFAREDETAILSItem> aVAILPAXFAREDETAILS;

	@SerializedName("DESTINATIONAIRPORTTERMINAL")
	private String dESTINATIONAIRPORTTERMINAL;

	@SerializedName("ARRIVALDATETIME")
	private String aRRIVALDATETIME;

	@SerializedName("VIA")
	private String vIA;

	@SerializedName("CURRENCYCODE")
	private String cURRENCYCODE;

	@SerializedName("ORIGIN")
	private String oRIGIN;

	@SerializedName("ORIGINAIRPORTTERMINAL")
	private String oRIGINAIRPORTTERMINAL;

	/**
	 * The JSON key has an underscore that the field name drops. The field may be renamed freely,
	 * but the annotation value must stay CURRENCY_CONVERSION_RATE, or Gson leaves the field null.
	 */
	@SerializedName("CURRENCY_CONVERSION_RATE")
	private String cURRENCYCONVERSIONRATE;

	@SerializedName("DESTINATION")
	private String dESTINATION;

	/**
	 * Because this is stored as an int, a missing key reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	@SerializedName("NUMBEROFSTOPS")
	private int nUMBEROFSTOPS;

	@SerializedName("DURATION")
	private String dURATION;

	@SerializedName("AIRLINECODE")
	private String aIRLINECODE;

	public void setAIRCRAFTTYPE(String aIRCRAFTTYPE){
		this.aIRCRAFTTYPE = aIRCRAFTTYPE;
	}

	public String getAIRCRAFTTYPE(){
		return aIRCRAFTTYPE;
	}

	public void setFLIGHTID(String fLIGHTID){
		this.fLIGHTID = fLIGHTID;
	}

	public String getFLIGHTID(){
		return fLIGHTID;
	}

	public void setDEPARTUREDATETIME(String dEPARTUREDATETIME){
		this.dEPARTUREDATETIME = dEPARTUREDATETIME;
	}

	public String getDEPARTUREDATETIME(){
		return dEPARTUREDATETIME;
	}

	public void setFLIGHTNUMBER(String fLIGHTNUMBER){
		this.fLIGHTNUMBER = fLIGHTNUMBER;
	}

	public String getFLIGHTNUMBER(){
		return fLIGHTNUMBER;
	}

	public void setSUPPLIERID(String sUPPLIERID){
		this.sUPPLIERID = sUPPLIERID;
	}

	public String getSUPPLIERID(){
		return sUPPLIERID;
	}

	/**
	 * Setters store the caller's list reference without copying, and getters hand that same
	 * reference back, so changes to a returned list change this leg.
	 */
	public void setAVAILPAXFAREDETAILS(List<AVAILPAXFAREDETAILSItem> aVAILPAXFAREDETAILS){
		this.aVAILPAXFAREDETAILS = aVAILPAXFAREDETAILS;
	}

	public List<AVAILPAXFAREDETAILSItem> getAVAILPAXFAREDETAILS(){
		return aVAILPAXFAREDETAILS;
	}

	public void setDESTINATIONAIRPORTTERMINAL(String dESTINATIONAIRPORTTERMINAL){
		this.dESTINATIONAIRPORTTERMINAL = dESTINATIONAIRPORTTERMINAL;
	}

	public String getDESTINATIONAIRPORTTERMINAL(){
		return dESTINATIONAIRPORTTERMINAL;
	}

	public void setARRIVALDATETIME(String aRRIVALDATETIME){
		this.aRRIVALDATETIME = aRRIVALDATETIME;
	}

	public String getARRIVALDATETIME(){
		return aRRIVALDATETIME;
	}

	public void setVIA(String vIA){
		this.vIA = vIA;
	}

	public String getVIA(){
		return vIA;
	}

	public void setCURRENCYCODE(String cURRENCYCODE){
		this.cURRENCYCODE = cURRENCYCODE;
	}

	public String getCURRENCYCODE(){
		return cURRENCYCODE;
	}

	public void setORIGIN(String oRIGIN){
		this.oRIGIN = oRIGIN;
	}

	public String getORIGIN(){
		return oRIGIN;
	}

	public void setORIGINAIRPORTTERMINAL(String oRIGINAIRPORTTERMINAL){
		this.oRIGINAIRPORTTERMINAL = oRIGINAIRPORTTERMINAL;
	}

	public String getORIGINAIRPORTTERMINAL(){
		return oRIGINAIRPORTTERMINAL;
	}

	public void setCURRENCYCONVERSIONRATE(String cURRENCYCONVERSIONRATE){
		this.cURRENCYCONVERSIONRATE = cURRENCYCONVERSIONRATE;
	}

	public String getCURRENCYCONVERSIONRATE(){
		return cURRENCYCONVERSIONRATE;
	}

	public void setDESTINATION(String dESTINATION){
		this.dESTINATION = dESTINATION;
	}

	public String getDESTINATION(){
		return dESTINATION;
	}

	public void setNUMBEROFSTOPS(int nUMBEROFSTOPS){
		this.nUMBEROFSTOPS = nUMBEROFSTOPS;
	}

	public int getNUMBEROFSTOPS(){
		return nUMBEROFSTOPS;
	}

	public void setDURATION(String dURATION){
		this.dURATION = dURATION;
	}

	public String getDURATION(){
		return dURATION;
	}

	public void setAIRLINECODE(String aIRLINECODE){
		this.aIRLINECODE = aIRLINECODE;
	}

	public String getAIRLINECODE(){
		return aIRLINECODE;
	}

	@Override
 	public String toString(){
		// The label cURRENCY_CONVERSION_RATE follows the JSON key rather than the field name. The
		// fare list prints through each item's toString, which can make this string long.
		return 
			"AVAILSEGMENTSItem{" + 
			"aIRCRAFTTYPE = '" + aIRCRAFTTYPE + '\'' + 
			",fLIGHTID = '" + fLIGHTID + '\'' + 
			",dEPARTUREDATETIME = '" + dEPARTUREDATETIME + '\'' + 
			",fLIGHTNUMBER = '" + fLIGHTNUMBER + '\'' + 
			",sUPPLIERID = '" + sUPPLIERID + '\'' + 
			",aVAILPAXFAREDETAILS = '" + aVAILPAXFAREDETAILS + '\'' + 
			",dESTINATIONAIRPORTTERMINAL = '" + dESTINATIONAIRPORTTERMINAL + '\'' + 
			",aRRIVALDATETIME = '" + aRRIVALDATETIME + '\'' + 
			",vIA = '" + vIA + '\'' + 
			",cURRENCYCODE = '" + cURRENCYCODE + '\'' + 
			",oRIGIN = '" + oRIGIN + '\'' + 
			",oRIGINAIRPORTTERMINAL = '" + oRIGINAIRPORTTERMINAL + '\'' + 
			",cURRENCY_CONVERSION_RATE = '" + cURRENCYCONVERSIONRATE + '\'' + 
			",dESTINATION = '" + dESTINATION + '\'' + 
			",nUMBEROFSTOPS = '" + nUMBEROFSTOPS + '\'' + 
			",dURATION = '" + dURATION + '\'' + 
			",aIRLINECODE = '" + aIRLINECODE + '\'' + 
			"}";
		}
}
