/* Binding of one payment history row: its root and its texts. */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one row so a list can fill them without looking each one up again; the fields
 * are not final, so any of them can be replaced after construction.
 */
public final class PaymentRowBinding {

    public LinearLayout container;
    public TextView amount;
    public TextView date;
    public TextView status;
    public TextView username;

    /**
     * Stores each argument as given, with no null checks.
     */
    public PaymentRowBinding(LinearLayout container, TextView amount, TextView date, TextView status,
                             TextView username) {
        this.container = container;
        this.amount = amount;
        this.date = date;
        this.status = status;
        this.username = username;
    }
}
