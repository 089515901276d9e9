/*
 * Gson-mapped fare entry for one seat type. Each private field is filled from the JSON key in its
 * @SerializedName, and setters and getters read or replace it.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SearchBus;

import com.google.gson.annotations.SerializedName;

public class Fares{

	/**
	 * A key absent from the JSON leaves the int and float fields at 0 and seatType at null.
	 */
	@SerializedName("SeatTypeId")
	private int seatTypeId;

	@SerializedName("ServiceTax")
	private float serviceTax;

	@SerializedName("SeatType")
	private String seatType;

	@SerializedName("ConvenienceFee")
	private float convenienceFee;

	@SerializedName("Fare")
	private float fare;

	public void setSeatTypeId(int seatTypeId){
		this.seatTypeId = seatTypeId;
	}

	public int getSeatTypeId(){
		return seatTypeId;
	}

	public void setServiceTax(float serviceTax){
		this.serviceTax = serviceTax;
	}

	public float getServiceTax(){
		return serviceTax;
	}

	public void setSeatType(String seatType){
		this.seatType = seatType;
	}

	public String getSeatType(){
		return seatType;
	}

	public void setConvenienceFee(float convenienceFee){
		this.convenienceFee = convenienceFee;
	}

	public float getConvenienceFee(){
		return convenienceFee;
	}

	public void setFare(float fare){
		this.fare = fare;
	}

	public float getFare(){
		return fare;
	}

	/**
	 * Formats every field in quotes: fare 450.0 and seatType Sleeper give fare = '450.0' and
	 * seatType = 'Sleeper'.
	 */
	@Override
	public String toString(){
		return 
			"Fares{" + 
			"seatTypeId = '" + seatTypeId + '\'' + 
			",serviceTax = '" + serviceTax + '\'' + 
			",seatType = '" + seatType + '\'' + 
			",convenienceFee = '" + convenienceFee + '\'' + 
			",fare = '" + fare + '\'' + 
			"}";
		}
}
