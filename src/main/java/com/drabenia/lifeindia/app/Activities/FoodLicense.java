/*
 * Shows a server-hosted page in a JavaScript-enabled WebView and offers a Submit button that opens
 * FoodLicenseApplication. The button appears only after a page finishes without a main-frame load
 * error. loadFailed links the WebViewClient callbacks: onPageStarted resets it, onReceivedError
 * sets it, and onPageFinished reads it.
 */
package com.drabenia.lifeindia.app.Activities;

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
import android.widget.Button;
import android.widget.ProgressBar;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

public class FoodLicense extends AppCompatActivity {
    Toolbar mtoolbar;
    WebView mmywebview;
    Button submit;
    public ProgressBar mprogressBar2;
    /**
     * True once the current navigation's main frame has failed; it is reset at each page start.
     */
    boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_license);

        mtoolbar = (Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("FOOD LICENSE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mmywebview = (WebView)findViewById(R.id.mywebview);
        submit = (Button)findViewById(R.id.submit_pay);
        mprogressBar2 = (ProgressBar)findViewById(R.id.progressBar2);

        // Hidden until a page has loaded, so the form can't be opened before the page is shown.
        submit.setVisibility(View.GONE);

        loadUrl();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the application form on top, so Back returns to this page.
                Intent intent = new Intent(getApplicationContext(),FoodLicenseApplication.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void loadUrl() {
        mmywebview.setVisibility(View.VISIBLE);
        // The host comes from Constant.ip, and only the path is fixed here.
        mmywebview.loadUrl("https://"+Constant.ip+"/webapps/food-license.html");
        mmywebview.getSettings().setJavaScriptEnabled(true);
        mmywebview.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mprogressBar2.setVisibility(View.VISIBLE);
                // A placeholder title is shown while the page loads; onPageFinished replaces it
                // with the page's title.
                setTitle("It's Loading..");
                loadFailed = false;
                // Each new navigation, including links followed inside the page, hides Submit
                // until that load finishes.
                submit.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // show the submit button once the page has loaded
                mprogressBar2.setVisibility(View.GONE);
                setTitle(view.getTitle());
                if (!loadFailed) {
                    submit.setVisibility(View.VISIBLE);
                }
            }

            // HTTP error statuses go only to the default handling and don't set loadFailed, so
            // onPageFinished still shows Submit for them.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            // A main-frame load error is recorded so that onPageFinished keeps Submit hidden over
            // the error page.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors in images, scripts and other subresources are ignored, so they don't hide
                // Submit.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }
        });
    }

}
