/*
 * Static helpers used across the app: date strings built from the device clock or parsed from
 * "yyyy-MM-dd" input, Android dialogs and toasts, runtime permission checks, weekday and index
 * conversion, SHA-256 hex hashing, a threshold lookup, and a background HTTP request that submits
 * a phone list and a message. The only shared state is senderId and authKey, which SendSms reads
 * on its worker thread while building the request. Date helpers that parse input report bad input
 * through a return value (0, 0L or "error") instead of throwing, so callers must test for it.
 */
package com.drabenia.lifeindia.app.Utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

public class HelperFunction {
    /**
     * Read by SendSms when its worker thread builds the request, not when SendSms is called, so a
     * change made just after the call can still reach that request.
     */
    public static String senderId = "";
    public static String authKey = "";

    public static void showToast(Context context, String message)
    {
        // Shown with the long duration; call it from the main thread, because Toast needs a thread
        // with a Looper.
        Toast.makeText(context,message,Toast.LENGTH_LONG).show();
    }

    public static String getCurrentDate()
    {
        Calendar c = Calendar.getInstance();
        // Eight digits, year then month then day, with no separators, in the device's default time
        // zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(c.getTime());
    }

    public static String getCurrentTime()
    {
        Calendar c = Calendar.getInstance();
        // 12-hour clock with the locale's AM/PM marker; getCurrentTime24 gives the 24-hour form
        // without seconds.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a");
        return df.format(c.getTime());
    }

    public static String getCurrentTime24()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(c.getTime());
    }


    public  static String getDateAfterMonth(int month)
    {
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day to the length of the target month, so the 31st of January
        // plus one month becomes the last day of February; a negative month goes backwards.
        c.add(Calendar.MONTH,month);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());
    }


    public  static Long getLongFromDate(String date)
    {

        Calendar c = Calendar.getInstance();
        // Returns local midnight of the parsed day in epoch milliseconds, or 0L when the text does
        // not parse. The format is lenient by default, so a month of 13 rolls into the next year
        // instead of failing, and text after the date is ignored.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date date1 = fmt.parse(date);
            c.setTime(date1);
        }catch (ParseException e)
        {
            return  0L;
        }

        return c.getTimeInMillis();
    }


    public static  int getMonthDiff(String departDate,String todayDate)
    {
        // todayDate is parsed first; a parse failure in either input returns 0, the same value
        // that two dates less than 30 days apart give.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date date1 = fmt.parse(todayDate);
            c.setTime(date1);
        }catch (ParseException e)
        {
           return 0;
        }

        Calendar c2 = Calendar.getInstance();
        SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date date2 = fmt2.parse(departDate);
            c2.setTime(date2);
        }catch (ParseException e)
        {
            return 0;
        }


        // Positive when departDate is later than todayDate.
        long diffInMillisec = c2.getTimeInMillis() - c.getTimeInMillis();
        long diffInDays = Math.round(diffInMillisec / (double) TimeUnit.DAYS.toMillis(1));

        // Rounds to whole days first, so a 23- or 25-hour day still counts as one, then converts
        // to 30-day blocks, truncating toward zero: 75 days
        // gives 2, and -45 days gives -1. A departDate before todayDate gives a negative or zero
        // result.
        return (int) (diffInDays/30);
    }



    public  static String getDateAfterMonthFromDate(String depart,int month)
    {
        // Parses depart leniently, adds the months with end-of-month clamping and reformats; on a
        // parse failure it returns the literal "error", so callers must check for it before
        // treating the result as a date.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date date = fmt.parse(depart);
            c.setTime(date);
        }catch (ParseException e)
        {
            return  "error";
        }

        c.add(Calendar.MONTH,month);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());
    }


    public  static String getDateAfterMonthFromDate(String depart,int month,int day)
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        try {
            Date date = fmt.parse(depart);
            c.setTime(date);
        }catch (ParseException e)
        {
            return  "error";
        }

        c.add(Calendar.MONTH,month);
        // Months are added before days, which changes results near month ends: January 30 with
        // month 1 and day 1 clamps to the end of February and then steps to March 1, while adding
        // the day first would end at the end of February.
        c.add(Calendar.DATE,day);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());
    }


    //Routines to show different dialogs
    public static void showErrorDialog(Context context,String title,String message)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The button only dismisses; the caller gets no callback, unlike showInformationDialog.
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Callback run by showInformationDialog after its Ok button has dismissed the dialog.
     */
    public interface DismissListener
    {
        public void onDismiss();
    }
    /**
     * The Ok handler dismisses the dialog whose button was tapped.
     */
    public static void showInformationDialog(Context context,String title,String message,final DismissListener listener)
    {
        AlertDialog.Builder dialogb = new AlertDialog.Builder(context);
        dialogb.setTitle(title);
        dialogb.setMessage(message);
        dialogb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {



                // With a null listener the handler does nothing itself; with a listener, the
                // dialog is dismissed before onDismiss runs.
                if(listener!=null) {
                    d.dismiss();
                    listener.onDismiss();
                }
            }
        });
        dialogb.create().show();
    }


    //Check for if String is Valid or not
    public static boolean isValidString(String data)
    {
        // Null and the empty string are invalid; whitespace-only text counts as valid.
        return data != null && !data.equals("");
    }



    //Check Permissions for Read and Write Storage
    public static boolean checkStorageReadPermission(Context context)
    {
        // Both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE must be granted; read is checked
        // first, and any denial returns false at once.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            return  false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            return  false;

        return  true;
    }

    public static boolean checkCameraPermission(Context context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED)
            return  false;
        return  true;
    }

    public static boolean checkStoragePermission(Context context)
    {
        // Checks read access only, unlike checkStorageReadPermission, which also needs write
        // access.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            return  false;
        return  true;
    }

    public static boolean checkWritePermission(Context context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED)
            return  false;
        return  true;
    }


    public static   String dayFromIndex(int i)
    {
        // Index 0 is Monday through 6 for Sunday, which is not Calendar.DAY_OF_WEEK numbering
        // (there Sunday is 1); any other index returns the empty string.
        String dt="";
        switch(i) {
            case 0:
                dt= "Monday";
                break;

            case 1:
                dt="Tuesday";
                break;

            case 2:
                dt="Wednesday";
                break;

            case 3:
                dt="Thrusday";
                break;

            case 4:
                dt="Friday";
                break;

            case 5:
                dt="Saturday";
                break;

            case 6:
                dt="Sunday";
                break;

        }
        return  dt;
    }


    public static int indexFromDay(String day)
    {
        // The labels must match the strings from dayFromIndex exactly, including case, for the two
        // methods to round-trip; a null day throws NullPointerException from the string switch.
        switch (day)
        {
            case "Monday":
                return 0;

            case "Tuesday":
                return 1;

            case "Wednesday":
                return 2;

            case "Thrusday":
                return 3;

            case "Friday":
                return 4;

            case "Saturday":
                return 5;

            case "Sunday":
                return 6;
        }
        // Unrecognised names fall through to 0, the same result as Monday.
        return 0;
    }




    public static void SendSms(final Context context, final String phone, final String msg)
    {

        StringTokenizer st = new StringTokenizer(phone, ",");
        int c = st.countTokens();
        int count = msg.length() / 140;

        // The request runs on a new thread because Android rejects network I/O on the main thread;
        // the method returns at once, and the caller learns nothing about success or failure.
        new Thread(new Runnable() {
            public void run() {

                try {
                    // Each parameter is URL-encoded as UTF-8; phone is sent whole, so a
                    // comma-separated list reaches the service as one mobiles value with encoded
                    // commas.
                    String url = "https://api.msg91.com/api/sendhttp.php?sender=" + URLEncoder.encode(senderId, "UTF-8")
                            + "&route=4&mobiles=" + URLEncoder.encode(phone, "UTF-8")
                            + "&authkey=" + URLEncoder.encode(authKey, "UTF-8") + "&country=91&message="
                            + URLEncoder.encode(msg, "UTF-8");

                    URL localUrl = new URL(url);
                    URLConnection localURLConnection = localUrl.openConnection();
                    localURLConnection.connect();
                    // getInputStream sends the GET request and waits for the reply; an HTTP error
                    // status makes it throw, which the catch below only prints.
                    BufferedReader localBufferedReader = new BufferedReader(
                            new InputStreamReader(
                                    localURLConnection.getInputStream()));

                    // Drain the response without using it
                    try {
                        while (localBufferedReader.readLine() != null)
                        {
                        }
                    } finally {
                        localBufferedReader.close();
                    }
                } catch (Exception e) {
                    // Any failure, whether from encoding, connecting or reading, is printed and
                    // swallowed.
                    e.printStackTrace();
                }

            }
        }).start();
    }


    public  static  boolean checkString(String string)
    {
        // Same result as isValidString: false for null or empty, true otherwise.
        if(string==null) return false;
        return !string.equals("");
    }

    public static String hashString(String message) {
        try {
            // Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters, or
            // null if SHA-256 or UTF-8 is unavailable; a null message throws NullPointerException.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashedBytes = digest.digest(message.getBytes("UTF-8"));
            return convertByteArrayToHexString(hashedBytes);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
        }
        return null;
    }


    private static String convertByteArrayToHexString(byte[] arrayBytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrayBytes.length; i++) {
            // The mask maps negative bytes to 0 to 255, and adding 0x100 forces three hex digits,
            // so dropping the first leaves a zero-padded pair: byte 0x0a gives 10 + 256 = 266,
            // then "10a", then "0a".
            stringBuffer.append(Integer.toString((arrayBytes[i] & 0xff) + 0x100, 16)
                    .substring(1));
        }
        return stringBuffer.toString();
    }

    public static double getNextLevelAmount(double currentAmount)
    {
        // The list is rebuilt on every call; its Integer values are unboxed to compare against the
        // double argument.
        ArrayList<Integer> exp = new ArrayList();
        exp.add(455000);
        exp.add(591500);
        exp.add(768950);
        exp.add(999635);
        exp.add(1299525);
        exp.add(1689382);
        exp.add(2196196);
        exp.add(2855054);
        exp.add(3711570);
        exp.add(4825041);
        exp.add(6272553);
        exp.add(8154318);
        exp.add(10600613);
        exp.add(13780796);
        exp.add(17915034);
        exp.add(23289544);
        exp.add(30276407);
        exp.add(39359329);
        exp.add(51167127);
        exp.add(66517265);
        exp.add(86472444);
        exp.add(69464505);
        exp.add(90303856);
        exp.add(74445340);
        exp.add(53829270);
        exp.add(69978051);
        exp.add(90971466);
        exp.add(75313233);
        exp.add(54957530);
        exp.add(71444789);

        // Any amount below the first entry returns that entry. An amount exactly equal to an entry
        // falls in the range that starts at that entry.
        if(currentAmount<exp.get(0)) return exp.get(0);
        int i = 0;
        // Stops at size-1 so that get(i+1) stays in range. Each pair of neighbouring entries is
        // checked as an interval closed at its lower end.
        for(i=0;i<exp.size()-1;i++)
        {
            if(currentAmount>=exp.get(i) && currentAmount<exp.get(i+1))
            {
               // Example: 600000 lies in [591500, 768950), so 768950 is returned.
               return  exp.get(i+1);
            }
        }

        // Reached when no neighbouring pair brackets the amount.
        return  0;
    }






}
