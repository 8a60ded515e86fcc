/*
 * The app's Back handler for each screen that registers one with getOnBackPressedDispatcher(),
 * chosen by kind. The tab screens go back to Home, Sign-up goes back to Login, the subscription
 * packages go back the way their header's back button does, and the rest close.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import app.handlers.PaymentClickListener;
import app.handlers.SignupClickListener;

import com.belberex.app.MainActivity;
import com.belberex.app.user.SignupActivity;
import com.belberex.app.user.UserPaymentActivity;

public final class BackCallback extends OnBackPressedCallback {

    private final Activity activity;
    private final int kind;

    public BackCallback(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 3: // Bongo series
            case 4: // Live
            case 5: { // Series
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 7: // Login
                activity.finishAffinity();
                break;
            case 8: // Sign-up
                new SignupClickListener((SignupActivity) activity, 1).onClick(null);
                break;
            case 9: // Subscription packages
                new PaymentClickListener((UserPaymentActivity) activity, 3).onClick(null);
                break;
            default: // 2 Home, 6 Status saver
                activity.finish();
                break;
        }
    }
}
