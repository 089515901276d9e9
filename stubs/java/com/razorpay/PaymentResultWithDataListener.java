// Stand-in for the payment gateway's SDK (billing is not rebuilt): the callback the paying activity implements.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}
