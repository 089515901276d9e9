// Stand-in for the payment gateway's SDK (billing is not rebuilt). It takes no money and always
// answers unpaid, through onPaymentError; no setting of the app can change that.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    /** Error code of a payment that was not made. */
    public static final int PAYMENT_NOT_MADE = 0;

    public static void preload(Context context) {
    }

    /**
     * Opens the payment for the given options. The answer reaches the activity, which must implement
     * PaymentResultWithDataListener, on the main thread: always unpaid.
     */
    public void open(final Activity activity, final JSONObject options) {
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPaymentError(PAYMENT_NOT_MADE, "Payment not made",
                        new PaymentData(options.optString("order_id"), null, null));
            }
        });
    }
}
