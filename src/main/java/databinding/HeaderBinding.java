/*
 * Binding of the header include (layout_header: title, back button, and the include's root as
 * container) that the status, payment, subscription, favourites and details screens bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class HeaderBinding {

    public LinearLayout container;
    public TextView title;
    public ImageView backButton;

    public HeaderBinding(LinearLayout container, TextView title, ImageView backButton) {
        this.container = container;
        this.title = title;
        this.backButton = backButton;
    }

    /** Binds an included header: its title text and its back icon. */
    public static HeaderBinding bind(View header) {
        return new HeaderBinding((LinearLayout) header,
                (TextView) ViewBindings.findChildViewById(header, R.id.toolbarTitle),
                (ImageView) ViewBindings.findChildViewById(header, R.id.toolbarIcon));
    }
}
