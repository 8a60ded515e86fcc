/*
 * Text watcher chosen by kind: 2 watches the pay screen's phone input and clears its error
 * message once the number is edited.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.belberex.app.payment.PayActivity;

public final class PhoneInputWatcher implements TextWatcher {

    public final PayActivity activity;
    public final int kind;

    public PhoneInputWatcher(PayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.binding.phoneInput.setError(null);
    }
}
