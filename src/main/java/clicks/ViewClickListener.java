package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Click handler of the channel player's overlay image (kind 7, the only kind created): it closes
 * the player screen, whose onStop then releases the player.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;

    public ViewClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
