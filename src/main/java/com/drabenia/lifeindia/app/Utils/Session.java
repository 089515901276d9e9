/*
 * Process-wide static fields hold the signed-in user's details and the state of a bus booking in
 * progress, shared by any code that reads or writes them. Nothing here is synchronized or reset by
 * this class, so values last until other code overwrites them or the process ends.
 * getBusBookingAmount derives the fare total from the seats held in selectedBusSeats.
 */
package com.drabenia.lifeindia.app.Utils;

import com.drabenia.lifeindia.app.Model.BusModel.SearchBus.AvailableBuses;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.BoardingPoints;
import com.drabenia.lifeindia.app.Model.BusModel.SeatMap.Seats;
import com.drabenia.lifeindia.app.Model.CityModel;

import java.util.ArrayList;

public class Session {

    /**
     * These user fields stay null until assigned, so readers must check them before use.
     */
    public static String MOBILE_NUMBER;
    public static String USER_NAME;
    public static String USER_UNIQE_ID;
    public static String USER_TYPE;
    public static String CENTER_CODE;
    public static String ID;
    public static String USER_EMAIL;

    public static CityModel selectedCity;
    public static CityModel destinationCity;

    //Bus Selection params
    public static AvailableBuses selectedBus;
    public static ArrayList<AvailableBuses> allBuses;
    /**
     * Starts as an empty list so getBusBookingAmount works before any seat is chosen; since the
     * list is shared, it keeps its seats until some caller clears it.
     */
    public static ArrayList<Seats> selectedBusSeats = new ArrayList<>();

    public static String boardingPoint = "";
    public static String droppingPoint = "";

    public static String TransportId = "";
    public static String ScheduleId = "";
    public static String StationId = "";
    public static String TravelDate = "";

    /**
     * Explicitly null until loaded, unlike the string fields, which start empty.
     */
    public static ArrayList<BoardingPoints> allBoardingPoint = null;
    public static ArrayList<BoardingPoints> allDroppingPoint = null;

    //Bus passenger details
    public static String BUS_TITLE = "";
    public static String BUS_NAME = "";
    public static String BUS_ADDRESS = "";
    public static String BUS_CONTACT = "";
    public static String BUS_CITY = "";
    public static String BUS_COUNTRY_ID = "";
    public static String BUS_EMAILID = "";
    /**
     * Starts at -1 until set.
     */
    public static int BUS_ID_PROOF_ID = -1;
    public static String BUS_ID_PROOF_NUMBER = "";
    public static String BUS_TRACK_ID;



    public static float getBusBookingAmount()
    {
        // Adds getFare for each selected seat in float; an empty list gives 0.
        float amount = 0;
        for(int i=0;i<Session.selectedBusSeats.size();i++) {
            amount += Session.selectedBusSeats.get(i).getFare();
        };
        return  amount;
    }


}
