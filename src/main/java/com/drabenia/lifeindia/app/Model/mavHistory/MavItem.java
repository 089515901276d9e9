/*
 * Holds one entry of a JSON list read with Gson: each @SerializedName maps a JSON key onto a
 * private field, and the getters and setters pass those fields through unchanged. Every value is
 * kept as a String except disburstment, which is a float, so callers must parse amounts and dates
 * themselves. Because the class is Serializable, an instance can also travel through Java
 * serialization.
 */
package com.drabenia.lifeindia.app.Model.mavHistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("all")
public class MavItem implements Serializable {

    /**
     * Gson matches the JSON key exactly, so the spelling user_uniqeId must stay as the server
     * sends it; a key absent from the JSON leaves the field null.
     */
    @SerializedName("user_uniqeId")
    private String userUniqeId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("buydate")
    private String buydate;

    @SerializedName("created_on")
    private String createdOn;

    /**
     * As a primitive float this stays 0.0f when the key is missing, since nothing else assigns it;
     * a value such as 1500.5 is held as a number, not as text.
     */
    @SerializedName("disburstment")
    private float disburstment;

    @SerializedName("id")
    private String id;

    @SerializedName("userid")
    private String userid;

    @SerializedName("mav_amount")
    private String mavAmount;

    @SerializedName("mav_duration")
    private String mavDuration;

    public String getUserUniqeId() {
        return userUniqeId;
    }

    public void setUserUniqeId(String value) {
        userUniqeId = value;
    }

    public MavItem() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String value) {
        amount = value;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String value) {
        buydate = value;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String value) {
        createdOn = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String value) {
        userid = value;
    }

    public String getMavAmount() {
        return mavAmount;
    }

    public void setMavAmount(String value) {
        mavAmount = value;
    }

    public String getMavDuration() {
        return mavDuration;
    }

    public void setMavDuration(String value) {
        mavDuration = value;
    }

    public float getDisburstment() {
        return disburstment;
    }

    public void setDisburstment(float disburstment) {
        this.disburstment = disburstment;
    }

    /**
     * Labels each value with its JSON key, for example user_uniqeId = 'null' when unset;
     * disburstment is the one field not included in the text.
     */
    @Override
    public String toString() {
        return
                "MavItem{" +
                        "user_uniqeId = '" + userUniqeId + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",buydate = '" + buydate + '\'' +
                        ",created_on = '" + createdOn + '\'' +
                        ",id = '" + id + '\'' +
                        ",userid = '" + userid + '\'' +
                        ",mav_amount = '" + mavAmount + '\'' +
                        ",mav_duration = '" + mavDuration + '\'' +
                        "}";
    }
}
