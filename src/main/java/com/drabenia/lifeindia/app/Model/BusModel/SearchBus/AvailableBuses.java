package com.drabenia.lifeindia.app.Model.BusModel.SearchBus;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One bus of a search result. The schedule, station and transport ids identify it in the seat
 * map, blocking and booking requests.
 */
public class AvailableBuses{

	@SerializedName("DepartureTime")
	private String departureTime;

	@SerializedName("ArrivalTime")
	private String arrivalTime;

	@SerializedName("TransportName")
	private String transportName;

	@SerializedName("BusName")
	private String busName;

	@SerializedName("BusType")
	private String busType;

	@SerializedName("AvailableSeatCount")
	private int availableSeatCount;

	@SerializedName("ScheduleId")
	private int scheduleId;

	@SerializedName("StationId")
	private int stationId;

	@SerializedName("TransportId")
	private int transportId;

	/**
	 * One entry per seat type; the list shows the first entry's fare.
	 */
	@SerializedName("Fares")
	private ArrayList<Fares> fares;

	public String getDepartureTime(){
		return departureTime;
	}

	public String getArrivalTime(){
		return arrivalTime;
	}

	public String getTransportName(){
		return transportName;
	}

	public String getBusName(){
		return busName;
	}

	public String getBusType(){
		return busType;
	}

	public int getAvailableSeatCount(){
		return availableSeatCount;
	}

	public int getScheduleId(){
		return scheduleId;
	}

	public int getStationId(){
		return stationId;
	}

	public int getTransportId(){
		return transportId;
	}

	public ArrayList<Fares> getFares(){
		return fares;
	}
}
