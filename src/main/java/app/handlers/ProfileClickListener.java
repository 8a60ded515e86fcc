/*
 * Click handler for the profile screen, where the action number chosen at construction selects
 * what a tap does. One action builds a logout confirmation dialog, which LogoutClickListener and
 * DismissClickListener answer. The main browsing screens are brought forward rather than stacked,
 * and the payment, settings, history and favorites screens are simply started. This class only
 * launches screens and dialogs; session changes happen in LogoutClickListener.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belberex.app.MainActivity;
import com.belberex.app.R;
import com.belberex.app.SettingActivity;
import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.favorite.FavoriteActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.payment.PaymentHistoryActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;
import com.belberex.app.user.UserPaymentActivity;

public final class ProfileClickListener implements View.OnClickListener {

    public final int action;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (action){

            case 0:
                // The dialog does not act on its own: Yes runs LogoutClickListener, which clears
                // the session and restarts at login, and Cancel only dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Logout");
                builder.setMessage("Do you want to logout?");
                LogoutClickListener logoutListener = new LogoutClickListener(activity);
                builder.setPositiveButton("Yes", logoutListener);
                DismissClickListener dismissListener = new DismissClickListener();
                builder.setNegativeButton("Cancel", dismissListener);
                AlertDialog dialog = builder.create();
                // AlertDialog creates its buttons when shown, so getButton must come after show();
                // before it the buttons are not available to recolor.
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.accent_blue));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.accent_blue));
                break;

            case 1:
                Intent bongoSeriesIntent = new Intent(activity, BongoSeriesActivity.class);
                // REORDER_TO_FRONT moves an existing instance of that screen to the top of the
                // task instead of creating another. Cases 1 to 4 all use it so that switching
                // between these main sections does not grow the back stack.
                bongoSeriesIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(bongoSeriesIntent);
                break;

            case 2:

                Intent seriesIntent = new Intent(activity, SeriesActivity.class);
                seriesIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(seriesIntent);
                break;

            case 3:

                Intent homeIntent = new Intent(activity, MainActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(homeIntent);
                break;

            case 4:

                Intent liveIntent = new Intent(activity, LiveActivity.class);
                liveIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(liveIntent);
                break;

            case 5:
                Intent paymentIntent = new Intent(activity, UserPaymentActivity.class);
                // Only the payment case adds an extra, page set to "profile", for the payment
                // screen to read.
                paymentIntent.putExtra("page","profile");
                activity.startActivity(paymentIntent);
                break;

            case 6:
                // Cases 6, 7 and the default pass no flags, so each tap starts a new instance.
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;

            case 7:
                activity.startActivity(new Intent(activity, PaymentHistoryActivity.class));
                break;

            default:
                // Any action not matched above, such as 8 or a negative value, opens favorites.
                activity.startActivity(new Intent(activity, FavoriteActivity.class));
                break;
        }
    }

}
