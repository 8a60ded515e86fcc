/*
 * View binding of the pay screen: the payment summary texts, the header, the phone input (also
 * named inputPhone, as PayClickListener reads it) and the three action texts.
 */
package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PayActivityBinding {

    public final LinearLayout root;
    public final TextView amount;
    public final TextView email;
    public final HeaderBinding header;
    public final TextView name;
    public final TextView phone;
    public final EditText amountInput;
    public final EditText inputPhone;
    public final TextView cancelButton;
    public final TextView payMobileButton;
    public final TextView payCardButton;

    public PayActivityBinding(LinearLayout root, TextView amount, TextView email, HeaderBinding header,
                              TextView name, TextView phone, EditText amountInput, TextView cancelButton,
                              TextView payMobileButton, TextView payCardButton) {
        this.root = root;
        this.amount = amount;
        this.email = email;
        this.header = header;
        this.name = name;
        this.phone = phone;
        this.amountInput = amountInput;
        this.inputPhone = amountInput;
        this.cancelButton = cancelButton;
        this.payMobileButton = payMobileButton;
        this.payCardButton = payCardButton;
    }
}
