/*
 * Builds a payment summary screen: it inflates the pay layout, checks that each required view
 * exists, then fills the name, email, phone and amount from the stored session and the launching
 * intent. It also makes an order id and a payment id from random non-negative longs. It hands this
 * activity, with codes 0 to 3, to click listeners on the submit, back, WhatsApp and support
 * buttons, and adds a phone-input watcher. Its public fields hold that state for any object given
 * this activity, and showProgressDialog shows or hides a blocking progress dialog.
 */
package com.belberex.app.payment;

import databinding.HeaderBinding;

import listeners.PhoneInputWatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseActivity;

import helpers.AppUtils;
import com.belberex.app.R;

import databinding.PayActivityBinding;

import androidx.appcompat.app.AlertDialog;

import java.util.Random;

import androidx.viewbinding.ViewBindings;

import app.payment.ui.PayClickListener;

public class PayActivity extends BaseActivity {

    /**
     * Set only once every required view is found; it stays null if onCreate throws.
     */
    public PayActivityBinding binding;

    /**
     * Filled in onCreate: phone, email and the name parts come from session storage, and amount
     * comes from the intent extra named amount.
     */
    public String amount, phone, lastName, firstName, orderId, paymentId, email;
    /**
     * Points to the dialog made by the latest showProgressDialog(true) call.
     */
    public AlertDialog dialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root is attached only by setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_pay, null, false);
        // Look up every required view; the first one missing is reported below
        int missingId = R.id.amount;
        TextView amountView = ViewBindings.findChildViewById(view, R.id.amount);
        if (amountView != null) {
            missingId = R.id.email;
            TextView emailView = ViewBindings.findChildViewById(view, R.id.email);
            if (emailView != null) {
                missingId = R.id.header;
                View headerView = ViewBindings.findChildViewById(view, R.id.header);
                if (headerView != null) {
                    HeaderBinding header = HeaderBinding.bind(headerView);
                    // The layout's root must be a LinearLayout; any other root type makes this
                    // cast throw ClassCastException.
                    LinearLayout root = (LinearLayout) view;
                    missingId = R.id.name;
                    TextView nameView = ViewBindings.findChildViewById(view, R.id.name);
                    if (nameView != null) {
                        missingId = R.id.phone;
                        TextView phoneView = ViewBindings.findChildViewById(view, R.id.phone);
                        if (phoneView != null) {
                            missingId = R.id.phone_input;
                            EditText phoneInput = ViewBindings.findChildViewById(view, R.id.phone_input);
                            if (phoneInput != null) {
                                missingId = R.id.support_button;
                                TextView supportButton = ViewBindings.findChildViewById(view, R.id.support_button);
                                if (supportButton != null) {
                                    missingId = R.id.submit_button;
                                    TextView submitButton = ViewBindings.findChildViewById(view, R.id.submit_button);
                                    if (submitButton != null) {
                                        missingId = R.id.heading;
                                        // The heading is only checked for presence and is not kept
                                        // in the binding.
                                        if (ViewBindings.findChildViewById(view, R.id.heading) != null) {
                                            missingId = R.id.whatsapp_button;
                                            TextView whatsappButton = ViewBindings.findChildViewById(view, R.id.whatsapp_button);
                                            if (whatsappButton != null) {
                                                binding = new PayActivityBinding(root, amountView, emailView, header,
                                                        nameView, phoneView, phoneInput, supportButton, submitButton,
                                                        whatsappButton);
                                                setContentView(root);

                                                binding.header.title.setText("Payment Summary");

                                                Random random = new Random();
                                                // A non-negative number from the whole long range, so
                                                // ids practically never repeat across payments.
                                                long orderNumber = random.nextLong() & Long.MAX_VALUE;

                                                phone = AppUtils.readSession(this, "phone");
                                                firstName = AppUtils.readSession(this, "firstname");
                                                lastName = AppUtils.readSession(this, "lastname");
                                                email = AppUtils.readSession(this, "email");

                                                amount = getIntent().getStringExtra("amount");

                                                // The payment id draws its own number, so the two ids do
                                                // not share one.
                                                orderId = "ORD-" + String.valueOf(orderNumber);
                                                paymentId = "PAY-" + String.valueOf(random.nextLong() & Long.MAX_VALUE);

                                                // Plain string joining: a null part would show as
                                                // the word null, and an empty first name leaves a
                                                // leading space.
                                                binding.name.setText(firstName + " " + lastName);
                                                binding.email.setText(email);
                                                binding.phone.setText(phone);
                                                binding.amount.setText(amount);

                                                // Each listener gets this activity and its own
                                                // integer code, so the same listener class is reused
                                                // with codes 0 to 3.
                                                binding.submitButton.setOnClickListener(new PayClickListener(this, 0));
                                                binding.header.backButton.setOnClickListener(new PayClickListener(this, 1));
                                                binding.whatsappButton.setOnClickListener(new PayClickListener(this, 2));
                                                binding.supportButton.setOnClickListener(new PayClickListener(this, 3));

                                                binding.phoneInput.addTextChangedListener(new PhoneInputWatcher(this, 2));
                                                // Skips the exception below, which is reached only
                                                // when one of the lookups returned null.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId was set just before the failed lookup, so the message names the first view
        // absent from the layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showProgressDialog(boolean show) {
        // Each true call builds a new dialog that back presses and outside touches cannot dismiss.
        if (show) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.progress_dialog, null));
            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
