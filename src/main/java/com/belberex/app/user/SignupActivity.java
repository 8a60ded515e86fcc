/*
 * Builds the registration screen: onCreate inflates activity_signup, checks seven named views plus
 * the heading, and copies the views into a SignupBinding under two sets of field names. It then
 * shows the layout and attaches three click listeners and a back-press callback. showProgress
 * shows or hides a popup_loader dialog that the user cannot cancel, and it is not called from this
 * class.
 */
package com.belberex.app.user;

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

import forms.SignupBinding;

import app.handlers.SignupClickListener;

public class SignupActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;
    public SignupBinding binding;
    public AlertDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_signup, null, false);
        // Each required view is looked up in turn; the first missing one is reported by its resource name
        int missingId = R.id.email;
        EditText emailInput = ViewBindings.findChildViewById(view, R.id.email);
        if (emailInput != null) {
            missingId = R.id.first_name;
            EditText firstNameInput = ViewBindings.findChildViewById(view, R.id.first_name);
            if (firstNameInput != null) {
                // The root cast sits after the email and first-name lookups, so those two views
                // are reported as missing before a wrong root type can throw.
                RelativeLayout root = (RelativeLayout) view;
                missingId = R.id.last_name;
                EditText lastNameInput = ViewBindings.findChildViewById(view, R.id.last_name);
                if (lastNameInput != null) {
                    missingId = R.id.login_link;
                    TextView loginLink = ViewBindings.findChildViewById(view, R.id.login_link);
                    if (loginLink != null) {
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
                                    // The heading only has to exist; it is never stored in the
                                    // binding.
                                    if (ViewBindings.findChildViewById(view, R.id.heading) != null) {
                                        // The binding is created with a no-argument constructor
                                        // and filled field by field rather than through
                                        // constructor arguments.
                                        SignupBinding signupBinding = new SignupBinding();
                                        signupBinding.emailInput = emailInput;
                                        signupBinding.firstNameInput = firstNameInput;
                                        signupBinding.lastNameInput = lastNameInput;
                                        signupBinding.loginLink = loginLink;
                                        signupBinding.phoneInput = phoneInput;
                                        signupBinding.supportButton = supportButton;
                                        signupBinding.submitButton = submitButton;
                                        // The inputs in id order are email, first name, last
                                        // name and phone, the names SignupClickListener reads.
                                        signupBinding.email = emailInput;
                                        signupBinding.firstname = firstNameInput;
                                        signupBinding.lastname = lastNameInput;
                                        signupBinding.phone = phoneInput;
                                        binding = signupBinding;
                                        setContentView(root);

                                        // Each listener carries this activity and a distinct int:
                                        // submit 0, login link 1, support 2.
                                        binding.submitButton.setOnClickListener(new SignupClickListener(this, 0));
                                        binding.loginLink.setOnClickListener(new SignupClickListener(this, 1));
                                        binding.supportButton.setOnClickListener(new SignupClickListener(this, 2));

                                        // Registered with this activity as lifecycle owner, so the
                                        // dispatcher drops the callback once the activity is
                                        // destroyed.
                                        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 8));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached from a failed lookup; with no last_name view the message ends in
        // com.belberex.app:id/last_name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showProgress(final boolean show) {
        if (show) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.popup_loader, null));
            // A new dialog replaces the stored one on every true call, so a false call can dismiss
            // only the latest.
            loadingDialog = builder.create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            // loadingDialog is null until the first true call, so calling with false first throws
            // NullPointerException.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
