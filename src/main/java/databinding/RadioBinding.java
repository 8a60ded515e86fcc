/*
 * View binding of the radio station screen (R.layout.activity_radio). The constructor takes the
 * views in id order.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * All fields are public and final, so a screen reads its views straight from the binding and
 * cannot swap one once it is built.
 */
public final class RadioBinding {

    public final LinearLayout root;
    public final ImageView closeButton;
    public final ImageView playButton;
    public final TextView frequencyText;
    public final ImageView artwork;
    public final TextView nameText;

    /**
     * Arguments are stored as passed, with no null checks; closeButton, playButton and artwork
     * share a type, as do frequencyText and nameText, so swapping two of them in a call still
     * compiles.
     */
    public RadioBinding(LinearLayout root, ImageView closeButton, ImageView playButton, TextView frequencyText,
                        ImageView artwork, TextView nameText) {
        this.root = root;
        this.closeButton = closeButton;
        this.playButton = playButton;
        this.frequencyText = frequencyText;
        this.artwork = artwork;
        this.nameText = nameText;
    }
}
