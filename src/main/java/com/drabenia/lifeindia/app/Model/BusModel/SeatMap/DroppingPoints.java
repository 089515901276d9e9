/*
 * Describes one drop-off stop as string fields (address, landmark, contact number, time, dropping
 * id and place), each with a plain getter and setter and no parsing or checks. Unlike
 * BoardingPoints it does not implement Serializable and has no boarding id. SeatMapOutput's
 * dropping list is typed with BoardingPoints, not with this class.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

public class DroppingPoints {
    private String Address;

    private String LandMark;

    private String ContactNumber;

    private String Time;

    private String DroppingId;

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

    public String getDroppingId() {
        return DroppingId;
    }

    public void setDroppingId(String droppingId) {
        DroppingId = droppingId;
    }

    private String Place;

    public String getPlace() { return Place; }

    public void setPlace(String place) { Place = place; }

    @Override
    public String toString() {
        // Includes every field, DroppingId among them, in declaration order with Place last.
        return "ClassPojo [Address = " + Address + ", LandMark = " + LandMark + ", ContactNumber = " + ContactNumber + ", Time = " + Time + ", DroppingId = " + DroppingId + ", Place = " + Place + "]";
    }
}
