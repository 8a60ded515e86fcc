/*
 * Middle step of signup, handling the checkStatus response. When the server reports success with
 * at least two non-empty status values, it saves them as status1 and status2. It then queues the
 * register call using the form data held in the UserModel. status2 is read back from the session
 * and sent as the new account's status, and it is also passed to SignupUserCallback to be stored
 * after registration succeeds. Each failure branch shows a toast and hides the progress indicator
 * that SignupClickListener turned on, while the success branch leaves it on for
 * SignupUserCallback.
 */
package app.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiService;
import com.belberex.app.models.StatusResponse;
import com.belberex.app.models.UserResponse;
import com.belberex.app.user.SignupActivity;

import java.util.List;
import helpers.AppUtils;

public final class SignupStatusCallback implements Callback<StatusResponse> {

    public final SignupActivity activity;
    public final UserResponse.UserModel userModel;

    public SignupStatusCallback(SignupActivity activity, UserResponse.UserModel userModel) {
        this.activity = activity;
        this.userModel = userModel;
    }

    @Override
    public final void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.isSuccessful()) {
            StatusResponse statusResponse = (StatusResponse) response.body();
            if (statusResponse != null) {

                Boolean status = statusResponse.getSuccess();
                String message = statusResponse.getMessage();

                // A null message counts as a failure even when success is true.
                if (status != null && message != null){
                    if (!status) {

                        AppUtils.showToast(activity,message);
                        activity.showProgress(false);
                        return;
                    }

                    List<StatusResponse.StatusModel> statusModels = statusResponse.getData();
                    // size() > 1 ensures that both indexes exist, and entries beyond the first two
                    // are ignored.
                    if (statusModels != null && statusModels.size() > 1){
                        String status1 = statusModels.get(0).getValue();
                        String status2 = statusModels.get(1).getValue();

                        if (!status1.isEmpty() && !status2.isEmpty()){
                            AppUtils.saveSession(activity,"status1",status1);
                            AppUtils.saveSession(activity,"status2",status2);

                            // statusInfo is read back through AppUtils.readSession for "status2", so this
                            // call must stay after the AppUtils.saveSession calls above.
                            String statusInfo = AppUtils.readSession(activity,"status2");

                            // These values were captured when the button was tapped, so edits made
                            // to the form while the request runs do not change what is registered.
                            String deviceId = this.userModel.getDevice_id();
                            String firstname = this.userModel.getFirstname();
                            String lastname = this.userModel.getLastname();
                            String email = this.userModel.getEmail();
                            String phone = this.userModel.getPhone();
                            String day = this.userModel.getDay();

                            ApiService.getApi(activity)
                                .register(deviceId,firstname,lastname,email,phone,statusInfo,day)
                                .enqueue(new SignupUserCallback(activity,statusInfo,phone,firstname,lastname,email));

                        }else{

                            AppUtils.showToast(activity,"Something went wrong");
                            // Each else branch mirrors one of the checks above and ends the chain
                            // with the same generic toast.
                            activity.showProgress(false);
                        }

                    }else{

                        AppUtils.showToast(activity,"Something went wrong");
                        activity.showProgress(false);
                    }
                }else{

                    AppUtils.showToast(activity,"Something went wrong");
                    activity.showProgress(false);
                }
            }else{

                AppUtils.showToast(activity,"Something went wrong");
                activity.showProgress(false);
            }
        }else{

            AppUtils.showToast(activity,"Something went wrong");
            activity.showProgress(false);
        }
    }

    @Override
    public final void onFailure(Call<StatusResponse> call, Throwable t) {
        // The Throwable's message is shown as-is.
        String failure = t.getMessage();
        AppUtils.showToast(activity,failure);
        activity.showProgress(false);
    }
}
