/*
 * Shows a list of circles to pick from, using circle data already held by the GetOperator
 * singleton; this screen makes no network request. Whether the intent carries a "mobile" extra
 * decides which CircleAdapter constructor is used. With the extra, the adapter also gets the
 * provider name, provider id and position. Both back and the home arrow simply finish the
 * activity.
 */
package com.drabenia.lifeindia.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.drabenia.lifeindia.app.Adapter.CircleAdapter;
import com.drabenia.lifeindia.app.Model.Circle.CircleResponse;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.GetOperator;
import com.google.gson.Gson;

public class CircleActivity extends AppCompatActivity {
    RequestQueue requestQueue;
    RecyclerView circle_recyclerView;

    /**
     * Read from the "position" extra, and -1 when that extra is absent.
     */
    private int operatarPosition;
    private CircleAdapter circleAdapter;
    private GetOperator getOperatorNow;
    private Gson gson;
    private CircleResponse circleResponse;
    /**
     * These defaults are overwritten whenever the "mobile" extra is present, even if the product
     * extras are missing, because getStringExtra then returns null.
     */
    private String providerName = "Test", providerId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        getOperatorNow=GetOperator.getOperatorSingleTon(this);
        // Assumes the singleton was already given a CircleResponse elsewhere; getCircles is called
        // on it directly.
        circleResponse=getOperatorNow.getCircleResponse();

        getSupportActionBar().setTitle("Select Circle");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only the presence of "mobile" matters here; its value is never read.
        if (getIntent().hasExtra("mobile")){
            providerName = getIntent().getStringExtra("productname");
            providerId = getIntent().getStringExtra("productid");
            operatarPosition = getIntent().getIntExtra("position",-1);

            circleAdapter=new CircleAdapter(this,circleResponse.getCircles(),providerName, providerId,operatarPosition);
        }
        else{
            // Without operator details the adapter gets only the circle list and a true flag.
            circleAdapter=new CircleAdapter(this,circleResponse.getCircles(),true);
        }
        circle_recyclerView = (RecyclerView) findViewById(R.id.circle_recylerview);
        // Row size does not depend on content, so RecyclerView can skip re-measuring the list when
        // items change.
        circle_recyclerView.setHasFixedSize(true);
        circle_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        circle_recyclerView.setAdapter(circleAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id==android.R.id.home){
            // Home finishes the screen instead of navigating to a parent activity.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finish();
    }
}
