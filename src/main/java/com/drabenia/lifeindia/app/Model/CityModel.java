package com.drabenia.lifeindia.app.Model;

/**
 * One origin or destination city of the bus search. toString gives the name, because the spinner
 * and auto-complete adapters show it and the typed text is matched against getName.
 */
public class CityModel {
    int id;
    String name;

    public CityModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
