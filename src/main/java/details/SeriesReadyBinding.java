/* View binding of the series details screen: the root, the play button, the header and the title. */
package details;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import databinding.HeaderBinding;

public final class SeriesReadyBinding {

    public final RelativeLayout root;
    public final LinearLayout watchButton;
    public final HeaderBinding header;
    public final TextView title;
    public final int kind;

    public SeriesReadyBinding(RelativeLayout root, LinearLayout watchButton, HeaderBinding header, TextView title,
                              int kind) {
        this.root = root;
        this.watchButton = watchButton;
        this.header = header;
        this.title = title;
        this.kind = kind;
    }
}
