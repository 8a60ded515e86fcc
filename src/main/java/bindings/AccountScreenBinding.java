/*
 * View binding shared by the sign-in and subscription screens, chosen by kind: Login's form
 * (kind 12: phone input, support, sign-up and submit texts), the subscription packages screen
 * (kind 13: first package, header, second and third packages). Only the fields of its own kind
 * are set.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import databinding.HeaderBinding;

public final class AccountScreenBinding {

    public final View root;
    public final int kind;

    /** Login's views (kind 12); phone is the name LoginClickListener reads. */
    public EditText phone;
    public TextView supportButton;
    public TextView signupLink;
    public TextView submitButton;

    /** The subscription packages screen's views (kind 13). */
    public TextView packageOne;
    public HeaderBinding header;
    public TextView packageTwo;
    public TextView packageThree;

    /** The four views in the order of the kind's list above. */
    public AccountScreenBinding(View root, Object first, Object second, Object third, Object fourth, int kind) {
        this.root = root;
        this.kind = kind;
        if (kind == 12) {
            phone = (EditText) first;
            supportButton = (TextView) second;
            signupLink = (TextView) third;
            submitButton = (TextView) fourth;
        } else if (kind == 13) {
            packageOne = (TextView) first;
            header = (HeaderBinding) second;
            packageTwo = (TextView) third;
            packageThree = (TextView) fourth;
        }
    }
}
