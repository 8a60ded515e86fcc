/*
 * Binding of the bottom navigation include as the series screen uses it. The tabs are named by
 * position, not destination: homeTab opens Bongo series, channelsTab Home, downloadsTab Live and
 * profileTab Profile (see NavItemClickListener); the series tab with its icon is marked as current.
 */
package app.drive;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {

    public final View root;
    public final View homeTab;
    public final View channelsTab;
    public final View downloadsTab;
    public final View profileTab;
    public final View seriesTab;
    public final ImageView seriesIcon;

    public ToolbarBinding(View root, View homeTab, View channelsTab, View downloadsTab, View profileTab,
                          View seriesTab, ImageView seriesIcon) {
        this.root = root;
        this.homeTab = homeTab;
        this.channelsTab = channelsTab;
        this.downloadsTab = downloadsTab;
        this.profileTab = profileTab;
        this.seriesTab = seriesTab;
        this.seriesIcon = seriesIcon;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding(view,
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navSeriesIcon));
    }
}
