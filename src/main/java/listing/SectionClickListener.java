/*
 * The Live screen's buttons, by kind: 0 to 3 the bottom navigation items (Bongo series, Home,
 * Series, Profile), 4 the back button, 5 the home button.
 */
package listing;

import android.content.Intent;
import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;

public final class SectionClickListener implements View.OnClickListener {

    public final LiveActivity activity;
    public final int kind;

    public SectionClickListener(LiveActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Class<?> screen;
        switch (kind) {
            case 0:
                screen = BongoSeriesActivity.class;
                break;
            case 1:
            case 5:
                screen = MainActivity.class;
                break;
            case 2:
                screen = SeriesActivity.class;
                break;
            case 3:
                screen = ProfileActivity.class;
                break;
            default:
                // The back button does what Back does on this screen.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
        Intent intent = new Intent(activity, screen);
        // An open copy of the screen comes to the front instead of a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
