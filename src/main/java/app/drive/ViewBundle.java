/*
 * Holds a layout and a text view together; the `rootView` argument is accepted but not stored.
 */
package app.drive;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewBundle {
    public final LinearLayout layout;
    public final TextView text;

    public ViewBundle(LinearLayout rootView, LinearLayout layout, TextView text) {
        this.layout = layout;
        this.text = text;
    }
}
