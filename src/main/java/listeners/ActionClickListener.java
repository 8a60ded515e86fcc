/*
 * Click handler chosen by kind: 9 is the status list header's back button, which closes the list.
 */
package listeners;

import android.app.Activity;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kind 9, the only one: the status list's header back closes the list.
        ((Activity) this.target).finish();
    }
}
