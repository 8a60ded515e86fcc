/*
 * Click handler for the login screen, where the action number given at construction picks the
 * behavior. The submit path validates the typed phone and then starts a chain of two requests:
 * checkStatus here, then login from LoginStatusCallback. The phone travels along the chain as a
 * constructor argument.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.api.ApiService;
import connection.ConnectionHelper;
import com.belberex.app.user.LoginActivity;
import com.belberex.app.user.SignupActivity;
import helpers.AppUtils;

/**
 * Action 0 submits the phone login, and 1 switches to signup and closes this screen. Any other
 * value opens support contact through AppUtils.openWhatsApp.
 */
public final class LoginClickListener implements View.OnClickListener {

    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch(action){

            case 0:
                // Without a connection no validation runs and nothing is sent, and
                // ConnectionHelper reports the problem instead.
                if (AppUtils.isConnected(activity)){

                    final String phone = activity.binding.phone.getText().toString().trim();

                    // Checks stop at the first failure, so the field shows one error at a time.
                    // The order is empty, then length, then digits only.
                    if (phone.isEmpty()){
                        activity.binding.phone.setError("Phone is required");
                    }
                    else if (phone.length() != 10) {
                        activity.binding.phone.setError("Invalid phone number");
                    }
                    else {
                        // The length test alone lets through ten characters that are not all
                        // digits, such as "07 1234567". The anchored regex rejects those.
                        if (!phone.matches("^[0-9]{10}$")){
                            activity.binding.phone.setError("Invalid phone number");
                        }
                        else{
                            // Progress is shown before the request is queued. The callbacks in the
                            // chain hide it on every failure path.
                            activity.showProgress(true);
                            AppUtils.hideKeyboard(activity);

                            // checkStatus runs first. LoginStatusCallback queues the actual login
                            // only after it has stored the status values.
                            ApiService.getApi(activity)
                                    .checkStatus()
                                    .enqueue(new LoginStatusCallback(activity,phone));
                        }
                    }
                }else{
                    ConnectionHelper.showNoConnection(activity);
                }
                break;

            case 1:
                activity.startActivity(new Intent(activity, SignupActivity.class));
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
