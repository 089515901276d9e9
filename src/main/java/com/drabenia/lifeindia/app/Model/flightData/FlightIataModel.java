package com.drabenia.lifeindia.app.Model.flightData;

/**
 * One airport of the IATA code list. The dropdowns of FlightActivity show and filter by toString,
 * so it returns codeTitle, the text that getModelFromIataCode matches back.
 */
public class FlightIataModel {
    private int id;
    private String code;
    private String codeTitle;
    private String codeType;

    public FlightIataModel(int id, String code, String codeTitle, String codeType) {
        this.id = id;
        this.code = code;
        this.codeTitle = codeTitle;
        this.codeType = codeType;
    }

    public String getCode() {
        return code;
    }

    public String getCodeTitle() {
        return codeTitle;
    }

    @Override
    public String toString() {
        return codeTitle;
    }
}
