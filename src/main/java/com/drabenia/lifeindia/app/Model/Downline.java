/*
 * Plain string holder for one downline entry: id, referal_code, user name, unique ID and
 * commission total. The constructor sets them, and getters and setters read or replace each one.
 */
package com.drabenia.lifeindia.app.Model;

public class Downline {
    String id;
    String referal_code;
    String user_name;
    String user_uniqeId;
    String totalcommision;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReferal_code() {
        return referal_code;
    }

    public void setReferal_code(String referal_code) {
        this.referal_code = referal_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_uniqeId() {
        return user_uniqeId;
    }

    public void setUser_uniqeId(String user_uniqeId) {
        this.user_uniqeId = user_uniqeId;
    }

    public String getTotalcommision() {
        return totalcommision;
    }

    public void setTotalcommision(String totalcommision) {
        this.totalcommision = totalcommision;
    }

    /**
     * Arguments are not in field order: user_uniqeId is taken from the fifth argument and
     * totalcommision from the sixth, so callers must pass them in those positions.
     */
    public Downline(String id, String referal_code, String user_name, String totalcomm, String user_uniqeId, String totalcommision) {
        this.id = id;
        this.referal_code = referal_code;
        this.user_name = user_name;
        this.user_uniqeId = user_uniqeId;
        this.totalcommision = totalcommision;
    }
}
