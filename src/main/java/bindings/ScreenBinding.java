/*
 * View binding of the screens built from a root and three parts, chosen by kind: 23 Bongo details
 * (header, list, total), 24 Bongo series (nav bar, header, swipe refresh), 25 Favourites. The
 * callbacks call the third part contentView.
 */
package bindings;

import android.view.View;

public final class ScreenBinding {

    public final View root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object contentView;
    public final int kind;

    public ScreenBinding(View root, Object first, Object second, Object third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.contentView = third;
        this.kind = kind;
    }
}
