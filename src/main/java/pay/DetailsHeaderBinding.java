/* Binding of the header include (R.id.header) on the series details screen: back icon and title. */
package pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class DetailsHeaderBinding {

    public final View root;
    public final ImageView icon;
    public final TextView title;

    public DetailsHeaderBinding(View root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    public static DetailsHeaderBinding bind(View view) {
        return new DetailsHeaderBinding(view, ViewBindings.findChildViewById(view, R.id.toolbarIcon),
                ViewBindings.findChildViewById(view, R.id.toolbarTitle));
    }
}
