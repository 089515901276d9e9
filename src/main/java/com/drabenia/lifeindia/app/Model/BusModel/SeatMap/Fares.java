/*
 * Holds one fare entry for a seat type, keeping each value as the raw string it was set with. The
 * numeric getters turn those strings into int or float on each call and return 0 when the value is
 * null or empty.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

public class Fares {
    private String SeatTypeId;

    private String ServiceTax;

    private String SeatType;

    private String ConvenienceFee;

    private String Fare;

    /**
     * Returns 0 for null or empty. Otherwise it parses with Integer.parseInt, so "2" gives 2,
     * while a decimal such as "2.0" or other text throws NumberFormatException.
     */
    public int getSeatTypeId() {
        if(SeatTypeId == null)
            return 0;
        if(SeatTypeId.equals("") )
            return 0;
        else
        return Integer.parseInt(SeatTypeId);
    }

    public void setSeatTypeId(String seatTypeId) {
        SeatTypeId = seatTypeId;
    }

    public float getServiceTax() {
        if(ServiceTax== null || ServiceTax.equals("")) return  0;
        else return Float.parseFloat(ServiceTax);
    }

    public void setServiceTax(String serviceTax) {
        ServiceTax = serviceTax;
    }

    public String getSeatType() {
        return SeatType;
    }

    public void setSeatType(String seatType) {
        SeatType = seatType;
    }

    public float getConvenienceFee() {
        if(ConvenienceFee==null || ConvenienceFee.equals("")) return 0;
                else return Float.parseFloat(ConvenienceFee);

    }

    public void setConvenienceFee(String convenienceFee) {
        ConvenienceFee = convenienceFee;
    }

    /**
     * Follows the same rule as the other amount getters: "599.00" gives 599.0f, null or "" gives
     * 0, and non-numeric text throws NumberFormatException.
     */
    public float getFare() {
        if(Fare==null || Fare.equals("")) return 0;
        else
        return Float.parseFloat(Fare);
    }

    public void setFare(String fare) {
        Fare = fare;
    }

    @Override
    public String toString() {
        // Prints the raw stored strings, so a fare that was never set shows as null here while
        // getFare reports 0.
        return "ClassPojo [SeatTypeId = " + SeatTypeId + ", ServiceTax = " + ServiceTax + ", SeatType = " + SeatType + ", ConvenienceFee = " + ConvenienceFee + ", Fare = " + Fare + "]";
    }
}
