/* View binding of the Drive preview screen: its root and the WebView (kind 29). */
package bindings;

import android.webkit.WebView;
import android.widget.RelativeLayout;

public final class VideoPlayBinding {

    public final RelativeLayout root;
    public final WebView child;
    public final int kind;

    public VideoPlayBinding(RelativeLayout root, WebView child, int kind) {
        this.root = root;
        this.child = child;
        this.kind = kind;
    }
}
