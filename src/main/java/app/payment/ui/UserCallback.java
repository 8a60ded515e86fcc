/*
 * Handles the reply to a user request. On success it saves the first user's status and amount into
 * the session, works out the days left, saves them too, and then stops the refresh indicator. A
 * failed call also stops the indicator, while an unsuccessful reply only shows a toast.
 */
package app.payment.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.AppUtils;
import com.belberex.app.models.UserResponse;
import com.belberex.app.payment.PaymentHistoryActivity;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/** Stores the user's subscription status, amount and remaining days. */
public final class UserCallback implements Callback<UserResponse> {

    public final PaymentHistoryActivity activity;

    public UserCallback(PaymentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        // Each failing check shows a message through AppUtils.showToast and returns before the refresh indicator
        // is stopped.
        if (!response.isSuccessful()) {
            AppUtils.showToast(activity, "Something went wrong");
            return;
        }

        UserResponse userResponse = (UserResponse) response.body();

        if (userResponse == null) {
            AppUtils.showToast(activity, "Something went wrong");
            return;
        }

        if (userResponse.getMessage() == null) {
            AppUtils.showToast(activity, "Something went wrong");
            return;
        }

        // The server's own message is shown when success is false, and the null check above
        // ensures that message is not null.
        if (!userResponse.getSuccess()) {
            AppUtils.showToast(activity, userResponse.getMessage());
            return;
        }

        if (true == userResponse.getSuccess()) {
            List<UserResponse.UserModel> userList = userResponse.getUserData();

            // Only the first user entry is read, and an empty list throws
            // IndexOutOfBoundsException.
            String status = userList.get(0).getStatus();
            String day = userList.get(0).getDay();
            String amount = userList.get(0).getAmount();
            String date = userList.get(0).getDate();

            AppUtils.saveSession(activity, "status", status);
            AppUtils.saveSession(activity, "amount", amount);

            // Days left until the subscription date plus its length in days
            LocalDate currentDate = LocalDate.now();
            // date must match yyyy-MM-dd HH:mm:ss or parsing throws, and the time part is dropped.
            LocalDate parsedDate = LocalDateTime.parse(date, DateUtils.dateTimeFormatter()).toLocalDate();
            // day must be an integer string. For example, a date 10 days ago with day "30" gives a
            // target 20 days ahead, so "20" is saved. A target in the past saves a negative
            // number.
            LocalDate targetDate = parsedDate.plusDays(Integer.parseInt(day));

            long daysUntilTarget = DateUtils.daysBetween(currentDate, targetDate);
            AppUtils.saveSession(activity, "day", String.valueOf(daysUntilTarget));
        }

        activity.binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onFailure(Call<UserResponse> call, Throwable t) {
        activity.binding.swipeRefresh.setRefreshing(false);
    }
}
