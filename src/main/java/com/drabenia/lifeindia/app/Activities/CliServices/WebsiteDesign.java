/*
 * Shows a website design page from the server host in a WebView and offers a button that opens
 * WebSiteApplyFromActivity. The button stays hidden while a page is loading and appears only after
 * a load finishes with the WebView still visible. The WebViewClient callbacks switch the progress
 * bar, the activity title and the button as each load starts, finishes or fails.
 */
package com.drabenia.lifeindia.app.Activities.CliServices;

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

public class WebsiteDesign extends AppCompatActivity {
    WebView mmywebview;
    Toolbar mtoolbar;
    public ProgressBar mprogressBar2;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_design);
        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("WEBSITE DESIGN");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mmywebview = (WebView) findViewById(R.id.mywebview);
        submit = (Button) findViewById(R.id.submit_pay);
        mprogressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        // Hidden at the start so the apply form cannot be opened before the page has loaded.
        submit.setVisibility(View.GONE);
        loadUrl();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),WebSiteApplyFromActivity.class));
            }
        });
    }
    private void loadUrl() {
        mmywebview.setVisibility(View.VISIBLE);
        // The page path is fixed and only the host comes from Constant.ip, fetched over https.
        mmywebview.loadUrl("https://" + Constant.ip+"/webapps/website_design.html");
        // Caching is turned off in both the cache mode and the app cache, so each visit fetches
        // the page from the server; JavaScript is enabled for the page's scripts.
        mmywebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mmywebview.getSettings().setAppCacheEnabled(false);
        mmywebview.getSettings().setJavaScriptEnabled(true);
        mmywebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every new load, including a link followed inside the page, shows the progress
                // bar and hides the button again.
                mprogressBar2.setVisibility(View.VISIBLE);
                setTitle("It's Loading..");
                submit.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mprogressBar2.setVisibility(View.GONE);
                // The activity title changes from the loading text to the page's own title.
                setTitle(view.getTitle());
                // onPageFinished also fires after a failed load; the button stays hidden beside the
                // WebView that onReceivedError hid.
                if (mmywebview.getVisibility() == View.VISIBLE) {
                    submit.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Hides the WebView only when the main page fails to load; errors for subresources
                // are ignored.
                if (request.isForMainFrame()) {
                    mmywebview.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back and reports the event as handled.
        onBackPressed();
        return true;
    }
}
