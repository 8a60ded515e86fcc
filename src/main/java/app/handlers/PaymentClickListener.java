package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belberex.app.DetailsActivity;
import com.belberex.app.payment.PayActivity;
import com.belberex.app.user.ProfileActivity;
import com.belberex.app.user.UserPaymentActivity;

/**
 * Actions 0 to 2 are the three subscription packages: each opens PayActivity with the package's
 * amount. Action 3 (the header's back, and Back) returns to the screen named by the "page" extra
 * and closes this one.
 */
public final class PaymentClickListener implements View.OnClickListener {

    /** The packages' amounts in TSh, by action: one week, one month, three months. */
    public static final String[] AMOUNTS = {"2000", "5000", "13000"};

    public final int action;
    public final UserPaymentActivity activity;

    public PaymentClickListener(UserPaymentActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
            case 1:
            case 2:
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("amount", AMOUNTS[action]);
                activity.startActivity(intent);
                break;

            default:
                // "profile" and "detail" bring their screen forward; any other page (or none)
                // returns to the screen underneath.
                if ("profile".equalsIgnoreCase(activity.page)) {
                    Intent back = new Intent(activity, ProfileActivity.class);
                    back.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(back);
                }
                if ("detail".equalsIgnoreCase(activity.page)) {
                    Intent back = new Intent(activity, DetailsActivity.class);
                    back.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(back);
                }
                activity.finish();
                break;
        }
    }
}
