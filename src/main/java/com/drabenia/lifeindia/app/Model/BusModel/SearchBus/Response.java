package com.drabenia.lifeindia.app.Model.BusModel.SearchBus;

import com.google.gson.annotations.SerializedName;

/**
 * Element 0 of the bus search reply. ResponseStatus 0 means failure; the track id then follows
 * the user through seat map, blocking and booking.
 */
public class Response{

	@SerializedName("ResponseStatus")
	private int responseStatus;

	@SerializedName("UserTrackId")
	private String userTrackId;

	@SerializedName("SearchOutput")
	private SearchOutput searchOutput;

	public int getResponseStatus(){
		return responseStatus;
	}

	public String getUserTrackId(){
		return userTrackId;
	}

	public SearchOutput getSearchOutput(){
		return searchOutput;
	}
}
