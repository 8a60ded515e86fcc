/*
 * View binding of the Live screen's bottom navigation include: the Bongo, Home, Series and Profile
 * items, and the Live item with its icon, which the Live screen marks as current.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

public final class LiveNavBinding {

    public final View root;
    public final View bongoButton;
    public final View homeButton;
    public final View seriesButton;
    public final View profileButton;
    public final View liveButton;
    public final ImageView liveIcon;

    public LiveNavBinding(View root, View bongoButton, View homeButton, View seriesButton,
                          View profileButton, View liveButton, ImageView liveIcon) {
        this.root = root;
        this.bongoButton = bongoButton;
        this.homeButton = homeButton;
        this.seriesButton = seriesButton;
        this.profileButton = profileButton;
        this.liveButton = liveButton;
        this.liveIcon = liveIcon;
    }

    public static LiveNavBinding bind(View view) {
        return new LiveNavBinding(view,
                ViewBindings.findChildViewById(view, R.id.navBongo),
                ViewBindings.findChildViewById(view, R.id.navHome),
                ViewBindings.findChildViewById(view, R.id.navSeries),
                ViewBindings.findChildViewById(view, R.id.navProfile),
                ViewBindings.findChildViewById(view, R.id.navLive),
                ViewBindings.findChildViewById(view, R.id.navLiveIcon));
    }
}
