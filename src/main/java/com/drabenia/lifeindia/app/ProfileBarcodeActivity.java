/*
 * Shows the user's stored name, mobile number and refer code, and draws a QR code that encodes the
 * mobile number. onCreate binds the views and sets up the toolbar. It then reads the values from
 * the "UserDataSP" preferences before calling QRCodeGenerater, which relies on mobile_Number
 * already being loaded. Both the up arrow and back open MainActivity.
 */
package com.drabenia.lifeindia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class ProfileBarcodeActivity extends AppCompatActivity {
    ImageView Qr_image;
    TextView pro_Name,dis_mobile,mrefercode;
    Toolbar mtoolbar;
    String mobile_Number;
    private static final int IO_BUFFER_SIZE = 1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_barcode);

        pro_Name = (TextView) findViewById(R.id.profleName);
        dis_mobile = (TextView) findViewById(R.id.displaymobile);
        Qr_image = (ImageView) findViewById(R.id.imageQr);
        mtoolbar = (Toolbar) findViewById(R.id.mytoolbar);
        mrefercode = (TextView)findViewById(R.id.referCode);

        setSupportActionBar(mtoolbar);
        getSupportActionBar().setTitle("PROFILE QR CODE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences Ud = getSharedPreferences("UserDataSP", MODE_PRIVATE);
        // A missing key gives an empty string, so the number text and the QR contents are empty in
        // that case.
        mobile_Number = Ud.getString("UserMobile", "");
        String fullname = Ud.getString("UserFullName", "");
        String refercode = Ud.getString("ReferCode", "");
        // A stored literal "null" counts as no name for this check.
        if(!fullname.isEmpty() && !fullname.equals("null"))
            pro_Name.setText(fullname);
        dis_mobile.setText(mobile_Number);
        mrefercode.setText(refercode);
        pro_Name.setText(fullname);
        QRCodeGenerater();
    }

    private void QRCodeGenerater() {
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The code size is twice the shorter screen side. A 1080 by 1920 display gives 1080, then
        // 2160.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 2;
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(mobile_Number,null,"TEXT_TYPE",BarcodeFormat.QR_CODE.toString(),smallerDimension);
        try {
            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            Qr_image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before this activity finishes, so leaving always lands on the
        // main screen.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        super.onBackPressed();
    }
}
