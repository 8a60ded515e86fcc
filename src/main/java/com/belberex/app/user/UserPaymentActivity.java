/*
 * Shows the subscription choices: onCreate inflates activity_user_payment, checks three package
 * views and a header, and stores them in an AccountScreenBinding. After setContentView it reads
 * the page extra from the launching intent and sets the header title. It then gives the back
 * button and each package its own PaymentClickListener and registers a back-press callback.
 */
package com.belberex.app.user;

import bindings.AccountScreenBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.BackCallback;

import helpers.AppUtils;

import app.ui.BaseActivity;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

import app.handlers.PaymentClickListener;
import databinding.HeaderBinding;

/**
 * Payment screen whose header is bound as a nested HeaderBinding. onCreate throws if any required
 * view is missing.
 */
public class UserPaymentActivity extends BaseActivity {

    /**
     * Holds the page string extra from the launching intent; getStringExtra leaves it null when
     * the intent has no such extra.
     */
    public String page;
    public AccountScreenBinding binding;
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_user_payment, null, false);
        // Each required view is looked up in turn; the first missing one is reported by its resource name
        int missingId = R.id.package_one;
        TextView packageOne = ViewBindings.findChildViewById(view, R.id.package_one);
        if (packageOne != null) {
            missingId = R.id.header;
            View headerView = ViewBindings.findChildViewById(view, R.id.header);
            if (headerView != null) {
                HeaderBinding header = HeaderBinding.bind(headerView);
                // The root cast comes after the first two lookups, so a missing package_one or
                // header is reported before a wrong root type could throw.
                LinearLayout root = (LinearLayout) view;
                missingId = R.id.package_two;
                TextView packageTwo = ViewBindings.findChildViewById(view, R.id.package_two);
                if (packageTwo != null) {
                    missingId = R.id.package_three;
                    TextView packageThree = ViewBindings.findChildViewById(view, R.id.package_three);
                    if (packageThree != null) {
                        // Same binding class as the login screen, but here the second slot holds
                        // the header binding and the last argument is 13 instead of 12.
                        binding = new AccountScreenBinding(root, packageOne, header, packageTwo, packageThree, 13);
                        setContentView(root);

                        page = getIntent().getStringExtra("page");
                        AppUtils.readSession(this, "phone");

                        binding.header.title.setText("Subscription");

                        // Each listener gets this activity and a distinct int: packages one to
                        // three use 0 to 2 and the back button uses 3.
                        binding.header.backButton.setOnClickListener(new PaymentClickListener(this, 3));
                        binding.packageThree.setOnClickListener(new PaymentClickListener(this, 2));
                        binding.packageTwo.setOnClickListener(new PaymentClickListener(this, 1));
                        binding.packageOne.setOnClickListener(new PaymentClickListener(this, 0));

                        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 9));
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
