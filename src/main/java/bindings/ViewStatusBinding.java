/*
 * Binding of the status viewer (layout view_status): the root, its bars, the header include, the
 * play button and the image.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;

import databinding.HeaderBinding;

public final class ViewStatusBinding {

    public final int kind;
    public final LinearLayout root;
    public final LinearLayout topBar;
    public final LinearLayout bottomBar;
    public final HeaderBinding header;
    public final LinearLayout container;
    public final ImageView playButton;
    public final ImageView statusImage;

    public ViewStatusBinding(LinearLayout root, LinearLayout topBar, LinearLayout bottomBar, HeaderBinding header,
                             LinearLayout container, ImageView playButton, ImageView statusImage, int kind) {
        this.root = root;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.header = header;
        this.container = container;
        this.playButton = playButton;
        this.statusImage = statusImage;
        this.kind = kind;
    }
}
