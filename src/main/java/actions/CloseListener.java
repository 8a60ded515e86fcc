package actions;

import android.app.Activity;
import android.view.View;

/**
 * Close button of the radio station screen (kind 6, the only kind created): it finishes the
 * screen. Playback started from it goes on in AudioService.
 */
public final class CloseListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public CloseListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
