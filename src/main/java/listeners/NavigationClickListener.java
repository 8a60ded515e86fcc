/*
 * Click handler chosen by kind: 7 is the payment history header's back button, which closes the
 * screen.
 */
package listeners;

import android.app.Activity;
import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public NavigationClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.target).finish();
    }
}
