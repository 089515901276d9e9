/*
 * Wraps one entry of ONGOINGFLIGHTS or RETURNFLIGHTS, holding its legs as a list of
 * AVAILSEGMENTSItem that Gson reads from the AVAILSEGMENTS key.
 */
package com.drabenia.lifeindia.app.Model.flightData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ONGOINGFLIGHTSItem implements Serializable{

	/**
	 * This is null when the key is missing.
	 */
	@SerializedName("AVAILSEGMENTS")
	private List<AVAILSEGMENTSItem> aVAILSEGMENTS;

	public void setAVAILSEGMENTS(List<AVAILSEGMENTSItem> aVAILSEGMENTS){
		this.aVAILSEGMENTS = aVAILSEGMENTS;
	}

	public List<AVAILSEGMENTSItem> getAVAILSEGMENTS(){
		return aVAILSEGMENTS;
	}

	@Override
 	public String toString(){
		return 
			"ONGOINGFLIGHTSItem{" + 
			"aVAILSEGMENTS = '" + aVAILSEGMENTS + '\'' + 
			"}";
		}
}
