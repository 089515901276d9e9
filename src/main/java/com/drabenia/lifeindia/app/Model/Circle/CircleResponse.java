/*
 * Holds the "circles" JSON array, which Gson maps into a list of CirclesItem; toString prints that
 * list inline.
 */
package com.drabenia.lifeindia.app.Model.Circle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CircleResponse{

	/**
	 * This stays null, not empty, when the response has no "circles" key.
	 */
	@SerializedName("circles")
	private ArrayList<CirclesItem> circles;

	public void setCircles(ArrayList<CirclesItem> circles){
		this.circles = circles;
	}

	public ArrayList<CirclesItem> getCircles(){
		return circles;
	}

	@Override
 	public String toString(){
		return 
			"CircleResponse{" + 
			"circles = '" + circles + '\'' + 
			"}";
		}
}
