/*
 * Shows an about screen with a toolbar and a line giving the installed app's version name.
 */
package com.drabenia.lifeindia.app.Activities.Contact;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.drabenia.lifeindia.app.R;

public class AboutUs extends AppCompatActivity {
    TextView mVersion;
    Toolbar mtoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mVersion=(TextView)findViewById(R.id.Version) ;
        mtoolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("AboutUs");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // Looks up this app's own package; if the lookup throws, the exception is ignored and
            // the version view keeps whatever text its layout gives it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersion.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        {
            // The up arrow acts like back; returning true marks the event as handled.
            onBackPressed();
        }
        return true;
    }
}
