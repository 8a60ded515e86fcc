/*
 * Click listener of a screen's navigation, chosen by kind: 3 is the search screen's back button,
 * which closes the screen.
 */
package listener;

import android.app.Activity;
import android.view.View;

public final class NavClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public NavClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
