package com.drabenia.lifeindia.app.Singleton;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.drabenia.lifeindia.app.Model.Circle.CircleResponse;
import com.drabenia.lifeindia.app.Model.ProviderResponse;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the provider list and circle data. Filtering methods return new lists,
 * so callers can modify them without touching the stored list.
 */
public class GetOperator {

    private static final String TAG = GetOperator.class.getSimpleName();

    /**
     * Created once on first request and reused afterwards.
     */
    private static GetOperator getOperatorObject;

    private RequestQueue requestQueue;
    private List<ProvidersItem> providersItemList;
    private Context context;
    private ProviderResponse providerResponse;
    private com.drabenia.lifeindia.app.Model.Circle.CircleResponse circleResponse;
    private Gson gson;


    public GetOperator(Context context) {
        this.context = context;

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. Only the first
     * caller's Context is kept; later Context arguments are ignored.
     */
    public static synchronized GetOperator getOperatorSingleTon(Context context) {
        if (getOperatorObject == null) {
            getOperatorObject = new GetOperator(context);
        }
        return getOperatorObject;
    }


    /**
     * Returns null, not an empty list, while no provider list is held. An empty list means the
     * list exists but nothing matched.
     */
    public List<ProvidersItem> getRechargeProvider(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        if (providersItemList == null) {
            return null;
        }
        for (ProvidersItem item : providersItemList) {

            // Exact, case-sensitive match on the service name.
            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }


    /**
     * Unlike getRechargeProvider(String), this has no null check on providersItemList before
     * iterating.
     */
    public List<ProvidersItem> getInsurenceProvider(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        for (ProvidersItem item : providersItemList) {
            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }

    public List<ProvidersItem> getTelephoneBill(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        for (ProvidersItem item : providersItemList) {
            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }

    /**
     * Maps a numeric service id to a service name: 1 is "Prepaid-Mobile" and 4 is
     * "Postpaid-Mobile". Any other id keeps the initial name.
     */
    public List<ProvidersItem> getRechargeProvider(int serviceId) {
        List<ProvidersItem> providersItems = new ArrayList<>();
        String serviceName = "";
        if (serviceId == 1) {
            serviceName = "Prepaid-Mobile";
        } else if (serviceId == 4) {
            serviceName = "Postpaid-Mobile";
        }
        return getRechargeProvider(serviceName);
    }


    public CircleResponse getCircleResponse() {
        return circleResponse;
    }


    public List<ProvidersItem> getElectricityBoard(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        for (ProvidersItem item : providersItemList) {
            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }

    /**
     * Returns the held list itself, not a copy, and it may be null.
     */
    public List<ProvidersItem> getProvidersItemList() {
        return providersItemList;
    }

}
