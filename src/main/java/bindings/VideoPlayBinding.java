/* View binding of the Drive preview screen: its root and the WebView (kind 29). */
package bindings;

import android.webkit.WebView;
import android.widget.RelativeLayout;

public final class VideoPlayBinding {

    public final RelativeLayout root;
    public final WebView webView;
    public final int kind;

    public VideoPlayBinding(RelativeLayout root, WebView webView, int kind) {
        this.root = root;
        this.webView = webView;
        this.kind = kind;
    }
}
