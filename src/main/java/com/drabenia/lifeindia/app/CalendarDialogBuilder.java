/*
 * Builds a date-picker dialog around a CalendarView inflated from a layout and reports the chosen
 * day as an MM/dd/yyyy string. Both constructors build the dialog right away, so the view, its
 * date limits and the initial text are all fixed before the caller gets the object. The view keeps
 * the current pick in requiredDate, and OK passes that string to the listener. setStartDate and
 * setEndDate change the same view after construction, and showCalendar displays it.
 */
package com.drabenia.lifeindia.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class  CalendarDialogBuilder {
    private Context context;
    private CalendarView mCv;
    private OnDateSetListener dateSetlistener;
    /**
     * Zero means no initial date was given, which is always the case with the two-argument
     * constructor.
     */
    private long initialDate;
    public interface OnDateSetListener {
        public void onDateSet(String date);
    }
    private AlertDialog.Builder alertBuilder;
    boolean flag = false;
    String requiredDate;
    /**
     * These are set only when an initial date is given. Otherwise they stay 0. MONTH and DAY are
     * 1-based.
     */
    public int YEAR, MONTH, DAY;

    public CalendarDialogBuilder(Context context, OnDateSetListener listener) {
        this.context = context;
        this.dateSetlistener = listener;
        // The view and dialog are built here, so setStartDate and setEndDate work as soon as the
        // constructor returns.
        alertBuilder = returnDialog();
    }

    public CalendarDialogBuilder(Context context, OnDateSetListener listener, long InitialDate) {
        this.context = context;
        this.dateSetlistener = listener;
        // This must be assigned before returnDialog runs, because configCalendarView reads it
        // there.
        this.initialDate = InitialDate;
        alertBuilder = returnDialog();
    }

    public AlertDialog.Builder returnDialog() {
        AlertDialog.Builder alertDialog;
        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll_root = (LinearLayout) inflater.inflate(R.layout.calendar_dialog, null, false);
        mCv = (CalendarView) ll_root.getChildAt(0);
        // Taking one second off the current time keeps today itself inside the allowed range.
        mCv.setMinDate(System.currentTimeMillis() - 1000); // no dates before today
        configCalendarView();
        long date = mCv.getDate();
        // The text starts from the view's current date, so pressing OK without touching the
        // calendar still reports a date: the initial date, or the day the view shows by default.
        requiredDate = new SimpleDateFormat("MM/dd/yyyy").format(new Date(date));
        mCv.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are zero-based, so month 0 with day 5 becomes "01/05/"
                // followed by the year.
                requiredDate = String.format("%02d", ((month + 1))) + "/" + String.format("%02d", (dayOfMonth)) + "/" + String.format("%02d", (year));
            }
        });
        alertDialog = new AlertDialog.Builder(context).setView(ll_root).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only dismisses the dialog, so the listener hears about a date only
                // through OK.
                dateSetlistener.onDateSet(requiredDate);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return alertDialog;
    }

    public void showCalendar() {

        alertBuilder.show();
    }

    public void setStartDate(long minDate) {
        // This replaces the minimum set in returnDialog.
        mCv.setMinDate(minDate);
    }

    public void setEndDate(long maxdate) {
        mCv.setMaxDate(maxdate);
    }

    private void configCalendarView() {
        mCv.setShowWeekNumber(false);
        mCv.setFirstDayOfWeek(Calendar.SUNDAY);
        mCv.setShowWeekNumber(false);
        if (initialDate != 0) {
            // The view animates to the initial date but is not asked to center it.
            mCv.setDate(initialDate, true, false);
            Date date = new Date(initialDate);
            // Date counts years from 1900 and months from 0, so a March date gives MONTH 3.
            YEAR = date.getYear() + 1900;
            MONTH = date.getMonth() + 1;
            DAY = date.getDate();
        }
        mCv.setBackgroundColor(context.getResources().getColor(R.color.a200_orange));
        // The color setters below are called only on API 16 and later, where they are available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mCv.setSelectedWeekBackgroundColor(context.getResources().getColor(R.color.textcolor));
            mCv.setSelectedDateVerticalBar(new ColorDrawable(context.getResources().getColor(R.color.green)));
            mCv.setUnfocusedMonthDateColor(context.getResources().getColor(R.color.grey));
            mCv.setWeekSeparatorLineColor(context.getResources().getColor(R.color.darkgreen));
        }
    }


}
