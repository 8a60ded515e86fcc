/* Binding of the header include (R.id.header) on the detail screens: its title and its back icon. */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PayItemBinding {

    public final View root;
    public final TextView titleView;
    public final ImageView backView;

    public PayItemBinding(View root, TextView titleView, ImageView backView) {
        this.root = root;
        this.titleView = titleView;
        this.backView = backView;
    }

    public static PayItemBinding bind(View view) {
        return new PayItemBinding(view, ViewBindings.findChildViewById(view, R.id.toolbarTitle),
                ViewBindings.findChildViewById(view, R.id.toolbarIcon));
    }
}
