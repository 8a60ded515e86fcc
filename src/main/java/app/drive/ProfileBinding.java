/* View binding of the profile screen: its texts, its five rows, the bottom navigation and the refresh layout. */
package app.drive;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProfileBinding {

    public final RelativeLayout root;
    public final TextView planText;
    public final TextView amountText;
    public final TextView daysText;
    public final LinearLayout firstRow;
    public final ProfileHeaderBinding header;
    public final LinearLayout secondRow;
    public final TextView nameText;
    public final TextView phoneText;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout fifthRow;
    public final TextView statusText;

    public ProfileBinding(RelativeLayout root, TextView planText, TextView amountText, TextView daysText,
                          LinearLayout firstRow, ProfileHeaderBinding header, LinearLayout secondRow,
                          TextView nameText, TextView phoneText, LinearLayout thirdRow, LinearLayout fourthRow,
                          SwipeRefreshLayout swipeRefresh, LinearLayout fifthRow, TextView statusText) {
        this.root = root;
        this.planText = planText;
        this.amountText = amountText;
        this.daysText = daysText;
        this.firstRow = firstRow;
        this.header = header;
        this.secondRow = secondRow;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.swipeRefresh = swipeRefresh;
        this.fifthRow = fifthRow;
        this.statusText = statusText;
    }
}
