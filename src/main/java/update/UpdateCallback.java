/*
 * Stores the update info of the daily update request (app.ui.BaseActivity) in the "Session"
 * preferences: the download link and the minimum and latest versions that the home screen compares
 * with the installed one, and today's date as "last_check_date", so the request runs once a day.
 */
package update;

import android.app.Activity;

import com.belberex.app.models.UpdateResponse;
import helpers.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UpdateCallback implements Callback<UpdateResponse> {

    private final Activity activity;

    public UpdateCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
        if (response.isSuccessful() && response.body() != null
                && Boolean.TRUE.equals(response.body().getSuccess()) && response.body().getData() != null) {
            UpdateResponse.UpdateModel data = response.body().getData();
            AppUtils.saveSession(activity, "link", data.getLink());
            AppUtils.saveSession(activity, "minVersion", data.getMinVersion());
            AppUtils.saveSession(activity, "latestVersion", data.getLatestVersion());
            AppUtils.saveSession(activity, "last_check_date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        }
    }

    @Override
    public void onFailure(Call<UpdateResponse> call, Throwable t) {
        // Without an answer the date stays unset and the next screen asks again.
    }
}
