package com.drabenia.lifeindia.app.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

public class RoyaltyBonusActivity extends AppCompatActivity {
    WebView mmywebview;
    private AlertDialog alertDialog;
    public ProgressBar mprogressBar2;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_royalty_bonus);
        mToolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Royalty Bonus");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mprogressBar2 = findViewById(R.id.progressBar2);
        mmywebview = findViewById(R.id.mywebview);
        checkConnection();
        loadUrl();
    }

    /**
     * Sets the WebView visible on every call, so a reload after a hide from showSnack or
     * onReceivedError brings it back.
     */
    private void loadUrl() {
        mmywebview.setVisibility(View.VISIBLE);
        mmywebview.loadUrl("https://"+Constant.ip+"/webapps/royaltybonus.html");
        mmywebview.getSettings().setJavaScriptEnabled(true);

        mmywebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mprogressBar2.setVisibility(View.VISIBLE);
                setTitle("It's Loading..");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mprogressBar2.setVisibility(View.GONE);

                setTitle(view.getTitle());


            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);


            }

            // A load error for the main frame hides the whole WebView. super is not called.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    mmywebview.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so it also opens MainActivity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    /**
     * When offline it hides the WebView and shows the Retry dialog, which stays cancelable.
     * When online, dismiss closes it; one dialog is kept and reused.
     */
    public void showSnack(boolean isConnected) {
        final android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (alertDialog == null) alertDialog = builder.create();
        if (!isConnected) {
            mmywebview.setVisibility(View.GONE);
            alertDialog.setTitle("No Internet");
            alertDialog.setMessage("you need to have mobile data or wifi connection to  access this");

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                    if (Conectivitybrodcst.isConnected()) {
                        loadUrl();
                    }
                }
            });
            alertDialog.show();


        } else {
            alertDialog.dismiss();

        }
    }

    /**
     * onResume also runs right after onCreate, so on first open loadUrl runs twice and the page is
     * requested twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUrl();
    }

    /**
     * Starts MainActivity first, then super finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        super.onBackPressed();
    }
}
