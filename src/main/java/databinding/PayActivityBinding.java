/*
 * View binding of the pay screen: the payment summary texts, the header, the phone input and the
 * three action texts (submit, WhatsApp order and support).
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
    public final EditText phoneInput;
    public final TextView supportButton;
    public final TextView submitButton;
    public final TextView whatsappButton;

    public PayActivityBinding(LinearLayout root, TextView amount, TextView email, HeaderBinding header,
                              TextView name, TextView phone, EditText phoneInput, TextView supportButton,
                              TextView submitButton, TextView whatsappButton) {
        this.root = root;
        this.amount = amount;
        this.email = email;
        this.header = header;
        this.name = name;
        this.phone = phone;
        this.phoneInput = phoneInput;
        this.supportButton = supportButton;
        this.submitButton = submitButton;
        this.whatsappButton = whatsappButton;
    }
}
