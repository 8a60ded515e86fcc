/*
 * Pull-to-refresh of the list screens and the profile, chosen by kind (moved from
 * app.media.CallbackDispatcher.scheduleDelayedLaunch). Each list kind posts its follow-up on the
 * main looper, after 3000 ms for kind 24 and 5000 ms for the others; the DelayedAction kinds
 * (19, 23, 29) differ from the case numbers, and that mapping must be kept. Kind 11 looks the
 * stored phone up again for the profile.
 */
package source;

import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import actions.SeriesAction;

import app.api.ApiService;
import app.handlers.ProfileRefreshCallback;
import app.payment.ui.UserCallback;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.payment.PaymentHistoryActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

import runnables.DelayedAction;
import helpers.AppUtils;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final int kind;
    public final Object target;

    public RefreshListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 11: {
                ProfileActivity profileActivity = (ProfileActivity) this.target;
                String phone = AppUtils.readSession(profileActivity, "phone");
                if ("unknown".equalsIgnoreCase(phone)) {
                    profileActivity.binding.swipeRefresh.setRefreshing(false);
                    return;
                }
                ApiService.getApi(profileActivity).lookup(phone).enqueue(new ProfileRefreshCallback(profileActivity));
                return;
            }
            case 19:
                 MainActivity mainActivity = (MainActivity) this.target;
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(19, mainActivity), 5000L);
                return;
            case 20:
                 BongoSeriesActivity bongoSeriesActivity = (BongoSeriesActivity) this.target;
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(23, bongoSeriesActivity), 5000L);
                return;
            case 24:
                 PaymentHistoryActivity paymentHistoryActivity = (PaymentHistoryActivity) this.target;
                 String phoneNumber = AppUtils.readSession(paymentHistoryActivity,"phone");
                // The phone lookup is skipped when the stored value equals "unknown" in any case;
                // the delayed action is posted either way.
                if (!"unknown".equalsIgnoreCase(phoneNumber)) {
                    ApiService.getApi(paymentHistoryActivity).lookupByPhone(phoneNumber).enqueue(new UserCallback(paymentHistoryActivity));
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(29, paymentHistoryActivity), 3000L);
                return;
            default:
                 SeriesActivity seriesActivity = (SeriesActivity) this.target;
                new Handler(Looper.getMainLooper()).postDelayed(new SeriesAction(1, seriesActivity), 5000L);
                return;
        }
    }
}
