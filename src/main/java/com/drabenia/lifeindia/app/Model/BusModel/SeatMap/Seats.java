/*
 * Models one seat in the layout grid. The response data (berth type, seat type, number, fees, fare
 * and type id) is stored as strings, and the numeric getters parse it on each call, treating null
 * or empty as 0. Package-private fields hold booked, available and sleeper flags, an index, a row
 * and column position and a status string, none of which appear in toString. It implements
 * Serializable, and its fields are only strings, booleans and ints.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

import java.io.Serializable;

public class Seats implements Serializable {
    private String BerthType;

    private String SeatType;

    private String SeatNo;

    private String ConvenienceFee;

    private String Fare;

    private String SeatTypeId;
    private String ServiceTax;
    /**
     * Package-private, so classes in this package can read and write these without the accessors;
     * booleans start as false.
     */
    boolean isBooked,isAvaiable,isSleeper;
    /**
     * Ints start as 0, so an index, row or column that was never set reads the same as position 0.
     */
    int index,rowIndex,columnIndex;
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads the same field as isAvaiable(). The setters setIsAvaiable and setAvaiable both write
     * that one field too.
     */
    public boolean getIsAvaiable() {
        return isAvaiable;
    }

    public void setIsAvaiable(boolean avaiable) {
        isAvaiable = avaiable;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * setSleeper and setIsSleeper both write isSleeper and behave the same way.
     */
    public void setSleeper(boolean sleeper) {
        isSleeper = sleeper;
    }

    public boolean isSleeper() {
        return isSleeper;
    }

    public void setIsSleeper(boolean isSleeper) {
        this.isSleeper = isSleeper;
    }




    public String getBerthType() {
        return BerthType;
    }

    public void setBerthType(String BerthType) {
        this.BerthType = BerthType;
    }

    public String getSeatType() {
        return SeatType;
    }

    public void setSeatType(String SeatType) {
        this.SeatType = SeatType;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String SeatNo) {
        this.SeatNo = SeatNo;
    }

    /**
     * Null or empty gives 0. Otherwise the text is parsed, so "52.5" returns 52.5f and non-numeric
     * text throws NumberFormatException.
     */
    public float getServiceTax() {
        if(ServiceTax==null ) return  0;
        if(ServiceTax.equals( "" )) return 0;
        return Float.parseFloat(ServiceTax);
    }

    public void setServiceTax(String serviceTax) {
        this.ServiceTax = serviceTax;
    }

    public float getConvenienceFee() {
        if(ConvenienceFee ==null ) return  0;
        if(ConvenienceFee.equals( "" )) return 0;
        return Float.parseFloat(ConvenienceFee);
    }

    public void setConvenienceFee(String ConvenienceFee) {
        this.ConvenienceFee = ConvenienceFee;
    }

    /**
     * Uses Integer.parseInt, so "3" gives 3 but a decimal string such as "3.0" throws
     * NumberFormatException.
     */
    public int getSeatTypeId() {
        if(SeatTypeId ==null ) return  0;
        if(SeatTypeId.equals( "" )) return 0;
        return Integer.parseInt(SeatTypeId);
    }

    public void setSeatTypeId(String SeatTypeId) {
        this.SeatTypeId = SeatTypeId;
    }

    /**
     * "850" gives 850.0f, and a fare that was never set gives 0 rather than throwing.
     */
    public float getFare() {
        if(Fare ==null ) return  0;
        if(Fare.equals( "" )) return 0;
        return Float.parseFloat(Fare);
    }

    public void setFare(String Fare) {
        this.Fare = Fare;
    }

    public boolean isBooked() {
        return isBooked;
    }

    public void setBooked(boolean booked) {
        isBooked = booked;
    }

    public boolean isAvaiable() {
        return isAvaiable;
    }

    public void setAvaiable(boolean avaiable) {
        isAvaiable = avaiable;
    }

    @Override
    public String toString() {
        // Prints only the raw response strings and leaves out the booked, available and sleeper
        // flags, the indices and the status.
        return "ClassPojo [SeatTypeId = " + SeatTypeId + ", ServiceTax = " + ServiceTax + ", BerthType = " + BerthType + ", SeatType = " + SeatType + ", SeatNo = " + SeatNo + ", ConvenienceFee = " + ConvenienceFee + ", Fare = " + Fare + "]";
    }
}
