/*
 * Refreshes the profile's cached subscription data from a user response. On success it saves
 * status and amount from the first user record. It then computes the days left from the record's
 * date plus its day count, saves that as day, and asks the activity to reload its views. A false
 * success shows the server message, and a missing message or a bad response shows a generic toast.
 */
package app.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.belberex.app.models.UserResponse;
import com.belberex.app.user.ProfileActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import app.payment.ui.DateUtils;
import helpers.AppUtils;

/**
 * Handles pull-to-refresh on the profile. Every path, including onFailure, stops the swipe refresh
 * indicator.
 */
public final class ProfileRefreshCallback implements Callback<UserResponse> {

    public final ProfileActivity activity;

    public ProfileRefreshCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

        if (response.isSuccessful()) {
            final UserResponse userResponse = (UserResponse) response.body();
            if (userResponse != null) {

                final Boolean status = userResponse.getSuccess();
                final String message = userResponse.getMessage();

                // The message is checked before the success flag, so a body missing only its
                // message takes the generic error.
                if (message == null){
                    AppUtils.showToast(activity,"Something went wrong");
                    activity.binding.swipeRefresh.setRefreshing(false);
                    return;
                }

                if (!status) {
                    AppUtils.showToast(activity,message);
                    activity.binding.swipeRefresh.setRefreshing(false);
                    return;
                }

                if (true == status){

                    // The first user record is read with no size check, so a successful response
                    // is expected to carry at least one.
                    final List<UserResponse.UserModel> userModels = userResponse.getUserData();
                    final String statusInfo = userModels.get(0).getStatus();
                    final String day = userModels.get(0).getDay();
                    final String amount = userModels.get(0).getAmount();
                    final String date = userModels.get(0).getDate();

                    AppUtils.saveSession(activity,"status",statusInfo);
                    AppUtils.saveSession(activity,"amount",amount);

                    final LocalDate currentDate = LocalDate.now();
                    // The end date is the record's start date moved forward by day days. Example:
                    // a record dated ten days ago with day "30" ends twenty days from today, and
                    // daysBetween of today and that end date is what gets saved.
                    final LocalDate dateCheck = LocalDateTime.parse(date,DateUtils.dateTimeFormatter()).toLocalDate().plusDays(Integer.parseInt(day));
                    final long remainingDays = DateUtils.daysBetween(currentDate,dateCheck);

                    // The raw day count from the server is never stored here; only the computed
                    // remaining days are.
                    AppUtils.saveSession(activity,"day", String.valueOf(remainingDays));

                    // Views are refreshed only after the new values have been saved.
                    activity.loadProfile();
                }

                // This stops the indicator on the success path, and also when success is neither
                // true nor false in the branch above.
                activity.binding.swipeRefresh.setRefreshing(false);
                return;
            }
        }

        AppUtils.showToast(activity,"Something went wrong");
        activity.binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onFailure(Call<UserResponse> call, Throwable t) {
        activity.binding.swipeRefresh.setRefreshing(false);
    }
}
