/* Click on the movie player's image (kind 3, set once playback starts): leaves the player. */
package listeners;

import android.view.View;

import com.belberex.app.MoviePlayActivity;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final MoviePlayActivity activity;

    public ClickHandler(int kind, MoviePlayActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
