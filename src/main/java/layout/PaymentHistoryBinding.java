/*
 * View binding of the payment history screen. The list callbacks name some views differently
 * from the screen: resultsLayout is container, refreshLayout is swipeRefresh and emptyState is
 * placeholder.
 */
package layout;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.HeaderBinding;

import widgets.EmptyViewBinding;

public final class PaymentHistoryBinding {

    public final RelativeLayout root;
    public final LinearLayout container;
    public final LinearLayout resultsLayout;
    public final HeaderBinding header;
    public final ProgressBar progressBar;
    public final EmptyViewBinding placeholder;
    public final EmptyViewBinding emptyState;
    public final RecyclerView list;
    public final SwipeRefreshLayout swipeRefresh;
    public final SwipeRefreshLayout refreshLayout;
    public final ScrollView scrollView;

    public PaymentHistoryBinding(RelativeLayout root, LinearLayout container, HeaderBinding header,
                                 ProgressBar progressBar, EmptyViewBinding placeholder, RecyclerView list,
                                 SwipeRefreshLayout swipeRefresh, ScrollView scrollView) {
        this.root = root;
        this.container = container;
        this.resultsLayout = container;
        this.header = header;
        this.progressBar = progressBar;
        this.placeholder = placeholder;
        this.emptyState = placeholder;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.refreshLayout = swipeRefresh;
        this.scrollView = scrollView;
    }
}
