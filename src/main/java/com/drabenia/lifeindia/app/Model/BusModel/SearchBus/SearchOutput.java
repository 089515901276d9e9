/*
 * Gson target for a bus search reply. The AvailableBuses JSON array becomes an ArrayList, which
 * stays null when the key is missing, and toString embeds the list's own toString.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SearchBus;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchOutput{

	@SerializedName("AvailableBuses")
	private ArrayList<AvailableBuses> availableBuses;

	public void setAvailableBuses(ArrayList<AvailableBuses> availableBuses){
		this.availableBuses = availableBuses;
	}

	public ArrayList<AvailableBuses> getAvailableBuses(){
		return availableBuses;
	}

	@Override
	public String toString(){
		return 
			"SearchOutput{" + 
			"availableBuses = '" + availableBuses + '\'' + 
			"}";
		}
}
