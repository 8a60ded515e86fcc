/*
 * A small holder of three views or values, chosen by kind: the screens' toolbar binding (h, j:
 * l = title, m = icon), the status list's binding (k = root, l = header, m = grid, kind 19), the
 * Bongo player's binding (k = root, l = progress, m = web view, kind 18) and the movie player's
 * link resolver (kind 22: m holds the weak reference to the image target).
 */
package androidx.emoji2.text;

import android.view.View;

import com.belberex.app.R;

import views.ViewBinder;

public final class o_2 {

    public final int kind;
    public Object k;
    public Object l;
    public Object m;
    /** The Bongo player's progress overlay (kind 18), under the name PlayerWebClient reads. */
    public Object overlayView;

    public o_2(int kind) {
        this.kind = kind;
    }

    public o_2(Object k, Object l, Object m, int kind) {
        this.k = k;
        this.l = l;
        this.m = m;
        this.overlayView = l;
        this.kind = kind;
    }

    /** Binds an included toolbar: its title text and its icon. */
    public static o_2 h(View toolbar) {
        return new o_2(toolbar, ViewBinder.findChildViewById(toolbar, R.id.toolbarTitle),
                ViewBinder.findChildViewById(toolbar, R.id.toolbarIcon), 0);
    }

    public static o_2 j(View toolbar) {
        return h(toolbar);
    }
}
