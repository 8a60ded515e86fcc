/*
 * Silently refreshes subscription data from a user response, with no toast or progress change on
 * any path. On success it saves status, amount and day from the first user record. It then
 * overwrites day with the days left, computed as the record's date plus its day count. When today
 * is past that end date, it queues checkExpire for the topic, and ExpireCallback may overwrite
 * status, amount and day again. Finally it stores today's date as date_checks.
 */
package app.handlers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.annotation.SuppressLint;
import android.content.Context;

import app.api.ApiService;
import app.ui.BaseActivity;
import dialogs.UpdateDialog;
import app.payment.ui.DateUtils;
import com.belberex.app.models.UserResponse;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import helpers.AppUtils;

public final class SubscriptionCallback implements Callback<UserResponse> {

    public final BaseActivity context;
    public final String topic;

    public SubscriptionCallback(UpdateDialog updateDialog, BaseActivity context, String topic) {
        this.context = context;
        this.topic = topic;
    }

    @Override
    public final void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
        if (response.isSuccessful()) {
            UserResponse userResponse = (UserResponse) response.body();
            if (userResponse != null) {

                Boolean status = userResponse.getSuccess();
                String message = userResponse.getMessage();

                if (status != null) {
                    if (true == status) {

                        List<UserResponse.UserModel> userModels = userResponse.getUserData();
                        String statusInfo = userModels.get(0).getStatus();
                        String date = userModels.get(0).getDate();
                        String day = userModels.get(0).getDay();
                        String amount = userModels.get(0).getAmount();

                        AppUtils.saveSession(context,"status",statusInfo);
                        AppUtils.saveSession(context,"amount",amount);
                        // This is the raw day count from the server. It is replaced a few lines
                        // below by the remaining count.
                        AppUtils.saveSession(context,"day",day);

                        final LocalDate currentDate = LocalDate.now();
                        // Example: a start date forty days ago with day "30" gives an end date ten
                        // days in the past. That makes the branch below take the expiry path, and
                        // daysBetween of today and the end date is saved as day.
                        final LocalDate dateCheck = LocalDateTime.parse(date,DateUtils.dateTimeFormatter()).toLocalDate().plusDays(Integer.parseInt(day));
                        final long remainingDays = DateUtils.daysBetween(currentDate,dateCheck);

                        AppUtils.saveSession(context,"day",String.valueOf(remainingDays));

                        // Subscription period is over: ask the server for the current expiry state
                        if (currentDate.isAfter(dateCheck)){

                            AppUtils.readSession(context,"status2");

                            // ExpireCallback writes to the session asynchronously, so its values
                            // can replace the ones saved here after this method returns.
                            ApiService.getApi(context)
                                    .checkExpire(topic)
                                    .enqueue(new ExpireCallback(context));
                        }

                        @SuppressLint("SimpleDateFormat") final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        // Today's date is written as yyyy-MM-dd, whether or not the expiry check
                        // was queued.
                        final String dateCheckStr = simpleDateFormat.format(new Date());

                        // This writes straight to the Session preferences file that logout clears,
                        // rather than going through AppUtils.saveSession.
                        context.getSharedPreferences("Session",Context.MODE_PRIVATE).edit().putString("date_checks",dateCheckStr).apply();
                    }
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<UserResponse> call, Throwable t) {

    }
}
