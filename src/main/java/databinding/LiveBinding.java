/*
 * View binding of the Live screen (R.layout.activity_live). The constructor takes the views in id
 * order.
 */
package databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.ViewTriple;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every field is final and set once by the constructor, so a binding can't be pointed at other
 * views later; a new layout needs a new instance.
 */
public final class LiveBinding {

    public final RelativeLayout root;
    /**
     * navBar and toolbar bind included layouts, so their child views sit one level down, as
     * navBar.liveIcon, or toolbar.second for the title.
     */
    public final NavBarBinding navBar;
    public final ViewTriple toolbar;
    public final RecyclerView categoryList;
    public final LinearLayout contentLayout;
    public final RecyclerView radioList;
    public final TextView stationsTitle;
    public final HorizontalScrollView categoryScroll;
    public final ImageView backButton;
    public final ImageView homeButton;

    /**
     * Takes ten arguments in a fixed order. Several share a type (two RecyclerViews, two
     * ImageViews), so swapped arguments still compile and bind the wrong view.
     */
    public LiveBinding(RelativeLayout root, NavBarBinding navBar, ViewTriple toolbar, RecyclerView categoryList,
                       LinearLayout contentLayout, RecyclerView radioList, TextView stationsTitle,
                       HorizontalScrollView categoryScroll, ImageView backButton, ImageView homeButton) {
        this.root = root;
        this.navBar = navBar;
        this.toolbar = toolbar;
        this.categoryList = categoryList;
        this.contentLayout = contentLayout;
        this.radioList = radioList;
        this.stationsTitle = stationsTitle;
        this.categoryScroll = categoryScroll;
        this.backButton = backButton;
        this.homeButton = homeButton;
    }
}
