/*
 * View binding of the sign-up form. SignupActivity fills the input and button fields one by one;
 * firstname, lastname, email and phone name the same inputs for SignupClickListener.
 */
package forms;

import android.widget.EditText;
import android.widget.TextView;

public final class SignupBinding {

    public EditText emailInput;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText phoneInput;
    public TextView loginLink;
    public TextView supportButton;
    public TextView submitButton;

    public EditText email;
    public EditText firstname;
    public EditText lastname;
    public EditText phone;
}
