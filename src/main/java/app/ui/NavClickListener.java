/*
 * Sends the series screen to one of four top-level screens, picked by the index given at
 * construction. Every target is opened with FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing
 * instance of that activity in the task is brought forward rather than a new copy being stacked.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

public final class NavClickListener implements View.OnClickListener {
    /**
     * 0 opens series, 1 main, 2 live; any other value, such as 3 or -1, opens the profile screen.
     */
    public final int index;
    public final BongoSeriesActivity activity;

    public NavClickListener(BongoSeriesActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (index) {
            case 0:
                Intent seriesIntent = new Intent(activity, SeriesActivity.class);
                // setFlags replaces any flags already on the intent rather than adding to them.
                seriesIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(seriesIntent);
                return;
            case 1:
                Intent mainIntent = new Intent(activity, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(mainIntent);
                return;
            case 2:
                Intent liveIntent = new Intent(activity, LiveActivity.class);
                liveIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(liveIntent);
                return;
            // Catches every index not matched above, so a click always starts some screen.
            default:
                Intent profileIntent = new Intent(activity, ProfileActivity.class);
                profileIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(profileIntent);
                return;
        }
    }
}
