/*
 * A small holder of three views or values, chosen by kind: the screens' toolbar binding
 * (bindToolbar: second = title, third = icon), the status list's binding (first = root,
 * second = header, third = grid, kind 19), the Bongo player's binding (first = root,
 * second = progress, third = web view, kind 18) and the movie player's link resolver (kind 22:
 * third holds the weak reference to the image target).
 */
package bindings;

import android.view.View;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ViewTriple {

    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public ViewTriple(int kind) {
        this.kind = kind;
    }

    public ViewTriple(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** Binds an included toolbar: its title text and its icon. */
    public static ViewTriple bindToolbar(View toolbar) {
        return new ViewTriple(toolbar, ViewBindings.findChildViewById(toolbar, R.id.toolbarTitle),
                ViewBindings.findChildViewById(toolbar, R.id.toolbarIcon), 0);
    }
}
