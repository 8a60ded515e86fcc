package com.belberex.app.payment;

import databinding.HeaderBinding;

import listeners.PhoneInputWatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * Payment summary screen. Its public fields are filled once in onCreate from the intent and stored
 * values.
 */
public class PayActivity extends BaseActivity {

    public PayActivityBinding binding;

    public String amount, phone, lastName, firstName, orderId, paymentId, email;
    public AlertDialog dialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131558441, null, false);
        // Look up every required view; the first one missing is reported below
        int id = 2131361875;
        TextView amountView = (TextView) ViewBindings.findChildViewById(view, 2131361875);
        if (amountView != null) {
            id = 2131362009;
            TextView emailView = (TextView) ViewBindings.findChildViewById(view, 2131362009);
            if (emailView != null) {
                id = 2131362111;
                View headerView = ViewBindings.findChildViewById(view, 2131362111);
                if (headerView != null) {
                    HeaderBinding header = HeaderBinding.bind(headerView);
                    LinearLayout root = (LinearLayout) view;
                    id = 2131362251;
                    TextView nameView = (TextView) ViewBindings.findChildViewById(view, 2131362251);
                    if (nameView != null) {
                        id = 2131362276;
                        TextView phoneView = (TextView) ViewBindings.findChildViewById(view, 2131362276);
                        if (phoneView != null) {
                            id = 2131362303;
                            EditText amountInput = (EditText) ViewBindings.findChildViewById(view, 2131362303);
                            if (amountInput != null) {
                                id = 2131362338;
                                TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, 2131362338);
                                if (cancelButton != null) {
                                    id = 2131362458;
                                    TextView payMobileButton = (TextView) ViewBindings.findChildViewById(view, 2131362458);
                                    if (payMobileButton != null) {
                                        id = 2131362501;
                                        // This view is only checked for presence and is not kept
                                        // in the binding.
                                        if (ViewBindings.findChildViewById(view, 2131362501) != null) {
                                            id = 2131362549;
                                            TextView payCardButton = (TextView) ViewBindings.findChildViewById(view, 2131362549);
                                            if (payCardButton != null) {
                                                binding = new PayActivityBinding(root, amountView, emailView, header,
                                                        nameView, phoneView, amountInput, cancelButton, payMobileButton,
                                                        payCardButton);
                                                // Runs only after every lookup has succeeded, so the
                                                // layout is never shown partly bound.
                                                setContentView(root);

                                                ((TextView) ((HeaderBinding) binding.header).title).setText("Payment Summary");

                                                Random random = new Random();
                                                // A non-negative number from the whole long range, so
                                                // ids practically never repeat across payments.
                                                long number = random.nextLong() & Long.MAX_VALUE;

                                                phone = AppUtils.readSession(this, "phone");
                                                firstName = AppUtils.readSession(this, "firstname");
                                                lastName = AppUtils.readSession(this, "lastname");
                                                email = AppUtils.readSession(this, "email");

                                                // Null when the intent has no "amount" extra. The
                                                // amount view then shows empty text.
                                                amount = getIntent().getStringExtra("amount");

                                                // The payment id draws its own number, so the two ids do
                                                // not share one.
                                                orderId = "ORD-" + String.valueOf(number);
                                                paymentId = "PAY-" + String.valueOf(random.nextLong() & Long.MAX_VALUE);

                                                ((TextView) binding.name).setText(firstName + " " + lastName);
                                                ((TextView) binding.email).setText(email);
                                                ((TextView) binding.phone).setText(phone);
                                                binding.amount.setText(amount);

                                                ((TextView) binding.payMobileButton).setOnClickListener(new PayClickListener(this, 0));
                                                ((ImageView) ((HeaderBinding) binding.header).backButton).setOnClickListener(new PayClickListener(this, 1));
                                                ((TextView) binding.payCardButton).setOnClickListener(new PayClickListener(this, 2));
                                                ((TextView) binding.cancelButton).setOnClickListener(new PayClickListener(this, 3));

                                                ((EditText) binding.amountInput).addTextChangedListener(new PhoneInputWatcher(this, 2));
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
        // Reached only when a lookup returned null. getResourceName turns the last id tried into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With true, builds and shows a new dialog and stores it in dialog. With false, reads dialog,
     * so a call with true must come first, and it dismisses only if the dialog is still showing.
     */
    public final void showProgressDialog(boolean show) {
        if (show) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.progress_dialog, null));
            dialog = builder.create();
            // Neither the back key nor an outside tap closes it. Within this class, only
            // showProgressDialog(false) does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
