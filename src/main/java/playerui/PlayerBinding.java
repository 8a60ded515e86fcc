/*
 * Binding of the status player (layout activity_status_player): the root and its PlayerView.
 */
package playerui;

import android.widget.LinearLayout;

import androidx.media3.ui.PlayerView;

public final class PlayerBinding {

    public final int kind;
    public final LinearLayout root;
    public final PlayerView playerView;

    public PlayerBinding(LinearLayout root, PlayerView playerView, int kind) {
        this.root = root;
        this.playerView = playerView;
        this.kind = kind;
    }
}
