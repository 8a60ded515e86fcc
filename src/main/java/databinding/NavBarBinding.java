/*
 * View binding of the home screen's bottom navigation include (R.id.bottom_nav): the Series, Bongo,
 * Live and Profile items, and the home item with its icon, which the home screen marks as current.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class NavBarBinding {

    public final View root;
    public final View seriesItem;
    public final View bongoItem;
    public final View liveItem;
    public final View profileItem;
    public final View homeItem;
    public final ImageView homeIcon;

    public NavBarBinding(View root, View seriesItem, View bongoItem, View liveItem, View profileItem,
                         View homeItem, ImageView homeIcon) {
        this.root = root;
        this.seriesItem = seriesItem;
        this.bongoItem = bongoItem;
        this.liveItem = liveItem;
        this.profileItem = profileItem;
        this.homeItem = homeItem;
        this.homeIcon = homeIcon;
    }

    public static NavBarBinding bind(View view) {
        return new NavBarBinding(view,
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navHomeIcon));
    }
}
