/*
 * Holds one flight segment of a search result, with every field as a string, and is Serializable
 * so a list of them can travel in a Bundle or an Intent extra. ResultDetailsNewFlight reads the
 * identifiers, times, codes and fare JSON to draw rows and compute totals.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing the
 * fields changes that value.
 */
public class SearchResultFlightDataClass implements Serializable {
    /**
     * The first segment's SupplierId and FlightId are stored in preferences under those same
     * names.
     */
    String SupplierId;
    String ClassCode;
    /**
     * A JSON array as text; each element needs ClassCode, ClassCodeDesc, BaggageAllowed with
     * HandBaggage and CheckInBaggage, and Adult with GrossAmount and BasicAmount.
     */
    String AvailPaxFareDetails;
    String FlightId;
    /**
     * Matched against the airline list's codes; without a match the row title is the code plus the
     * flight number, for example "XX 123".
     */
    String AirlineCode;
    String FlightNumber;
    String AirCraftType;
    /**
     * Origin and Destination are matched against airport CityCode values. The two date-times are
     * cut at fixed character positions and parsed with "dd/MM/yyyy HH:mm:ss", and Duration is
     * shown as given.
     */
    String Origin, OriginAirportTerminal, Destination, DestinationAirportTerminal, DepartureDateTime, ArrivalDateTime, Duration, NumberofStops, Via, CurrencyCode, Currency_Conversion_Rate;




    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String supplierId) {
        SupplierId = supplierId;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getAvailPaxFareDetails() {
        return AvailPaxFareDetails;
    }

    public void setAvailPaxFareDetails(String availPaxFareDetails) {
        AvailPaxFareDetails = availPaxFareDetails;
    }

    public String getFlightId() {
        return FlightId;
    }

    public void setFlightId(String flightId) {
        FlightId = flightId;
    }

    public String getAirlineCode() {
        return AirlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        AirlineCode = airlineCode;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
    }

    public String getAirCraftType() {
        return AirCraftType;
    }

    public void setAirCraftType(String airCraftType) {
        AirCraftType = airCraftType;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getOriginAirportTerminal() {
        return OriginAirportTerminal;
    }

    public void setOriginAirportTerminal(String originAirportTerminal) {
        OriginAirportTerminal = originAirportTerminal;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getDestinationAirportTerminal() {
        return DestinationAirportTerminal;
    }

    public void setDestinationAirportTerminal(String destinationAirportTerminal) {
        DestinationAirportTerminal = destinationAirportTerminal;
    }

    public String getDepartureDateTime() {
        return DepartureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        DepartureDateTime = departureDateTime;
    }

    public String getArrivalDateTime() {
        return ArrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        ArrivalDateTime = arrivalDateTime;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getNumberofStops() {
        return NumberofStops;
    }

    public void setNumberofStops(String numberofStops) {
        NumberofStops = numberofStops;
    }

    public String getVia() {
        return Via;
    }

    public void setVia(String via) {
        Via = via;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public String getCurrency_Conversion_Rate() {
        return Currency_Conversion_Rate;
    }

    public void setCurrency_Conversion_Rate(String currency_Conversion_Rate) {
        Currency_Conversion_Rate = currency_Conversion_Rate;
    }

}
