/* The back icon of a screen's header (kind 8: series details): closes the screen. */
package listeners;

import android.app.Activity;
import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public HeaderClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.target).finish();
    }
}
