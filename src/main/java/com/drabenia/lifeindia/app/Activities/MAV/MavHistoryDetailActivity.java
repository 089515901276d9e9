package com.drabenia.lifeindia.app.Activities.MAV;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Model.mavHistory.MavItem;
import com.drabenia.lifeindia.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one MAV purchase and offers its transfer. The purchase comes either as the Gson JSON of
 * MavPurchaseList.Data ("MyStudentObjectAsString") or as a MavItem ("mav"). The statics are what
 * MavTransfer reads.
 */
public class MavHistoryDetailActivity extends AppCompatActivity {
    public static String PurchaseQuantity, MavPurchaseId, MavId;
    Toolbar mtoolbar;
    TextView mpurchaseDate, mpurchaseAmount, mremainingQuantity, mmaturityDate, mmaturityAmount;
    Button mtransfermav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mav_history_detail);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("MAV DETAILS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mpurchaseDate = (TextView) findViewById(R.id.purchaseDate);
        mpurchaseAmount = (TextView) findViewById(R.id.purchaseamount);
        mremainingQuantity = (TextView) findViewById(R.id.remainingQuantity);
        mmaturityDate = (TextView) findViewById(R.id.maturity_date);
        mmaturityAmount = (TextView) findViewById(R.id.maturityAmount);
        mtransfermav = (Button) findViewById(R.id.transfermav);

        String json = getIntent().getStringExtra("MyStudentObjectAsString");
        if (json != null) {
            try {
                JSONObject d = new JSONObject(json);
                PurchaseQuantity = d.getString("PurchaseQuantity");
                MavPurchaseId = d.getString("Id");
                MavId = d.getString("MavId");
                mpurchaseDate.setText(d.getString("PurchaseDate") + " : " + d.getString("PurchaseTime"));
                mpurchaseAmount.setText(d.getString("PurchaseAmount"));
                mremainingQuantity.setText(PurchaseQuantity);
                mmaturityDate.setText(d.getString("MaturityDate"));
                mmaturityAmount.setText(d.getString("MaturityAmount"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A MavItem carries no quantity or MAV id.
            MavItem item = (MavItem) getIntent().getSerializableExtra("mav");
            PurchaseQuantity = null;
            MavPurchaseId = item.getId();
            MavId = null;
            mpurchaseDate.setText(item.getBuydate());
            mpurchaseAmount.setText(item.getAmount());
            mmaturityDate.setText(item.getMavDuration());
            mmaturityAmount.setText(item.getMavAmount());
        }

        mtransfermav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MavHistoryDetailActivity.this, MavTransfer.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
