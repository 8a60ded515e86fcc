package app.ui;

import android.content.Intent;
import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

/**
 * Opens one screen per index: 0 for SeriesActivity, 1 for MainActivity, 2 for LiveActivity, and
 * any other value for ProfileActivity.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int index;
    public final BongoSeriesActivity activity;

    public NavClickListener(BongoSeriesActivity bongoSeriesActivity, int i) {
        this.index = i;
        this.activity = bongoSeriesActivity;
    }

    @Override
    public void onClick(View view) {

        int i = this.index;
        BongoSeriesActivity bongoSeriesActivity = this.activity;
        // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        switch (i) {
            case 0:
                int i2 = BongoSeriesActivity.DEFAULT;
                bongoSeriesActivity.getClass();
                Intent intent = new Intent(bongoSeriesActivity, SeriesActivity.class);
                // setFlags replaces all flags. Reorder-to-front brings an existing SeriesActivity
                // forward instead of stacking another copy.
                intent.setFlags(131072);
                bongoSeriesActivity.startActivity(intent);
                return;
            case 1:
                int i3 = BongoSeriesActivity.DEFAULT;
                bongoSeriesActivity.getClass();
                Intent intent2 = new Intent(bongoSeriesActivity, MainActivity.class);
                intent2.setFlags(131072);
                bongoSeriesActivity.startActivity(intent2);
                return;
            case 2:
                int i4 = BongoSeriesActivity.DEFAULT;
                bongoSeriesActivity.getClass();
                Intent intent3 = new Intent(bongoSeriesActivity, LiveActivity.class);
                intent3.setFlags(131072);
                bongoSeriesActivity.startActivity(intent3);
                return;
            // Any index outside 0 to 2, including negatives, opens the profile screen.
            default:
                int i5 = BongoSeriesActivity.DEFAULT;
                bongoSeriesActivity.getClass();
                Intent intent4 = new Intent(bongoSeriesActivity, ProfileActivity.class);
                intent4.setFlags(131072);
                bongoSeriesActivity.startActivity(intent4);
                return;
        }
    }
}
