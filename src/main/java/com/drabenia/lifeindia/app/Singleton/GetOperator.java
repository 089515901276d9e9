/*
 * Keeps one shared, lazily created store of operator (provider) and circle lists fetched from the
 * server, and filters the providers by service name. getOperatorSingleTon creates the instance
 * and, while either list is missing, posts two requests through RequestHandler. Each reply is
 * parsed into the fields, which the getters then read. The fetch is asynchronous, so getters
 * called right after the first getOperatorSingleTon may still see no data. Callers should go
 * through getOperatorSingleTon, since only it starts loading.
 */
package com.drabenia.lifeindia.app.Singleton;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drabenia.lifeindia.app.Model.Circle.CircleResponse;
import com.drabenia.lifeindia.app.Model.Circle.CirclesItem;
import com.drabenia.lifeindia.app.Model.ProviderResponse;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GetOperator {

    private static final String TAG = GetOperator.class.getSimpleName();

    private static GetOperator getOperatorObject;

    private RequestQueue requestQueue;
    private List<ProvidersItem> providersItemList;
    private Context context;
    private ProviderResponse providerResponse;
    private com.drabenia.lifeindia.app.Model.Circle.CircleResponse circleResponse;
    private Gson gson;


    /**
     * Building an instance directly starts no load, so its lists stay null until load runs.
     */
    public GetOperator(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * Loads the operator list (its OPERATORDETAILS rows as providers) and the circle list (its
     * CIRCLEDETAILS rows as circles). Until the replies arrive, the getters see no data.
     */
    private void load() {
        // No error listener is given. A failed request leaves both fields as they were, and the
        // only retry comes from a later getOperatorSingleTon call.
        RequestHandler.getInstance(context).addToRequestQueue(new StringRequest(Request.Method.POST, Constant.OperatorList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a JSON array whose first object holds an
                            // OPERATORDETAILS array. Otherwise the JSONException is printed and
                            // providersItemList stays null, so the next getOperatorSingleTon call
                            // asks again.
                            JSONArray rows = new JSONArray(response).getJSONObject(0).getJSONArray("OPERATORDETAILS");
                            providerResponse = new ProviderResponse();
                            // Arrays.asList gives a fixed-size list, so adding to or removing from
                            // getProvidersItemList() throws UnsupportedOperationException. The
                            // circle list is instead copied into an ArrayList and can grow.
                            providerResponse.setProviders(Arrays.asList(gson.fromJson(rows.toString(), ProvidersItem[].class)));
                            providersItemList = providerResponse.getProviders();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null));
        RequestHandler.getInstance(context).addToRequestQueue(new StringRequest(Request.Method.POST, Constant.CircleList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray rows = new JSONArray(response).getJSONObject(0).getJSONArray("CIRCLEDETAILS");
                            circleResponse = new CircleResponse();
                            circleResponse.setCircles(new ArrayList<>(Arrays.asList(gson.fromJson(rows.toString(), CirclesItem[].class))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null));
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. Only the first
     * caller's Context is kept; later Context arguments are ignored. While the lists are not
     * loaded, each call asks for them again.
     */
    public static synchronized GetOperator getOperatorSingleTon(Context context) {
        if (getOperatorObject == null) {
            getOperatorObject = new GetOperator(context);
        }
        // Both requests are sent again even if only one list is missing. A call made while earlier
        // requests are still pending queues another pair.
        if (getOperatorObject.providersItemList == null || getOperatorObject.circleResponse == null) {
            getOperatorObject.load();
        }
        return getOperatorObject;
    }


    /**
     * Returns null, not an empty list, before the providers load. Matching uses equals, so service
     * names must match exactly, including case.
     */
    public List<ProvidersItem> getRechargeProvider(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        if (providersItemList == null) {
            return null;
        }
        for (ProvidersItem item : providersItemList) {

            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }


    /**
     * Unlike getRechargeProvider(String), this returns an empty list while no provider list is
     * held.
     */
    public List<ProvidersItem> getInsurenceProvider(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        if (providersItemList == null) {
            return providersItem;
        }
        for (ProvidersItem item : providersItemList) {
            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }

    public List<ProvidersItem> getTelephoneBill(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        if (providersItemList == null) {
            return providersItem;
        }
        for (ProvidersItem item : providersItemList) {
            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }

    /**
     * Example: 1 filters for "Prepaid-Mobile" and 4 for "Postpaid-Mobile"; any other id sets no
     * name. Because it is built on getRechargeProvider(String), it also returns null before
     * loading.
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


    /**
     * Null until the circle reply has been parsed.
     */
    public CircleResponse getCircleResponse() {
        return circleResponse;
    }


    public List<ProvidersItem> getElectricityBoard(String service) {
        List<ProvidersItem> providersItem = new ArrayList<>();
        if (providersItemList == null) {
            return providersItem;
        }
        for (ProvidersItem item : providersItemList) {
            if (item.getService().equals(service)) {
                providersItem.add(item);
            }
        }
        return providersItem;
    }

    /**
     * Null before loading; after that, it is the fixed-size list described in load.
     */
    public List<ProvidersItem> getProvidersItemList() {
        return providersItemList;
    }

}
