/*
 * Shows an animated loader for three seconds while it sets up the operator singleton, preloads the
 * Razorpay checkout and requests slider data, then opens MainActivity and finishes. The slider
 * reply is stored as raw text in a static field and is not parsed here.
 */
package com.drabenia.lifeindia.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;
import com.drabenia.lifeindia.app.Singleton.GetOperator;
import com.drabenia.lifeindia.app.Singleton.RequestHandler;
import com.razorpay.Checkout;

public class SplashScreen extends AppCompatActivity {

    /**
     * Delay before MainActivity starts, in milliseconds: 3000 ms, which is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    /**
     * Raw slider reply text. It is set only when the request succeeds, so a failed request leaves
     * it at its initial value.
     */
    public static String SliderResponse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        GetOperator.getOperatorSingleTon(SplashScreen.this);

        ImageView imageView = (ImageView) findViewById(R.id.image_splashloader);

        Glide.with(this).load(R.drawable.loadernew).into(imageView);

        getoffer();

        Checkout.preload(getApplicationContext());

        // The timer does not wait for getoffer, so MainActivity can start before the slider reply
        // has arrived. finish removes the splash screen from the back stack, so Back does not
        // return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        }, SPLASH_TIME_OUT);

    }


    private void getoffer() {

        StringRequest stringRequest =  new StringRequest(Request.Method.POST, Constant.ApplicationSlider, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                SliderResponse = response;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestHandler.getInstance(this).addToRequestQueue(stringRequest);
    }


}
