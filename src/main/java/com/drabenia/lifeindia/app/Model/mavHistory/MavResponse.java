/*
 * Wraps a JSON reply read with Gson: the mav key fills a list of MavItem entries and status holds
 * the reply's status string.
 */
package com.drabenia.lifeindia.app.Model.mavHistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("all")
public class MavResponse implements Serializable{

    /**
     * Null when the key is absent; toString prints the list through each MavItem's own toString.
     */
    @SerializedName("mav")
    private List<MavItem> mav;

    @SerializedName("status")
    private String status;

    public void setMav(List<MavItem> mav) {
        this.mav = mav;
    }

    public List<MavItem> getMav() {
        return mav;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return
                "MavResponse{" +
                        "mav = '" + mav + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
