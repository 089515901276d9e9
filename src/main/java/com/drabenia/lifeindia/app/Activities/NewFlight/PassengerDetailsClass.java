/*
 * Holds one passenger's booking details as plain strings, with a getter and a setter for each
 * field. Implementing Serializable lets an instance, or a list of them, be put into an Intent
 * extra or a Bundle.
 */
package com.drabenia.lifeindia.app.Activities.NewFlight;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding or removing
 * fields changes it, and instances serialized before the change can no longer be read.
 */
public class PassengerDetailsClass implements Serializable {

    String PassengerType;
    String Title;
    String FirstName;
    String LastName;
    String Gender;
    /**
     * Age and DateofBirth are stored as free text; nothing here parses them or checks them against
     * each other.
     */
    String Age;
    String DateofBirth;
    String IdentityProofId;
    String IdentityProofNumber;
    /**
     * None of the fields has a default value, so any field that was never set returns null from
     * its getter.
     */
    String LCCBaggageRequest;
    String LCCMealsRequest;
    String OtherSSRRequest;
    String SeatRequest;

    public String getPassengerType() {
        return PassengerType;
    }

    public void setPassengerType(String passengerType) {
        PassengerType = passengerType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public String getDateofBirth() {
        return DateofBirth;
    }

    public void setDateofBirth(String dateofBirth) {
        DateofBirth = dateofBirth;
    }

    public String getIdentityProofId() {
        return IdentityProofId;
    }

    public void setIdentityProofId(String identityProofId) {
        IdentityProofId = identityProofId;
    }

    public String getIdentityProofNumber() {
        return IdentityProofNumber;
    }

    public void setIdentityProofNumber(String identityProofNumber) {
        IdentityProofNumber = identityProofNumber;
    }

    public String getLCCBaggageRequest() {
        return LCCBaggageRequest;
    }

    public void setLCCBaggageRequest(String LCCBaggageRequest) {
        this.LCCBaggageRequest = LCCBaggageRequest;
    }

    public String getLCCMealsRequest() {
        return LCCMealsRequest;
    }

    public void setLCCMealsRequest(String LCCMealsRequest) {
        this.LCCMealsRequest = LCCMealsRequest;
    }

    public String getOtherSSRRequest() {
        return OtherSSRRequest;
    }

    public void setOtherSSRRequest(String otherSSRRequest) {
        OtherSSRRequest = otherSSRRequest;
    }

    public String getSeatRequest() {
        return SeatRequest;
    }

    public void setSeatRequest(String seatRequest) {
        SeatRequest = seatRequest;
    }
}
