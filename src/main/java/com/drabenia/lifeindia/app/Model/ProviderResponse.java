/*
 * Gson target holding the providers JSON array as a List of ProvidersItem. The list is null when
 * the key is absent, and toString embeds its string form.
 */
package com.drabenia.lifeindia.app.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProviderResponse{

    @SerializedName("providers")
    private List<ProvidersItem> providers;

    public void setProviders(List<ProvidersItem> providers) {
        this.providers = providers;
    }

    public List<ProvidersItem> getProviders() {
        return providers;
    }

    @Override
    public String toString() {
        return
                "ProviderResponse{" +
                        "providers = '" + providers + '\'' +
                        "}";
    }
}
