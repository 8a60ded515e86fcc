/*
 * Decides what a tap on the series ready screen does by comparing the stored payment status with
 * two given status strings. A match with paidStatus, or no match at all, opens the payment screen
 * and closes this one, while a match with externalStatus opens the url in a browser.
 */
package app.series;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import helpers.AppUtils;
import com.belberex.app.series.SeriesReadyActivity;
import com.belberex.app.user.UserPaymentActivity;

public final class SeriesReadyClickListener implements View.OnClickListener {

    public final SeriesReadyActivity activity;
    public final String paymentStatus;
    public final String paidStatus;
    public final String externalStatus;
    public final String url;


    public SeriesReadyClickListener(SeriesReadyActivity activity,
                                    String paymentStatus, String paidStatus,
                                    String externalStatus, String url) {
        this.activity = activity;
        this.paymentStatus = paymentStatus;
        this.paidStatus = paidStatus;
        this.externalStatus = externalStatus;
        this.url = url;
    }

    @Override
    public void onClick(View v) {

        // A null paymentStatus matches neither status and falls to the default path; if paidStatus
        // and externalStatus are equal, this paid branch wins.
        if (paymentStatus != null && paymentStatus.equals(paidStatus)) {
            activity.startActivity(new Intent(activity, UserPaymentActivity.class));
            activity.finish();
            return;
        }
        if (paymentStatus != null && paymentStatus.equals(externalStatus)) {
            try {
                // Prefer Chrome, fall back to any app that can view the link
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.chrome");
                // resolveActivity returns null when no installed Chrome can handle the link, which
                // leads to the generic view intent below.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    return;
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            } catch (Exception e) {
                AppUtils.showToast(activity, "Something went wrong");
                return;
            }
        }
        // Default path: the payment screen gets "userPhone" from the session and "activity" set to
        // "series", then this screen finishes.
        Intent intent = new Intent(activity, UserPaymentActivity.class);
        intent.putExtra("userPhone", AppUtils.readSession(activity, "phone"));
        intent.putExtra("activity", "series");
        activity.startActivity(intent);
        activity.finish();

    }
}
