/*
 * Shows the result of a MAV transfer using four string extras set by MavTransfer (MyStatus,
 * TransferTo, TransferQty, TransferId) and stamps it with the current device time. Submit and Back
 * both lead to MainActivity; Back also clears the task, so the transfer screens cannot be reached
 * again.
 */
package com.drabenia.lifeindia.app.Activities.MAV;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.lifeindia.app.Activities.MainActivity;
import com.drabenia.lifeindia.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MavTransferSuccess extends AppCompatActivity {
TextView mrechargedate,mstatus, mTransferredTo, mTransferredID,mTransferredQty;
Button mSubmit;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mav_transfer_success);
    init();
    Intent intent = getIntent();
    // getExtras() is only non-null when the activity is started with extras, as MavTransfer does.
    String Status = intent.getExtras().getString("MyStatus");

    String TransferTo = intent.getExtras().getString("TransferTo");
    String TransferQty = intent.getExtras().getString("TransferQty");
    String TransferId = intent.getExtras().getString("TransferId");


    mstatus.setText(Status);
    mTransferredTo.setText(TransferTo);
    mTransferredID.setText(TransferId);
    mTransferredQty.setText(TransferQty);

    // Day-month-year, two spaces, the literal "at", 24-hour time and zone abbreviation, in the
    // device's default locale and time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy  'at' HH:mm:ss z");
    String currentDateandTime = sdf.format(new Date());
    mrechargedate.setText(currentDateandTime);

  }

  private void init(){
    mTransferredTo = (TextView) findViewById(R.id.TransferredTo);
    mTransferredID = (TextView) findViewById(R.id.TransferredID);
    mTransferredQty = (TextView) findViewById(R.id.TransferredQty);
    mstatus = (TextView) findViewById(R.id.status);
    mSubmit = (Button) findViewById(R.id.submit);
    mrechargedate = (TextView) findViewById(R.id.rechargedate);

    mSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // No flags are set here, so this screen stays on the back stack under MainActivity.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
      }
    });
  }
  @Override
  public void onBackPressed() {
    Intent intent = new Intent(MavTransferSuccess.this,MainActivity.class);
    // NEW_TASK with CLEAR_TASK drops every activity in the task before MainActivity starts.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    MavTransferSuccess.this.finish();
  }
}
