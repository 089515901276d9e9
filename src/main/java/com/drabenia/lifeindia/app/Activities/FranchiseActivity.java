/*
 * Shows the franchise application form as a web page and offers a button that opens the
 * FranchisePay screen. onCreate hides the button and starts the load. The WebViewClient then shows
 * a progress bar and a loading title while a page loads. When a page finishes, the button appears
 * only if the WebView is still visible, and the WebView is hidden once the main page has failed to
 * load.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.drabenia.lifeindia.app.R;
import com.drabenia.lifeindia.app.Singleton.Constant;

public class FranchiseActivity extends AppCompatActivity {

    WebView mmywebview;
    Toolbar mtoolbar;
    Button submit;
    public ProgressBar mprogressBar2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("Franchise Application");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mmywebview = (WebView) findViewById(R.id.mywebview);
        submit = (Button) findViewById(R.id.submit_pay);
        mprogressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        // The button starts hidden, so it cannot be tapped before the form page has finished
        // loading.
        submit.setVisibility(View.GONE);
        loadUrl();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),FranchisePay.class));
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    private void loadUrl() {
        // This is the only place that makes the WebView visible again after a main-frame error has
        // hidden it.
        mmywebview.setVisibility(View.VISIBLE);
        // The host comes from Constant.ip, and the page is fetched over HTTPS.
        mmywebview.loadUrl("https://" + Constant.ip + "/webapps/franchise-application.html");
        WebSettings webSettings = mmywebview.getSettings();
        // With no cache and no app cache, each visit fetches the form again from the server.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        mmywebview.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mprogressBar2.setVisibility(View.VISIBLE);
                // This loading title stays until onPageFinished replaces it with the page's own
                // title.
                setTitle("It's Loading..");

                // Each new navigation hides the button again, including links followed inside the
                // form.
                submit.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mprogressBar2.setVisibility(View.GONE);
                setTitle(view.getTitle());
                // The WebView's visibility is the success flag shared with onReceivedError.
                submit.setVisibility(mmywebview.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // This only delegates to super, so an HTTP error status does not hide the WebView
                // and the button can still appear.
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // When the main page fails to load the WebView is hidden, and onPageFinished then
                // keeps the submit button hidden.
                if (request.isForMainFrame()) {
                    // Failures of subresources such as images or scripts leave the WebView shown.
                    mmywebview.setVisibility(View.GONE);
                }

            }
        });


    }

}
