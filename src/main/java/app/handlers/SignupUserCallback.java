/*
 * Last step of signup, handling the register response. On success it writes the values carried
 * from the earlier steps into the session, with amount and day set to "0". It then opens
 * MainActivity and closes the signup screen. A false success shows the server's message, and an
 * unsuccessful response, a null body or a transport failure shows a toast. All of these failure
 * paths hide the progress indicator.
 */
package app.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Intent;

import com.belberex.app.MainActivity;
import com.belberex.app.models.UserResponse;
import com.belberex.app.user.SignupActivity;
import helpers.AppUtils;

public final class SignupUserCallback implements Callback<UserResponse> {

    public final SignupActivity activity;
    /**
     * These values come from the form and from SignupStatusCallback. Nothing from the response
     * body is saved, only its success flag and message are read.
     */
    public  final String phone, firstname, lastname, email, status;

    public SignupUserCallback(SignupActivity activity, String status, String phone,
                              String firstname, String lastname, String email) {
        this.activity = activity;
        // This field holds the status2 value from SignupStatusCallback. The Boolean status in onResponse
        // is a separate local.
        this.status = status;
        this.phone = phone;
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
    }

    @Override
    public final void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        if (response.isSuccessful()) {
            UserResponse userResponse = (UserResponse) response.body();
            if (userResponse != null) {

                Boolean status = userResponse.getSuccess();
                String message = userResponse.getMessage();

                if (!status) {
                    AppUtils.showToast(activity,message);
                    activity.showProgress(false);
                    return;
                }else{

                    if (true == status){

                        // The saved status is the status2 value sent with register, not a field of
                        // the response.
                        AppUtils.saveSession(activity,"status",this.status);
                        AppUtils.saveSession(activity,"phone",this.phone);
                        // A new account starts with zero amount and zero days, matching the day
                        // "0" sent with register.
                        AppUtils.saveSession(activity,"amount","0");
                        AppUtils.saveSession(activity,"day","0");
                        AppUtils.saveSession(activity,"firstname",this.firstname);
                        AppUtils.saveSession(activity,"lastname",this.lastname);
                        AppUtils.saveSession(activity,"email",this.email);

                        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                        // Progress is left on because the signup screen is finished here.
                        this.activity.finish();
                    }

                    // This return keeps a successful signup from reaching the generic error below.
                    return;
                }
            }
        }
        // Reached when the response is not successful or the body is null.
        AppUtils.showToast(activity,"Something went wrong");
        activity.showProgress(false);
    }

    @Override
    public final void onFailure(Call<UserResponse> call, Throwable t) {
        AppUtils.showToast(activity,t.getMessage());
        activity.showProgress(false);
    }
}
