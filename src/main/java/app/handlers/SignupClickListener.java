/*
 * Validates the signup form and starts the two-request registration chain, or switches screens or
 * opens support contact, depending on the action given at construction. The form values and the
 * device's ANDROID_ID are packed into a UserModel with day set to "0". That model travels through
 * SignupStatusCallback to the register call.
 */
package app.handlers;

import android.content.Intent;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;

import app.api.ApiService;
import connection.ConnectionHelper;
import com.belberex.app.models.UserResponse;
import com.belberex.app.user.LoginActivity;
import com.belberex.app.user.SignupActivity;
import helpers.AppUtils;

/**
 * Action 0 validates and submits signup, and 1 switches to login and closes this screen. Any other
 * value opens support contact through AppUtils.openWhatsApp.
 */
public final class SignupClickListener implements View.OnClickListener {

    public final int action;
    public final SignupActivity activity;

    public SignupClickListener(SignupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action){
            case 0:
                if (AppUtils.isConnected(activity)){
                    // All inputs are trimmed, so fields holding only spaces count as empty.
                    final String firstname = activity.binding.firstname.getText().toString().trim();
                    final String lastname = activity.binding.lastname.getText().toString().trim();
                    final String email = activity.binding.email.getText().toString().trim();
                    final String phone = activity.binding.phone.getText().toString().trim();
                    final String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

                    // The model is filled before validation, but it is only sent once every check
                    // below passes.
                    UserResponse.UserModel userModel = new UserResponse.UserModel();
                    userModel.setDevice_id(androidId);
                    userModel.setFirstname(firstname);
                    userModel.setLastname(lastname);
                    userModel.setEmail(email);
                    userModel.setPhone(phone);
                    // A new account starts with day "0", and register receives this as its day
                    // argument.
                    userModel.setDay("0");

                    // Checks run in form order and stop at the first failure, so a tap marks at
                    // most one field.
                    if (firstname.isEmpty()){
                        activity.binding.firstname.setError("Fist is name required");
                    }
                    else if (lastname.isEmpty()){
                        activity.binding.lastname.setError("Last is name required");
                    }
                    else if (email.isEmpty()){
                        activity.binding.email.setError("Email is required");
                    }
                    else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                        activity.binding.email.setError("Enter valid email");
                    }
                    else if (phone.isEmpty()){
                        activity.binding.phone.setError("Phone number is required");
                    }
                    else if (phone.length() != 10){
                        activity.binding.phone.setError("Invalid phone number");
                    }
                    else {

                        if (!phone.matches("^[0-9]{10}$")){
                            activity.binding.phone.setError("Invalid phone number");
                        }else{
                            // Progress stays on until SignupStatusCallback or SignupUserCallback
                            // reports a failure, or the screen is finished after a successful
                            // signup.
                            activity.showProgress(true);
                            AppUtils.hideKeyboard(activity);

                            // checkStatus runs before register, because the status2 value it
                            // returns is sent as the new account's status.
                            ApiService.getApi(activity)
                                    .checkStatus()
                                    .enqueue(new SignupStatusCallback(activity,userModel));

                        }
                    }
                }else{
                    ConnectionHelper.showNoConnection(activity);
                }

                break;

            case 1:
                // This closes signup so that back from login does not return to the form.
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();

                break;

            default:
                final String phoneSupport = "+255700000000";
                final String textMessage = "Tatizo: ";
                AppUtils.openWhatsApp(activity,phoneSupport,null,textMessage);
                break;
        }
    }
}
