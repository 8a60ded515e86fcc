/*
 * Final step of the login chain, handling the login response that LoginStatusCallback queues. On
 * success it takes the first user record and saves its status, day, amount, name and email fields
 * into the session, along with the phone that was entered. It then opens MainActivity and closes
 * the login screen. A false success shows the server message and hides progress. A missing flag,
 * an unsuccessful HTTP response, a null body or a transport failure shows a toast and hides
 * progress.
 */
package app.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Intent;

import com.belberex.app.MainActivity;
import com.belberex.app.models.UserResponse;
import com.belberex.app.user.LoginActivity;

import java.util.List;
import helpers.AppUtils;

public final class LoginUserCallback implements Callback<UserResponse> {

    public final LoginActivity activity;
    public  final String phone;

    public LoginUserCallback(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        if (response.isSuccessful()) {
            final UserResponse userResponse = (UserResponse) response.body();
            if (userResponse != null) {

                final Boolean status = userResponse.getSuccess();
                final String message = userResponse.getMessage();

                if (status != null) {
                    if (!status) {
                        AppUtils.showToast(activity,message);
                        activity.showProgress(false);
                        return;
                    }else{

                        if (true == status){

                            // The list is read at index 0 with no size check. The server is
                            // expected to return at least one user record whenever success is
                            // true.
                            final List<UserResponse.UserModel> userModels = userResponse.getUserData();
                            final String statusInfo = userModels.get(0).getStatus();
                            final String day = userModels.get(0).getDay();
                            final String firstname = userModels.get(0).getFirstname();
                            final String lastname = userModels.get(0).getLastname();
                            final String email = userModels.get(0).getEmail();
                            final String amount = userModels.get(0).getAmount();

                            AppUtils.saveSession(activity,"status",statusInfo);
                            // The phone saved here is the one typed on the login screen, carried
                            // through the chain, not a value from the response.
                            AppUtils.saveSession(activity,"phone",phone);
                            AppUtils.saveSession(activity,"amount",amount);
                            AppUtils.saveSession(activity,"day",day);
                            AppUtils.saveSession(activity,"firstname",firstname);
                            AppUtils.saveSession(activity,"lastname",lastname);
                            AppUtils.saveSession(activity,"email",email);

                            // Progress is not hidden here because the login activity is finished
                            // right after MainActivity starts.
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                        }

                        // This return keeps a successful login from reaching the generic error
                        // toast below.
                        return;
                    }
                }

                AppUtils.showToast(activity,"Something went wrong");
                activity.showProgress(false);
                return;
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
