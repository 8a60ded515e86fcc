/*
 * Handles item clicks on the details screen's popup menu and opens the about screen only when the
 * clicked title is exactly "About Us".
 */
package app.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.belberex.app.DetailsActivity;
import com.belberex.app.menu.AboutActivity;

public final class AboutMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final DetailsActivity activity;

    public AboutMenuListener(DetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The title must match the label added to the menu exactly; returning false leaves the
        // click unconsumed.
        if (!menuItem.getTitle().equals("About Us")) {
            return false;
        }
        this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
        return true;
    }
}
