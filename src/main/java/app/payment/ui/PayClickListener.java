/*
 * Handles the payment screen's buttons by branching on the action passed at construction, reading
 * the input field, user details, amount and ids straight from the PayActivity. The pay branch
 * validates the phone number and, only when it passes, shows a progress dialog and sends the
 * payment request, whose reply goes to a WebCallback. The other branches open another screen or a
 * WhatsApp chat with a prepared message.
 */
package app.payment.ui;

import android.content.Intent;
import android.view.View;

import helpers.AppUtils;
import com.belberex.app.payment.PayActivity;
import com.belberex.app.payment.PaymentHistoryActivity;
import com.belberex.app.user.UserPaymentActivity;

import app.api.ApiService;
import web.WebCallback;

/**
 * Click handler for the payment screen. {@code action} selects the button:
 * 0 pay, 1 back to the user payment screen, 2 order by message, 3 report a problem,
 * anything else opens the payment history.
 */
public final class PayClickListener implements View.OnClickListener {
    public final int action;
    public final PayActivity activity;

    public PayClickListener(PayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The text is trimmed first, so surrounding spaces do not count toward the
                // nine-digit length.
                String phoneNumber = activity.binding.phoneInput.getText().toString().trim();

                // Checks run in order and only the first failure sets an error. For example,
                // "12345" stops at the length check, and a nine-digit string starting with 8 stops
                // at the prefix check.
                if (phoneNumber.isEmpty()) {
                    activity.binding.phoneInput.setError("Phone number is required");
                } else if ((phoneNumber.length() != 9)) {
                    activity.binding.phoneInput.setError("Invalid phone number");
                } else if (!phoneNumber.matches("^[0-9]{9}$")) {
                    activity.binding.phoneInput.setError("Invalid phone number");
                } else if (!phoneNumber.startsWith("7") && !phoneNumber.startsWith("6")) {
                    activity.binding.phoneInput.setError("Payment supports only Tz number");
                } else {
                    // The keyboard is hidden and the progress dialog shown before the asynchronous
                    // call is enqueued.
                    activity.showProgressDialog(true);
                    AppUtils.hideKeyboard(activity);

                    ApiService.getApi(activity)
                            .requestPayment(phoneNumber, activity.firstName, activity.lastName, activity.email,
                                    activity.amount, activity.orderId, activity.paymentId)
                            .enqueue(new WebCallback(17, activity));
                }
                break;

            case 1:
                Intent intent = new Intent(activity, UserPaymentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                // finish removes the payment screen so that back does not return to it.
                activity.finish();
                break;

            case 2:
                // The message has three lines: "Order", the value AppUtils.readSession returns for "phone", then
                // the amount after "Kifurushi: ".
                String orderMessage = "Order\n" + AppUtils.readSession(activity, "phone")
                        + "\n" + "Kifurushi: " + activity.amount;

                AppUtils.openWhatsApp(activity, "+255700000000", null, orderMessage);
                break;

            case 3:
                String supportMessage = "Tatizo: ";
                AppUtils.openWhatsApp(activity, "+255700000000", null, supportMessage);
                break;

            default:
                // Unlike case 1, no flags are set, so a new history activity is started before
                // this one finishes.
                activity.startActivity(new Intent(activity, PaymentHistoryActivity.class));
                activity.finish();
                break;
        }
    }
}
