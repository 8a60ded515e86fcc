/*
 * First step of the login chain, handling the checkStatus response that LoginClickListener queues.
 * If the server reports success and returns at least two status entries with non-empty values, it
 * stores them as status1 and status2. It then reads the device's ANDROID_ID and queues login with
 * the phone, handing off to LoginUserCallback. Every other outcome shows a toast and hides the
 * progress indicator that the click handler turned on. The toast carries the server message when
 * success is false, the transport error message on failure, and a generic text otherwise.
 */
package app.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.annotation.SuppressLint;
import android.provider.Settings;

import app.api.ApiService;
import com.belberex.app.models.StatusResponse;
import com.belberex.app.user.LoginActivity;

import java.util.List;
import helpers.AppUtils;

public final class LoginStatusCallback implements Callback<StatusResponse> {

    public final LoginActivity activity;
    public final String phone;

    public LoginStatusCallback(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.isSuccessful()) {
            final StatusResponse statusResponse = (StatusResponse) response.body();
            if (statusResponse != null) {

                final Boolean status = statusResponse.getSuccess();
                final String message = statusResponse.getMessage();

                // Both the success flag and the message must be present. A missing message goes to
                // the generic error even when success is true.
                if (status != null && message != null){
                    if (!status) {
                        AppUtils.showToast(activity,message);
                        activity.showProgress(false);
                        return;
                    }

                    final List<StatusResponse.StatusModel> statusModels = statusResponse.getData();
                    // size() > 1 guarantees that indexes 0 and 1 exist, and any extra entries are
                    // ignored. A list with one entry takes the generic error path.
                    if (statusModels != null && statusModels.size() > 1){

                        final String status1 = statusModels.get(0).getValue();
                        final String status2 = statusModels.get(1).getValue();

                        if (!status1.isEmpty() && !status2.isEmpty()){

                            AppUtils.saveSession(activity,"status1",status1);
                            AppUtils.saveSession(activity,"status2",status2);

                            // ANDROID_ID identifies this device to the login call.
                            @SuppressLint("HardwareIds")
                            final String deviceId =
                                    Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

                            ApiService.getApi(activity)
                                    .login(phone, deviceId)
                                    .enqueue(new LoginUserCallback(activity,phone));
                            // Progress stays visible here, because LoginUserCallback hides it or
                            // leaves the screen.
                            return;
                        }
                    }

                    AppUtils.showToast(activity,"Something went wrong");
                    activity.showProgress(false);
                    return;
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
    public final void onFailure(Call<StatusResponse> call, Throwable t) {
        AppUtils.showToast(activity,t.getMessage());
        activity.showProgress(false);
    }
}
