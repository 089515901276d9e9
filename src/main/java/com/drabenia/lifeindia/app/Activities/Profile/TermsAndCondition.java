/*
 * Shows the terms and conditions page in a WebView, with a progress bar while it loads. onCreate
 * creates the offline dialog before calling checkConnection, because showSnack uses it without a
 * null check, then configures the WebView and starts loading. A WebViewClient switches the
 * progress bar and hides the WebView when the main page fails. The dialog's Retry button reloads
 * the page once a connection is back.
 */
package com.drabenia.lifeindia.app.Activities.Profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ProgressBar;

import com.drabenia.lifeindia.app.Conectivitybrodcst;
import com.drabenia.lifeindia.app.R;

public class TermsAndCondition extends AppCompatActivity {
    WebView mmywebview;
    Toolbar mtoolbar;
    public ProgressBar mprogressBar2;
    /**
     * Set by onReceivedError for main-frame failures and cleared at each page start.
     * onPageFinished reads it to choose which views to show.
     */
    boolean isPageError=false;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        mtoolbar=findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("TERMS & CONDITION");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialog=new AlertDialog.Builder(this).create();
        checkConnection();


        mmywebview=findViewById(R.id.mywebview);
        mprogressBar2=findViewById(R.id.progressBar2);
        mprogressBar2.setVisibility(View.VISIBLE);

        loadTermsandCondition();







    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void checkConnection() {
        boolean isConnected = Conectivitybrodcst.isConnected();
        showSnack(isConnected);
    }

    // Shows a "No Internet" dialog with a retry button when offline
    public void showSnack(boolean isConnected) {
        if (isConnected) {
            dialog.dismiss();
        } else {

            dialog.setTitle("No Internet");
            dialog.setMessage("you need to have mobile data or wifi connection to  access this");
            dialog.setButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    checkConnection();
                    if (Conectivitybrodcst.isConnected()) {
                        // The page reloads only if the device is connected now. Otherwise
                        // checkConnection has already shown the dialog again, since clicking the
                        // button closed it.
                        mmywebview.loadUrl("https://terms-site.example/terms-condition");
                    }
                }
            });
            dialog.show();

        }

    }
    private void loadTermsandCondition() {
        WebSettings settings = mmywebview.getSettings();
        settings.setJavaScriptEnabled(true);
        mmywebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // This cache mode is replaced by the LOAD_DEFAULT call further down; the last setting is
        // the one in effect.
        mmywebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mmywebview.getSettings().setAppCacheEnabled(true);
        mmywebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        mmywebview.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        mmywebview.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath() );
        mmywebview.getSettings().setAllowFileAccess(true );
        mmywebview.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );
        settings.setEnableSmoothTransition(true);

        mmywebview.loadUrl("https://terms-site.example/terms-condition");

        mmywebview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the flag at each start means an earlier failure does not hide a later
                // successful load.
                isPageError=false;
                mprogressBar2.setVisibility(View.VISIBLE);



            }
            // Loading the URL in this same view and returning true keeps followed links inside
            // this WebView rather than handing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            // onPageFinished also fires after a failed load, so the flag decides whether the
            // WebView is revealed or stays hidden.
            public void onPageFinished(WebView view, String url) {
                if (isPageError) {
                    mmywebview.setVisibility(View.GONE);


                    mprogressBar2.setVisibility(View.GONE);
                }else {
                    //if progress bar was visible, this will make it disappear after loading
                    super.onPageFinished(view, url);
                    mprogressBar2.setVisibility(View.GONE);
                    mmywebview.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only HTTP errors for the main page hide the WebView. Errors for images, scripts
                // and other subresources leave it as is.
                if (request.isForMainFrame()) {
                    mprogressBar2.setVisibility(View.GONE);
                    mmywebview.setVisibility(View.GONE);
                }

            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources return early, so they neither set the error flag nor
                // hide the page.
                if (!request.isForMainFrame()) {
                    return;
                }
                isPageError=true;

                mprogressBar2.setVisibility(View.GONE);
                mmywebview.setVisibility(View.GONE);
            }
        });

    }




}
