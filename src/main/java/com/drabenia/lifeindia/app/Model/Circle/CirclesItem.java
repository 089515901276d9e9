package com.drabenia.lifeindia.app.Model.Circle;

import com.google.gson.annotations.SerializedName;

/**
 * One telecom circle of the circle list (a CIRCLEDETAILS row).
 */
public class CirclesItem {

	@SerializedName("CircleName")
	private String circleName;

	@SerializedName("CircleCode")
	private String circleCode;

	public String getCircleName(){
		return circleName;
	}

	public String getCircleCode(){
		return circleCode;
	}
}
