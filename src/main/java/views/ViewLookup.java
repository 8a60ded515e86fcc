/* The view-binding lookup under the name Home, Search and Settings call; see ViewBinder. */
package views;

import android.view.View;

public final class ViewLookup {

    private ViewLookup() {
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBinder.findChildViewById(rootView, id);
    }
}
