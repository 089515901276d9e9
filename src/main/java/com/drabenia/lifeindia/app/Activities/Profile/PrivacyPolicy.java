/*
 * Shows a remote privacy-policy page in a WebView, with a progress bar, pull-to-refresh, and an
 * offline dialog that has a Retry button. Connectivity comes from the static
 * Conectivitybrodcst.isConnected(). When connected, showSnack loads the page and closes the
 * dialog. When offline, it hides the WebView and shows the dialog. LoadPrivacyPolicy applies the
 * WebView settings, starts the load and installs a client. That client toggles the progress bar,
 * WebView and refresh spinner, using isPageError to remember a main-frame failure until
 * onPageFinished.
 */
package com.drabenia.lifeindia.app.Activities.Profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;

public class PrivacyPolicy extends AppCompatActivity {
    Toolbar mtoolbar;
    WebView mmywebview;
    public ProgressBar mprogressBar2;
    AlertDialog dialog;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by a main-frame onReceivedError. It decides whether onPageFinished keeps the
     * WebView hidden.
     */
    boolean isPageError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        mtoolbar = (Toolbar) findViewById (R.id.mytoolbar);
        setSupportActionBar (mtoolbar);
        getSupportActionBar ().setTitle ("PRIVACY POLICY");
        getSupportActionBar ().setDisplayHomeAsUpEnabled (true);

        // One dialog, built at the start, serves every offline prompt, so dismiss() in showSnack
        // closes the one that is shown.
        dialog=new AlertDialog.Builder(this).create();

        mmywebview = (WebView)findViewById(R.id.mywebview);
        mprogressBar2=(ProgressBar)findViewById(R.id.progressBar2);

        // When connected, showSnack already calls LoadPrivacyPolicy, so the next line starts the
        // load a second time. When offline, the next line still starts a load behind the dialog.
        checkConnection();
        LoadPrivacyPolicy();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById (R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (Conectivitybrodcst.isConnected()) {
                    LoadPrivacyPolicy();
                } else {
                    checkConnection();
                }

            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();

        return true;
    }

    /**
     * Both the startup path and the Retry button read the connection state here and pass it to
     * showSnack.
     */
    private void checkConnection() {

        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }


    /**
     * The method is public and takes the state as a parameter. The connected branch dismisses the
     * shared dialog even when it is not showing.
     */
    public void showSnack(boolean isConnected) {

        if (isConnected) {

            LoadPrivacyPolicy();
            dialog.dismiss();
        } else {

            // checkConnection runs in onCreate before the swipeRefreshLayout field is assigned.
            // This lookup keeps setRefreshing from being called on null.
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById (R.id.swiperefresh);
            swipeRefreshLayout.setRefreshing(false);
            mmywebview.setVisibility(View.GONE);
            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            // Each offline prompt installs the Retry button again on the same dialog. Tapping it
            // closes the dialog and checks the connection again, which either loads the page or
            // shows the dialog again.
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                }
            });
            dialog.show();
        }

    }

    /**
     * Every call shows a toast, reapplies all settings, starts the load and replaces the
     * WebViewClient. Swipe refresh, startup and Retry all use this path.
     */
    private void LoadPrivacyPolicy() {

        Toast.makeText(PrivacyPolicy.this, "Loading..Please wait..", Toast.LENGTH_SHORT).show();

        WebSettings ws=mmywebview.getSettings();
        ws.setJavaScriptEnabled(true);
        mmywebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The later setCacheMode(LOAD_DEFAULT) overrides this setting, so LOAD_DEFAULT is the mode
        // in effect when the page loads.
        mmywebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mmywebview.getSettings().setAppCacheEnabled(true);
        mmywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);

        // Sets the app cache to 5 * 1024 * 1024 bytes, which is 5 MB, stored in the app's cache
        // directory.
        mmywebview.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
        mmywebview.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mmywebview.getSettings().setAllowFileAccess(true);
        mmywebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setEnableSmoothTransition(true);

        // a new load starts without the previous load's error
        isPageError = false;
        mmywebview.loadUrl("https://app-portal.example/privacy-policy");

        mmywebview.setWebViewClient(new WebViewClient () {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted (view, url, favicon);
                mprogressBar2.setVisibility(View.VISIBLE);
            }

            // Every link is loaded inside this same WebView instead of being handed to another
            // app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl (url);
                return true;
            }

            // Both branches stop the progress bar and refresh spinner. Only a load without a
            // main-frame error shows the WebView.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (isPageError) {
                    mmywebview.setVisibility(View.GONE);
                    mprogressBar2.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    super.onPageFinished (view, url);
                    mprogressBar2.setVisibility(View.GONE);
                    mmywebview.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }

            }

            // Main-frame HTTP error statuses hide the page but do not set isPageError, so a later
            // onPageFinished for that load shows the WebView again.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    mprogressBar2.setVisibility(View.GONE);
                    mmywebview.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            // Errors from sub-resources such as images or scripts are ignored. Only a failure of
            // the page itself hides the WebView and sets the flag.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                isPageError = true;
                mprogressBar2.setVisibility(View.GONE);
                mmywebview.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

        });

    }

}
