package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Click handler of a player's overlay image (kind 7 the channel player, kind 3 the movie player,
 * set by LinkLoader): it closes the player screen, which then releases its player.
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
