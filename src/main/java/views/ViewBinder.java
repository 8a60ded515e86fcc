/* The view-binding lookup that the screens call; hands on to androidx's ViewBindings. */
package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewBinder {

    private ViewBinder() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The same lookup under the name the payment screens call. */
    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
