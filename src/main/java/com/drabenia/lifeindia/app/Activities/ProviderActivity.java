/*
 * Shows a two-column grid of operators received through the launching intent. The list is read
 * from an extra keyed by the simple class name of ProvidersItem. If that extra is missing, no
 * adapter is attached and the grid stays empty. This activity receives item taps through
 * getPostiton but does nothing with them. Both the toolbar up button and Back simply finish the
 * activity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.drabenia.lifeindia.app.Adapter.RecylerOperatorAdapter;
import com.drabenia.lifeindia.app.Model.ProviderResponse;
import com.drabenia.lifeindia.app.Model.ProvidersItem;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.EqualSpacingItemDecoration;
import com.drabenia.lifeindia.app.Singleton.GetOperator;
import com.google.gson.Gson;

import java.util.List;

public class ProviderActivity extends AppCompatActivity implements RecylerOperatorAdapter.GetOnClickPosition {
    private static final String TAG = ProviderActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecylerOperatorAdapter adapter;
    private List<ProvidersItem> providersItemList;
    private RequestQueue requestQueue;

    private String url = "https://www.pay2all.in/web-api/get-provider?api_token=YOUR_API_TOKEN";
    private ProviderResponse providerResponse;
    private Gson gson;
    private String sorttingType;
    private String providerName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider);
        GetOperator.getOperatorSingleTon(this);

        recyclerView = (RecyclerView) findViewById(R.id.operatorRecylerView);
        getSupportActionBar().setTitle("Select Operator");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gson = new Gson();
        // The extra key is "ProvidersItem". The list must have been put in as a Serializable, and
        // it is cast back without a type check.
        if (getIntent().hasExtra(ProvidersItem.class.getSimpleName())) {
            providersItemList = (List<ProvidersItem>) getIntent().getSerializableExtra(ProvidersItem.class.getSimpleName());

            // The activity passes itself as the click listener, so adapter taps arrive in
            // getPostiton.
            adapter = new RecylerOperatorAdapter(this, providersItemList,this);
            recyclerView.setLayoutManager(new GridLayoutManager(ProviderActivity.this, 2));
            // Equal spacing is applied around each cell of the two-column grid.
            recyclerView.addItemDecoration(new EqualSpacingItemDecoration(16));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        if (id == android.R.id.home) {
            // Finishing returns to whichever screen launched this one instead of a fixed parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Skips the default handling and just finishes, the same result as the up button.
        finish();
    }

    @Override
    public void getPostiton(int position, View view) {

    }
}
