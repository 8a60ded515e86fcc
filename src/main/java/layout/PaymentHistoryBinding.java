/*
 * View binding of the payment history screen.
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

/**
 * Groups the payment history screen's views so the screen reaches them through one object; header
 * and placeholder are nested bindings rather than single views.
 */
public final class PaymentHistoryBinding {

    public final RelativeLayout root;
    public final LinearLayout contentLayout;
    public final HeaderBinding header;
    public final ProgressBar progressBar;
    /**
     * A nested binding for the empty state, not a single view.
     */
    public final EmptyViewBinding placeholder;
    public final RecyclerView list;
    public final SwipeRefreshLayout swipeRefresh;
    public final ScrollView scrollView;

    /**
     * Stores each argument in the field of the same name with no checks or lookups, so the caller
     * must pass the views in exactly this parameter order.
     */
    public PaymentHistoryBinding(RelativeLayout root, LinearLayout contentLayout, HeaderBinding header,
                                 ProgressBar progressBar, EmptyViewBinding placeholder, RecyclerView list,
                                 SwipeRefreshLayout swipeRefresh, ScrollView scrollView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.header = header;
        this.progressBar = progressBar;
        this.placeholder = placeholder;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
    }
}
