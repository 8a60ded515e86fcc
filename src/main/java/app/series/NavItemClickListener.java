/*
 * Click handler for navigation items on the series screen: the destination code fixed at
 * construction picks which activity to open, and each click starts it from the stored
 * SeriesActivity.
 */
package app.series;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

public final class NavItemClickListener implements View.OnClickListener {

    /*
    * This property will identify the destination (Activity class) of the clicked view.
    *
    * 0 - BongoSeriesActivity
    * 1 - MainActivity
    * 2 - LiveActivity
    * any other value - ProfileActivity
    * */
    public final int destination;

    /**
     * Used both to build each Intent and to start it; this screen is not finished, so it stays in
     * the back stack.
     */
    public final SeriesActivity activity;

    public NavItemClickListener(SeriesActivity seriesActivity, int destination) {
        this.destination = destination;
        activity = seriesActivity;
    }

    @Override
    public void onClick(View v) {
        switch (destination) {
            case 0: {
                // navigate to BongoSeriesActivity
                Intent intent = new Intent(activity, BongoSeriesActivity.class);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance of the target to the
                // front of the task instead of starting a second copy; every case sets it.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                break;
            }

            case 1: { // navigate to MainActivity
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                break;
            }

            case 2: { // navigate to LiveActivity
                Intent intent = new Intent(activity, LiveActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                break;
            }

            // Any destination other than 0, 1 or 2, negative values included, opens
            // ProfileActivity.
            default: {

                // navigate to ProfileActivity
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                break;
            }

        }

    }
}
