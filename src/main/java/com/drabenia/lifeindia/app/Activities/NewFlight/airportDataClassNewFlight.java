/*
 * Holds one airport record as nine plain strings: id, airport name, city name and code, country,
 * creation date and time, status and an active flag. Each getter and setter returns or stores the
 * value unchanged, with no checks or conversion. Empty, null or unparsed values pass through
 * exactly as given.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

public class airportDataClassNewFlight {
    String Id;
    String AirportName;
    String CityName;
    String CityCode;
    String CountryName;
    /**
     * The creation date and time are kept as two separate strings and are never parsed here.
     */
    String CreateDate;
    String CreateTime;
    String Status;
    String Active;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAirportName() {
        return AirportName;
    }

    public void setAirportName(String airportName) {
        AirportName = airportName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }
}
