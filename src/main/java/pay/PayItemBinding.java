/* Binding of the header include (R.id.header) on the series details screen: back icon and title. */
package pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PayItemBinding {

    public final View root;
    public final ImageView icon;
    public final TextView title;

    public PayItemBinding(View root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    public static PayItemBinding bind(View view) {
        return new PayItemBinding(view, ViewBindings.findChildViewById(view, R.id.toolbarIcon),
                ViewBindings.findChildViewById(view, R.id.toolbarTitle));
    }
}
