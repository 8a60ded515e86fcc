/*
 * View binding of the home screen (R.layout.activity_main). The constructor takes the views in id
 * order.
 */
package databinding;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bindings.ViewTriple;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Every field is final and assigned once in the constructor, so a binding describes one inflated
 * home layout and can't be repointed.
 */
public final class MainBinding {

    public final RelativeLayout root;
    /**
     * The category tabs are eight TextViews spread through the fields (movies, series, all, live
     * talks, global, tv, discussions, behind the scenes), declared in id order rather than
     * grouped.
     */
    public final TextView moviesTab;
    public final TextView seriesTab;
    public final TextView allTab;
    public final TextView liveTalksTab;
    public final HorizontalScrollView categoryScroll;
    public final LinearLayout container;
    public final TextView globalTab;
    /**
     * navBar and toolbar wrap included layouts; toolbar is a ViewTriple whose second holds the
     * title and whose third holds the icon.
     */
    public final NavBarBinding navBar;
    public final ViewTriple toolbar;
    public final TextView tvTab;
    /**
     * progressBar, swipeRefresh and shimmerScroll are three separate loading views. Which one
     * shows is up to the screen, not this class.
     */
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView discussionsTab;
    public final ScrollView shimmerScroll;
    public final TextView behindScenesTab;

    /**
     * Takes seventeen arguments, with the tab TextViews scattered among other views. A swapped
     * pair of the same type still compiles and wires the wrong view, so the order has to match the
     * fields exactly.
     */
    public MainBinding(RelativeLayout root, TextView moviesTab, TextView seriesTab, TextView allTab,
                       TextView liveTalksTab, HorizontalScrollView categoryScroll, LinearLayout container,
                       TextView globalTab, NavBarBinding navBar, ViewTriple toolbar, TextView tvTab,
                       ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
                       TextView discussionsTab, ScrollView shimmerScroll, TextView behindScenesTab) {
        this.root = root;
        this.moviesTab = moviesTab;
        this.seriesTab = seriesTab;
        this.allTab = allTab;
        this.liveTalksTab = liveTalksTab;
        this.categoryScroll = categoryScroll;
        this.container = container;
        this.globalTab = globalTab;
        this.navBar = navBar;
        this.toolbar = toolbar;
        this.tvTab = tvTab;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.discussionsTab = discussionsTab;
        this.shimmerScroll = shimmerScroll;
        this.behindScenesTab = behindScenesTab;
    }
}
