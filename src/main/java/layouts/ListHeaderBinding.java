/*
 * Binding of the header include (R.id.header) on the list screens (Bongo details, Favourites): its
 * title and its back icon.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ListHeaderBinding {

    public final View root;
    public final TextView titleView;
    public final ImageView backView;

    public ListHeaderBinding(View root, TextView titleView, ImageView backView) {
        this.root = root;
        this.titleView = titleView;
        this.backView = backView;
    }

    public static ListHeaderBinding bind(View view) {
        return new ListHeaderBinding(view, ViewBindings.findChildViewById(view, R.id.toolbarTitle),
                ViewBindings.findChildViewById(view, R.id.toolbarIcon));
    }
}
