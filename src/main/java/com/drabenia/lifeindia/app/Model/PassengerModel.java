/*
 * Collects one traveller's form entries through one setter per field; nothing is checked or
 * converted, so Age stays text such as 34 and any field that is never set stays null.
 */
package com.drabenia.lifeindia.app.Model;

/**
 * Details of one traveller as entered in a passenger form; all values stay as the form's text.
 */
public class PassengerModel {
    /**
     * Package-private, so classes in this package can read or write them without the setters.
     */
    String Title, Gender, Age, FirstName, LastName, SeatNumber;

    public void setTitle(String title) {
        Title = title;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setSeatNumber(String seatNumber) {
        SeatNumber = seatNumber;
    }
}
