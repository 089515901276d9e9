/*
 * Describes one stop on a bus route: boarding and dropping ids, address, landmark, contact number,
 * time and place, all kept as strings with plain getters and setters and no parsing or checks. It
 * implements Serializable, and every field is a String, so instances can be serialized as they
 * stand.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

import java.io.Serializable;

public class BoardingPoints implements Serializable{
    /**
     * Lets this type also carry a dropping id beside the boarding id; SeatMapOutput keeps its
     * dropping points as a list of this type.
     */
    private String DroppingId;

    public String getDroppingId() {
        return DroppingId;
    }

    public void setDroppingId(String droppingId) {
        DroppingId = droppingId;
    }

    private String BoardingId;

    private String Address;

    private String LandMark;

    private String ContactNumber;

    private String Time;

    public String getBoardingId() {
        return BoardingId;
    }

    public void setBoardingId(String boardingId) {
        BoardingId = boardingId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLandMark() {
        return LandMark;
    }

    public void setLandMark(String landMark) {
        LandMark = landMark;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    private String Place;

    public String getPlace() { return Place; }

    public void setPlace(String place) { Place = place; }

    @Override
    public String toString() {
        // DroppingId is not part of this string, so two stops that differ only in it print the
        // same.
        return "ClassPojo [BoardingId = " + BoardingId + ", Address = " + Address + ", LandMark = " + LandMark + ", ContactNumber = " + ContactNumber + ", Time = " + Time + ", Place = " + Place + "]";
    }
}
