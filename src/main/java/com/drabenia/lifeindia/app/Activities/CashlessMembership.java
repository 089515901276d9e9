/*
 * Shows a membership application web page from the app's server inside a WebView, with a button
 * that opens the MembershipPay screen. The button stays hidden until a page finishes loading. The
 * WebViewClient set up in loadUrl drives the loading state: it shows the progress bar while a page
 * loads and hides it when loading ends. It also replaces the title with the page's own title.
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

public class CashlessMembership extends AppCompatActivity {


    WebView mmywebview;
    Toolbar mtoolbar;
    Button submit;
   /**
    * Visible only between onPageStarted and onPageFinished; the WebViewClient callbacks are the
    * only code that toggles it after onCreate.
    */
   public ProgressBar mprogressBar2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashless_membership);
        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("GET CASHLESS MEMBERSHIP");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mmywebview=(WebView)findViewById(R.id.mywebview);
        submit=findViewById(R.id.submit_pay);
        mprogressBar2=(ProgressBar)findViewById(R.id.progressBar2);
        // Hidden until the first onPageFinished, so the user cannot move on to payment before the
        // form has loaded.
        submit.setVisibility(View.GONE);
        loadUrl();


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MembershipPay with a bare intent; nothing entered in the web page is
                // passed along.
                startActivity(new Intent(getApplicationContext(),MembershipPay.class));
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as a back press, which closes this screen.
        onBackPressed();
        return true;
    }

    private void loadUrl() {


        mmywebview.setVisibility(View.VISIBLE);

        // The host comes from Constant.ip; the page is always requested over HTTPS.
        mmywebview.loadUrl("https://"+ Constant.ip+"/webapps/membership-application.html");

        WebSettings webSettings=mmywebview.getSettings();
        // JavaScript is turned on because the application page runs scripts.
        webSettings.setJavaScriptEnabled(true);

        mmywebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires for every navigation, including links inside the page, so each new page
                // hides the pay button again until it loads.
                super.onPageStarted(view, url, favicon);
                mprogressBar2.setVisibility(View.VISIBLE);
                setTitle("It's Loading..");
                submit.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mprogressBar2.setVisibility(View.GONE);
                setTitle(view.getTitle());
                if (mmywebview.getVisibility() == View.VISIBLE) {
                    submit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error responses only reach the default handler, so an error page stays
                // visible and still counts as loaded.
                super.onReceivedHttpError(view, request, errorResponse);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a load failure of the page itself the WebView is hidden, and it stays hidden
                // because loadUrl runs only from onCreate.
                if (request.isForMainFrame()) {
                    mmywebview.setVisibility(View.GONE);
                }

            }

        });

    }
}
