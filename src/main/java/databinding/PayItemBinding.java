/*
 * Binding of the header include (title, back button, and the include's root as container) that
 * the status screens bind; also the payment history row's binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class PayItemBinding {

    public LinearLayout container;
    public TextView title;
    public ImageView backButton;

    public PayItemBinding(LinearLayout container, TextView title, ImageView backButton) {
        this.container = container;
        this.title = title;
        this.backButton = backButton;
    }

    /** The payment history row's texts (the 6-argument constructor, kind 15). */
    public TextView amount;
    public TextView date;
    public TextView status;
    public TextView username;

    public PayItemBinding(LinearLayout container, TextView amount, TextView date, TextView status,
                          TextView username, int kind) {
        this.container = container;
        this.amount = amount;
        this.date = date;
        this.status = status;
        this.username = username;
    }

    /** Binds an included header: its title text and its back icon. */
    public static PayItemBinding bind(View header) {
        return new PayItemBinding((LinearLayout) header,
                (TextView) ViewBindings.findChildViewById(header, R.id.toolbarTitle),
                (ImageView) ViewBindings.findChildViewById(header, R.id.toolbarIcon));
    }
}
