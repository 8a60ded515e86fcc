/*
 * Shows a paged list of series fetched from the API. onCreate looks up each required view and
 * fails with the id of the first one missing; it then sets up the list, shimmer, pull-to-refresh,
 * paging scroll listener, bottom navigation and back handling, and requests page 1. loadPage marks
 * a request in flight and enqueues the call with a SeriesResponseCallback that gets the activity
 * and the page number. The state fields are public and the activity itself is handed to each
 * listener and callback, so those objects can reach it. The network callback is registered only
 * between onStart and onStop.
 */
package com.belberex.app.series;

import app.ui.BaseActivity;
import app.callbacks.PaginationScrollListener;
import databinding.NavBarBinding;
import app.series.NavItemClickListener;
import app.series.SeriesResponseCallback;

import network.NetworkCallbackHandler;

import source.RefreshListener;

import androidx.core.content.ContextCompat;
import bindings.ViewTriple;
import app.callbacks.BackCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.belberex.app.R;
import com.belberex.app.models.SeriesResponse;

import adapters.SeriesAdapter;

import app.api.ApiService;

import androidx.viewbinding.ViewBindings;

import layouts.SeriesBinding;

import java.util.ArrayList;
import java.util.HashSet;

public class SeriesActivity extends BaseActivity {
    public SeriesBinding binding;
    public ConnectivityManager connectivityManager;
    public NetworkCallbackHandler networkCallback;
    public SeriesAdapter adapter;

    /**
     * The adapter is given this same list object, so whatever is put in it is what the
     * RecyclerView binds; being final, the field cannot be pointed at another list and break that
     * link.
     */
    public final ArrayList<SeriesResponse.SeriesModel> items = new ArrayList<>();
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set true in loadPage as each request starts.
     */
    public boolean loading = false;
    public final HashSet<String> loadedIds = new HashSet<>();
    /**
     * Next page to request, starting at 1; onCreate passes this value to loadPage.
     */
    public int page = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_series, null, false);
        // missingId is moved to each view's id just before that view is looked up, so when a
        // lookup returns null the exception below names it; a layout without the RecyclerView, for
        // example, fails with R.id.recyclerView's resource name.
        int missingId = R.id.contentLayout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
        if (contentLayout != null) {
            missingId = R.id.nav_bar;
            View navView = ViewBindings.findChildViewById(view, R.id.nav_bar);
            if (navView != null) {
                NavBarBinding navBar = NavBarBinding.bind(navView);
                missingId = R.id.header;
                View headerView = ViewBindings.findChildViewById(view, R.id.header);
                if (headerView != null) {
                    ViewTriple header = ViewTriple.bindToolbar(headerView);
                    missingId = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (progressBar != null) {
                        missingId = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                        if (recyclerView != null) {
                            missingId = R.id.content_list;
                            SwipeRefreshLayout swipeRefresh =
                                    (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.content_list);
                            if (swipeRefresh != null) {
                                missingId = R.id.scrollView;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                if (scrollView != null) {
                                    RelativeLayout root = (RelativeLayout) view;
                                    binding = new SeriesBinding(root, contentLayout, navBar, header, progressBar,
                                            recyclerView, swipeRefresh, scrollView);
                                    setContentView(root);
                                    // Fetched here so it exists before onStart registers the
                                    // network callback and onStop unregisters it.
                                    connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                                    networkCallback = new NetworkCallbackHandler(6, this);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

                                    // The adapter gets its activity and the shared list before it
                                    // is attached to the RecyclerView, so the first bind already
                                    // sees both.
                                    adapter = new SeriesAdapter();
                                    adapter.activity = this;
                                    adapter.items = items;

                                    binding.recyclerView.setAdapter(adapter);
                                    binding.recyclerView.setLayoutManager(layoutManager);

                                    // Looked up through the activity rather than the binding,
                                    // which works because setContentView has already installed the
                                    // inflated view.
                                    shimmerLayout = findViewById(R.id.shimmer_view_container);
                                    shimmerLayout.startShimmer();

                                    // Configure swipe refresh
                                    binding.swipeRefresh.setColorSchemeResources(
                                            android.R.color.holo_blue_bright,
                                            android.R.color.holo_green_light,
                                            android.R.color.holo_orange_light
                                    );

                                    // Set refresh listener
                                    binding.swipeRefresh
                                            .setOnRefreshListener(new RefreshListener(27, this));

                                    // Requests page 1, the field's starting value, once the list,
                                    // shimmer and refresh listener are in place.
                                    loadPage(page);

                                    binding.recyclerView.addOnScrollListener(new PaginationScrollListener(3, this));


                                    // Set click listeners for navigation items
                                    binding.navBar.bongoTab
                                            .setOnClickListener(new NavItemClickListener(this, 0));
                                    binding.navBar.homeTab
                                            .setOnClickListener(new NavItemClickListener(this, 1));
                                    binding.navBar.liveTab
                                            .setOnClickListener(new NavItemClickListener(this, 2));
                                    binding.navBar.profileTab
                                            .setOnClickListener(new NavItemClickListener(this, 3));
                                    ((TextView) binding.header.second).setText("Series");
                                    // The series tab gets the selected background and tint and no
                                    // click listener, which marks this screen as the current tab.
                                    binding.navBar.seriesTab
                                            .setBackgroundResource(R.drawable.series_bg0);
                                    binding.navBar.seriesIcon
                                            .setImageTintList(ContextCompat.getColorStateList(this, R.color.light_grey2));
                                    // Tied to this activity's lifecycle, so the dispatcher drops
                                    // the callback when the activity is destroyed.
                                    getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 5));
                                    // Returning here means the throw below runs only when one of
                                    // the lookups came back null.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A request built with no added settings. The same callback object must not be registered
        // twice, so each registration here is paired with the unregister in onStop.
        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Unregister network monitoring when activity stops
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * The parameter shadows the field: the value passed is the one sent to the API and given to
     * the callback, and the page field is not changed here.
     */
    public final void loadPage(int page) {
        loading = true;
        ApiService.getApi(this).getSeries(page).enqueue(new SeriesResponseCallback(this, page));
    }
}
