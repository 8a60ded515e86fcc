/*
 * Opens AboutActivity when the "About Us" popup item is tapped. The title is compared as exact
 * text, so it must match the string added in DetailsActionListener. Returning true marks the click
 * handled; false leaves it unhandled.
 */
package app.ui;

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
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getTitle().equals("About Us")) {
            DetailsActivity host = activity;

            Intent intent = new Intent(host, AboutActivity.class);
            host.startActivity(intent);
            return true;
        }
        return false;
    }
}
