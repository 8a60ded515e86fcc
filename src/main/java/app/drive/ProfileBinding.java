/* View binding of the profile screen: its texts, its five rows, the bottom navigation and the refresh layout. */
package app.drive;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import databinding.NavBarBinding;

/**
 * It only holds references: the constructor stores what it is given and looks up nothing, so the
 * caller must pass views already found in the profile layout.
 */
public final class ProfileBinding {

    public final RelativeLayout root;
    public final TextView planText;
    public final TextView amountText;
    public final TextView daysText;
    public final LinearLayout favoritesRow;
    /**
     * navBar is a nested binding for the bottom navigation, not a single view.
     */
    public final NavBarBinding navBar;
    public final LinearLayout logoutRow;
    public final TextView nameText;
    public final TextView phoneText;
    public final LinearLayout paymentRow;
    public final LinearLayout historyRow;
    /**
     * This refresh layout is the profile screen's pull to refresh.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout settingsRow;
    public final TextView statusText;

    /**
     * There are fourteen parameters, and several share a type: nine TextView and LinearLayout
     * values sit next to each other. Swapping two of the same type still compiles but binds the
     * wrong view, so the argument order must follow this list.
     */
    public ProfileBinding(RelativeLayout root, TextView planText, TextView amountText, TextView daysText,
                          LinearLayout favoritesRow, NavBarBinding navBar, LinearLayout logoutRow,
                          TextView nameText, TextView phoneText, LinearLayout paymentRow, LinearLayout historyRow,
                          SwipeRefreshLayout swipeRefresh, LinearLayout settingsRow, TextView statusText) {
        this.root = root;
        this.planText = planText;
        this.amountText = amountText;
        this.daysText = daysText;
        this.favoritesRow = favoritesRow;
        this.navBar = navBar;
        this.logoutRow = logoutRow;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.paymentRow = paymentRow;
        this.historyRow = historyRow;
        this.swipeRefresh = swipeRefresh;
        this.settingsRow = settingsRow;
        this.statusText = statusText;
    }
}
