/*
 * View binding of the sign-up form. SignupActivity fills the input and button fields one by one;
 * firstname, lastname, email and phone name the same inputs for SignupClickListener.
 */
package forms;

import android.widget.EditText;
import android.widget.TextView;

public final class SignupBinding {

    public EditText firstInput;
    public EditText secondInput;
    public EditText thirdInput;
    public EditText fourthInput;
    public TextView firstButton;
    public TextView secondButton;
    public TextView thirdButton;

    public EditText email;
    public EditText firstname;
    public EditText lastname;
    public EditText phone;
}
