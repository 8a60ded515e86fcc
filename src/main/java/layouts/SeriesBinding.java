/*
 * View binding of the series list screen. The scroll listener calls the footer progress bar
 * loadingProgress and the series callback calls the shimmer's scroll view loadingScroll: both
 * name the same views as progressBar and scrollView.
 */
package layouts;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import bindings.ViewTriple;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.NavBarBinding;

public final class SeriesBinding {

    public final RelativeLayout root;
    public final LinearLayout contentLayout;
    public final NavBarBinding navBar;
    public final ViewTriple header;
    public final ProgressBar progressBar;
    public final ProgressBar loadingProgress;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ScrollView scrollView;
    public final ScrollView loadingScroll;

    public SeriesBinding(RelativeLayout root, LinearLayout contentLayout, NavBarBinding navBar, ViewTriple header,
                         ProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
                         ScrollView scrollView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.navBar = navBar;
        this.header = header;
        this.progressBar = progressBar;
        this.loadingProgress = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
        this.loadingScroll = scrollView;
    }
}
