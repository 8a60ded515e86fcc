/*
 * Lists Bongo series a page at a time, with pull-to-refresh, paging as the list scrolls, and a
 * bottom navigation bar with the Bongo tab highlighted. onCreate checks the layout, builds the
 * adapter over seriesList, and asks for the first page through loadSeries. loadSeries sets loading
 * and passes the page number to BongoSeriesCallback. RefreshListener and PaginationScrollListener
 * each hold this activity, so they act through its public fields. The network callback is
 * registered in onStart and removed in onStop, which needs connectivityManager and networkCallback
 * to have been set in onCreate.
 */
package com.belberex.app.bongoseries;

import network.NetworkCallbackHandler;

import source.RefreshListener;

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

import androidx.core.content.ContextCompat;
import bindings.ViewTriple;
import app.callbacks.BackCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import helpers.AppUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.belberex.app.R;

import app.ui.BaseActivity;
import app.callbacks.PaginationScrollListener;

import widgets.EmptyViewBinding;
import databinding.NavBarBinding;

import app.ui.BongoSeriesCallback;
import app.ui.NavClickListener;

import adapters.BongoAdapter;

import app.api.ApiService;

import androidx.viewbinding.ViewBindings;

import bindings.ScreenBinding;

import java.util.ArrayList;
import java.util.HashSet;

public class BongoSeriesActivity extends BaseActivity {
    public ScreenBinding binding;
    public RecyclerView recyclerView;
    public ArrayList seriesList;
    public BongoAdapter adapter;
    public ScrollView scrollView;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout contentLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Pages are numbered from 1, and this value is the first page requested from onCreate.
     */
    public int currentPage = 1;
    /**
     * Set to true whenever a page request is sent; nothing in this class sets it back to false.
     */
    public boolean loading = false;
    public final HashSet loadedIds = new HashSet<>();
    public ConnectivityManager connectivityManager;
    public NetworkCallbackHandler networkCallback;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_bongo_series, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.contentLayout;
        // The checks run in this order: contentLayout, nav_bar, header, progressBar, empty_view,
        // recyclerView, content_list, scrollView. Up to recyclerView, missingId is set before each
        // lookup.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.contentLayout) != null) {
            missingId = R.id.nav_bar;
            View navView = ViewBindings.findChildViewById(view, R.id.nav_bar);
            if (navView != null) {
                NavBarBinding navBinding = NavBarBinding.bind(navView);
                missingId = R.id.header;
                View toolbarView = ViewBindings.findChildViewById(view, R.id.header);
                if (toolbarView != null) {
                    ViewTriple toolbarBinding = ViewTriple.bindToolbar(toolbarView);
                    RelativeLayout root = (RelativeLayout) view;
                    missingId = R.id.progressBar;
                    if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar) != null) {
                        missingId = R.id.empty_view;
                        View emptyView = ViewBindings.findChildViewById(view, R.id.empty_view);
                        if (emptyView != null) {
                            EmptyViewBinding.bind(emptyView);
                            missingId = R.id.recyclerView;
                            if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView) != null) {
                                // For content_list and scrollView, missingId is set only after the
                                // lookup fails: in the else branch for content_list, or after the
                                // inner block for scrollView. So a missing scrollView, with all
                                // else present, still ends with scrollView in the message.
                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.content_list);
                                if (swipeRefreshLayout != null) {
                                    if ((ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView) != null) {
                                        // The binding keeps the nav bar, the header views and the
                                        // swipe layout; the list, scroll view and content layout
                                        // are looked up again below.
                                        binding = new ScreenBinding(root, navBinding, toolbarBinding, swipeRefreshLayout, 24);
                                        setContentView(root);
                                        AppUtils.drawBehindSystemBars(this);
                                        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                        networkCallback = new NetworkCallbackHandler(4, this);

                                        // These lookups search the content view that was just set,
                                        // so they return the same views the checks found.
                                        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
                                        scrollView = (ScrollView) findViewById(R.id.scrollView);
                                        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
                                        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

                                        seriesList = new ArrayList<>();
                                        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                                        // The adapter gets this same list object, so whatever is
                                        // added to seriesList is what the adapter holds.
                                        ArrayList list = seriesList;
                                        BongoAdapter seriesAdapter = new BongoAdapter();
                                        seriesAdapter.activity = this;
                                        seriesAdapter.items = list;
                                        adapter = seriesAdapter;
                                        recyclerView.setAdapter(seriesAdapter);
                                        recyclerView.setLayoutManager(layoutManager);

                                        // The first page is queued before the refresh and scroll
                                        // listeners are attached.
                                        loadSeries(currentPage);

                                        ((SwipeRefreshLayout) binding.third).setColorSchemeResources(android.R.color.holo_blue_bright,
                                                android.R.color.holo_green_light,
                                                android.R.color.holo_orange_light);
                                        ((SwipeRefreshLayout) binding.third).setOnRefreshListener(new RefreshListener(20, this));
                                        // Scroll events go to PaginationScrollListener, which
                                        // holds this activity and can reach its layoutManager,
                                        // loading and currentPage fields.
                                        recyclerView.addOnScrollListener(new PaginationScrollListener(1, this));

                                        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
                                        // The shimmer animation starts as soon as the screen is
                                        // built, while the first page request may still be
                                        // pending.
                                        shimmerLayout.startShimmer();

                                        ((TextView) ((ViewTriple) binding.second).second).setText("Bongo Series");
                                        ((NavBarBinding) binding.first).bongoTab.setBackgroundResource(R.drawable.bg_nav_selected);
                                        ((NavBarBinding) binding.first).bongoIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.white));
                                        ((NavBarBinding) binding.first).seriesTab.setOnClickListener(new NavClickListener(this, 0));
                                        ((NavBarBinding) binding.first).homeTab.setOnClickListener(new NavClickListener(this, 1));
                                        ((NavBarBinding) binding.first).liveTab.setOnClickListener(new NavClickListener(this, 2));
                                        ((NavBarBinding) binding.first).profileTab.setOnClickListener(new NavClickListener(this, 3));

                                        // Registered with this activity as lifecycle owner, so the
                                        // callback is dropped automatically when the activity is
                                        // destroyed.
                                        getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 3));
                                        return;
                                    }
                                    missingId = R.id.scrollView;
                                } else {
                                    missingId = R.id.content_list;
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last view checked or recorded, so the message names the view that
        // failed.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // An empty builder gives a request with the default capabilities, so the callback follows
        // any network that matches them.
        NetworkRequest request = new NetworkRequest.Builder().build();
        // Registered here and removed in onStop, so network changes are only reported while the
        // screen is started.
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // This must match the registration in onStart, because unregistering a callback that is
        // not registered throws IllegalArgumentException.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * The page number goes to BongoSeriesCallback as well, so the reply is handled with the page
     * that was asked for.
     */
    public final void loadSeries(final int page) {
        loading = true;

        ApiService.getApi(this).getBongoSeries(page)
                .enqueue(new BongoSeriesCallback(this, page));
    }
}
