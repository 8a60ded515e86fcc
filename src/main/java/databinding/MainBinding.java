/*
 * View binding of the home screen (layout 0x7f0d0026). The constructor takes the views in id order;
 * the listeners that read the home screen know some of them under other names, which are set to
 * the same views below.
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

public final class MainBinding {

    public final RelativeLayout root;
    public final TextView moviesTab;
    public final TextView seriesTab;
    public final TextView allTab;
    public final TextView liveTalksTab;
    public final HorizontalScrollView categoryScroll;
    public final LinearLayout container;
    public final TextView globalTab;
    public final NavBarBinding navBar;
    public final ViewTriple toolbar;
    public final TextView tvTab;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView discussionsTab;
    public final ScrollView shimmerScroll;
    public final TextView behindScenesTab;

    // The category tabs in the order of app.ui.MainClickListener's types 4 to 10.
    public final TextView categoryFirst;
    public final TextView categorySecond;
    public final TextView categoryThird;
    public final TextView categoryFourth;
    public final TextView categoryFifth;
    public final TextView categorySixth;
    public final TextView categorySeventh;

    // The category tabs in id order, as app.callbacks.MainNavClickListener names them.
    public final TextView firstCategory;
    public final TextView secondCategory;
    public final TextView thirdCategory;
    public final TextView fourthCategory;
    public final TextView fifthCategory;
    public final TextView sixthCategory;
    public final TextView seventhCategory;

    // The footer progress, the list and the shimmer under the names the scroll listeners and
    // app.callbacks.MovieLoadCallback use.
    public final ProgressBar loadingMore;
    public final ProgressBar loadingProgress;
    public final ProgressBar progressView;
    public final RecyclerView movieList;
    public final ScrollView placeholderView;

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

        this.categoryFirst = moviesTab;
        this.categorySecond = seriesTab;
        this.categoryThird = globalTab;
        this.categoryFourth = tvTab;
        this.categoryFifth = behindScenesTab;
        this.categorySixth = liveTalksTab;
        this.categorySeventh = discussionsTab;

        this.firstCategory = moviesTab;
        this.secondCategory = seriesTab;
        this.thirdCategory = liveTalksTab;
        this.fourthCategory = globalTab;
        this.fifthCategory = tvTab;
        this.sixthCategory = discussionsTab;
        this.seventhCategory = behindScenesTab;

        this.loadingMore = progressBar;
        this.loadingProgress = progressBar;
        this.progressView = progressBar;
        this.movieList = recyclerView;
        this.placeholderView = shimmerScroll;
    }
}
