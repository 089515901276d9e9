/*
 * Top-level response for a seat map: a status read as an int, a track id, failure remarks and the
 * SeatMapOutput payload, which holds the stops, fares and seat layout.
 */
package com.drabenia.lifeindia.app.Model.BusModel.SeatMap;

public class SeatMap
{
    private String FailureRemarks;

    public String getFailureRemarks() {
        return FailureRemarks;
    }

    public void setFailureRemarks(String failureRemarks) {
        FailureRemarks = failureRemarks;
    }

    private String ResponseStatus;

    /**
     * Parses on every call with no null or empty check: "1" returns 1, while a null or non-numeric
     * status throws NumberFormatException.
     */
    public int getResponseStatus() {
        return Integer.parseInt(ResponseStatus);
    }

    public void setResponseStatus(String ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    private String UserTrackId;

    public String getUserTrackId() {
        return UserTrackId;
    }

    public void setUserTrackId(String UserTrackId) {
        this.UserTrackId = UserTrackId;
    }

    private SeatMapOutput SeatMapOutput;

    public SeatMapOutput getSeatMapOutput() {
        return SeatMapOutput;
    }

    public void setSeatMapOutput(SeatMapOutput SeatMapOutput) {
        this.SeatMapOutput = SeatMapOutput;
    }

    @Override
    public String toString() {
        // FailureRemarks is not included in this string.
        return "ClassPojo [ResponseStatus = " + ResponseStatus + ", UserTrackId = " + UserTrackId + ", SeatMapOutput = " + SeatMapOutput + "]";
    }
}
