/*
 * Retrofit callback chosen by kind; kind 17 is PayActivity's payment request (moved from
 * app.drive.DriveVideoHelper's l/y): target is the PayActivity.
 */
package web;

import android.os.Handler;
import android.os.Looper;


import com.belberex.app.models.PayResponse;
import com.belberex.app.payment.PayActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import helpers.AppUtils;

public class WebCallback implements Callback<PayResponse> {
    public final int kind;
    public Object target;

    public WebCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Call<PayResponse> call, Response<PayResponse> response) {
        PayActivity activity = (PayActivity) this.target;
        // Success needs both a successful HTTP response and a body. Every other outcome shows a
        // message and hides the progress dialog.
        if (response.isSuccessful() && response.body() != null) {
            PayResponse payResponse = (PayResponse) response.body();
            if (!payResponse.getSuccess()) {
                AppUtils.showToast(activity, payResponse.getMessage());
                activity.showProgressDialog(false);
                return;
            }
            if (true == payResponse.getSuccess()) {
                // On success the progress dialog stays up; the "date_checks" entry is removed and
                // the follow-up runs after 5000 ms.
                activity.getSharedPreferences("Session", 0).edit().remove("date_checks").apply();
                new Handler(Looper.getMainLooper()).postDelayed(new PaymentDoneRunnable(24, this), 5000L);
            }
            return;
        }
        AppUtils.showToast(activity, "Something went wrong");
        activity.showProgressDialog(false);
    }

    @Override
    public void onFailure(Call<PayResponse> call, Throwable error) {
        AppUtils.showToast((PayActivity) this.target, "Something went wrong");
        ((PayActivity) this.target).showProgressDialog(false);
    }
}
