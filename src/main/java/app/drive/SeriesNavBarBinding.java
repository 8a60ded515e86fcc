/*
 * Binding of the bottom navigation include as the series screen uses it: the four other tabs
 * (Bongo series, Home, Live, Profile; see NavItemClickListener) and the series tab with its icon,
 * marked as current.
 */
package app.drive;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class SeriesNavBarBinding {

    public final View root;
    public final View bongoTab;
    public final View homeTab;
    public final View liveTab;
    public final View profileTab;
    public final View seriesTab;
    public final ImageView seriesIcon;

    public SeriesNavBarBinding(View root, View bongoTab, View homeTab, View liveTab, View profileTab,
                               View seriesTab, ImageView seriesIcon) {
        this.root = root;
        this.bongoTab = bongoTab;
        this.homeTab = homeTab;
        this.liveTab = liveTab;
        this.profileTab = profileTab;
        this.seriesTab = seriesTab;
        this.seriesIcon = seriesIcon;
    }

    public static SeriesNavBarBinding bind(View view) {
        return new SeriesNavBarBinding(view,
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navSeriesIcon));
    }
}
