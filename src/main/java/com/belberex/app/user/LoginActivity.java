/*
 * Builds the login screen: onCreate inflates activity_login, checks that the phone input, support
 * button, signup link, submit button and heading exist, wraps them in an AccountScreenBinding,
 * shows the layout, then attaches click listeners and a back-press callback. showProgress shows or
 * hides a dialog holding the popup_loader layout that the user cannot cancel; it is public and is
 * not called from this class.
 */
package com.belberex.app.user;

import bindings.AccountScreenBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks.BackCallback;

import app.ui.BaseActivity;

import com.belberex.app.R;

import androidx.appcompat.app.AlertDialog;

import androidx.viewbinding.ViewBindings;

import app.handlers.LoginClickListener;

public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;
    public AccountScreenBinding binding;
    public AlertDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_login, null, false);
        // The cast runs before any lookup, so a layout whose root is not a RelativeLayout fails
        // with ClassCastException rather than with the missing-view error below.
        RelativeLayout root = (RelativeLayout) view;
        // Each required view is looked up in turn; the first missing one is reported by its resource name
        int missingId = R.id.phone_input;
        EditText phoneInput = ViewBindings.findChildViewById(view, R.id.phone_input);
        if (phoneInput != null) {
            missingId = R.id.support_button;
            TextView supportButton = ViewBindings.findChildViewById(view, R.id.support_button);
            if (supportButton != null) {
                missingId = R.id.signup_link;
                TextView signupLink = ViewBindings.findChildViewById(view, R.id.signup_link);
                if (signupLink != null) {
                    missingId = R.id.submit_button;
                    TextView submitButton = ViewBindings.findChildViewById(view, R.id.submit_button);
                    if (submitButton != null) {
                        missingId = R.id.heading;
                        // The heading only has to exist; it is not passed to the binding.
                        if (ViewBindings.findChildViewById(view, R.id.heading) != null) {
                            binding = new AccountScreenBinding(root, phoneInput, supportButton, signupLink, submitButton, 12);
                            setContentView(root);

                            // Each view gets its own LoginClickListener holding this activity and
                            // a distinct int: submit 0, signup link 1, support 2.
                            binding.submitButton.setOnClickListener(new LoginClickListener(this, 0));
                            binding.signupLink.setOnClickListener(new LoginClickListener(this, 1));
                            binding.supportButton.setOnClickListener(new LoginClickListener(this, 2));

                            getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 7));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName yields the package:type/entry
        // form, so a missing signup link is reported as com.belberex.app:id/signup_link.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showProgress(final boolean show) {
        // Each true call builds a new dialog and overwrites loadingDialog, so a later false call
        // can dismiss only the most recent one.
        if (show) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.popup_loader, null));
            loadingDialog = builder.create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            // A false call needs an earlier true call; until then loadingDialog is null and this
            // line throws NullPointerException.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
