package com.drabenia.lifeindia.app.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One operator of the operator list (an OPERATORDETAILS row), as GetOperator holds it. Serializable,
 * because lists of it and single items travel as intent extras.
 */
public class ProvidersItem implements Serializable {

    /**
     * The service the operator belongs to, e.g. "Prepaid-Mobile", "DTH" or "GAS".
     */
    @SerializedName("ServiceType")
    private String service;

    @SerializedName("OperatorName")
    private String providerName;

    @SerializedName("OperatorCode")
    private String providerId;

    /**
     * A logo URL, or "Image Not Provide" when the operator has none.
     */
    @SerializedName("OperatorImageUrl")
    private String providerImage;

    public String getService() {
        return service;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderImage() {
        return providerImage;
    }
}
