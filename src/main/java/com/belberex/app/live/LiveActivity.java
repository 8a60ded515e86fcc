/*
 * Shows the live section: a horizontal strip of categories above a three-column grid, each backed
 * by a list it shares with its adapter. onCreate binds the required views by hand and throws if
 * any is missing. It then wires the adapters, navigation and scroll listeners and requests the
 * first category. loadCategory raises loading and passes each response to a callback that carries
 * the category it asked for. A network callback is registered in onStart and removed in onStop, so
 * it is active only while the activity is started.
 */
package com.belberex.app.live;

import adapters.CategoryAdapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.ViewTriple;
import app.callbacks.BackCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;
import app.callbacks.PaginationScrollListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belberex.app.R;

import databinding.LiveBinding;
import databinding.NavBarBinding;

import app.api.ApiService;

import listing.CategoryLoadCallback;
import listing.RadioGridAdapter;
import listing.SectionClickListener;

import network.NetworkChangeCallback;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

public class LiveActivity extends BaseActivity {
    public CategoryAdapter categoryAdapter;
    /**
     * The adapters receive these same list objects, so whatever is added here is what they show.
     * Assigning a new list to either field would leave its adapter on the old one.
     */
    public ArrayList items;
    public ArrayList radioItems;
    public LiveBinding binding;
    public ConnectivityManager connectivityManager;
    public NetworkChangeCallback networkCallback;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Starts at 1, which is the category requested at the end of onCreate.
     */
    public int currentCategory = 1;
    public boolean loading;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_live, null, false);
        // missingId is set before each lookup. When a lookup fails and break leaves the labelled
        // block, it still holds the missing view's id for the exception after the block.
        int missingId;
        bind: {
            missingId = R.id.nav_bar;
            View navView = ViewBindings.findChildViewById(view, R.id.nav_bar);
            if (navView == null) {
                break bind;
            }
            NavBarBinding navBar = NavBarBinding.bind(navView);
            missingId = R.id.header;
            View toolbarView = ViewBindings.findChildViewById(view, R.id.header);
            if (toolbarView == null) {
                break bind;
            }
            ViewTriple toolbar = ViewTriple.bindToolbar(toolbarView);
            RelativeLayout root = (RelativeLayout) view;
            missingId = R.id.category_list;
            RecyclerView categoryList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.category_list);
            if (categoryList == null) {
                break bind;
            }
            missingId = R.id.category_title;
            // category_title, and live_heading further on, are only checked for presence and are
            // not kept in the binding.
            if ((TextView) ViewBindings.findChildViewById(view, R.id.category_title) == null) {
                break bind;
            }
            missingId = R.id.radio_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.radio_layout);
            if (contentLayout == null) {
                break bind;
            }
            missingId = R.id.radio_list;
            RecyclerView radioList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.radio_list);
            if (radioList == null) {
                break bind;
            }
            missingId = R.id.radio_title;
            TextView stationsTitle = (TextView) ViewBindings.findChildViewById(view, R.id.radio_title);
            if (stationsTitle == null) {
                break bind;
            }
            missingId = R.id.scrollView;
            HorizontalScrollView categoryScroll = (HorizontalScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
            if (categoryScroll == null) {
                break bind;
            }
            missingId = R.id.live_heading;
            if ((TextView) ViewBindings.findChildViewById(view, R.id.live_heading) == null) {
                break bind;
            }
            missingId = R.id.live_back;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, R.id.live_back);
            if (backButton == null) {
                break bind;
            }
            missingId = R.id.live_home;
            ImageView homeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.live_home);
            if (homeButton == null) {
                break bind;
            }
            binding = new LiveBinding(root, navBar, toolbar, categoryList, contentLayout, radioList, stationsTitle,
                    categoryScroll, backButton, homeButton);
            // The content view is set only after every required view has been found, so a failed
            // lookup throws before anything is shown.
            setContentView(root);

            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            networkCallback = new NetworkChangeCallback(5, this);

            items = new ArrayList<>();
            categoryAdapter = new CategoryAdapter();
            categoryAdapter.activity = this;
            categoryAdapter.items = items;
            binding.categoryList.setAdapter(categoryAdapter);
            binding.categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

            binding.radioList.setNestedScrollingEnabled(false);
            radioItems = new ArrayList<>();
            // Three columns per row. With reverse layout on, items are placed starting from the
            // end, so the first entry of radioItems appears at the bottom.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            // Reverse layout is only ever switched on; the manager lays out again only when it
            // actually changes.
            layoutManager.setReverseLayout(true);
            RadioGridAdapter radioAdapter = new RadioGridAdapter();
            radioAdapter.activity = this;
            radioAdapter.items = radioItems;
            binding.radioList.setAdapter(radioAdapter);
            binding.radioList.setLayoutManager(layoutManager);

            ((TextView) binding.toolbar.second).setText("Live");
            // Marks the live tab as current. It gets no click listener, while the other four tabs
            // each get one.
            binding.navBar.liveTab.setBackgroundResource(R.drawable.tv_gradient);
            binding.navBar.liveIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.white));

            binding.navBar.bongoTab.setOnClickListener(new SectionClickListener(this, 0));
            binding.navBar.homeTab.setOnClickListener(new SectionClickListener(this, 1));
            binding.navBar.seriesTab.setOnClickListener(new SectionClickListener(this, 2));
            binding.navBar.profileTab.setOnClickListener(new SectionClickListener(this, 3));

            // The back button and the system back callback below both use code 4, and the home
            // button uses 5.
            binding.backButton.setOnClickListener(new SectionClickListener(this, 4));
            binding.homeButton.setOnClickListener(new SectionClickListener(this, 5));

            binding.categoryList.addOnScrollListener(new PaginationScrollListener(2, this));

            // Requests category 1 on first creation, and loading stays true from here until the
            // callback clears it.
            loadCategory(currentCategory);

            // Unlike the views above, this one is looked up in the activity's content after
            // setContentView and is not part of the missing-view check.
            shimmerLayout = findViewById(R.id.shimmerLayout);

            shimmerLayout.startShimmer();


            getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 4));
            return;
        }
        // Reached only through a break. getResourceName turns the stored id into its resource name
        // for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
    /**
     * Each call makes a new service and call. The callback receives the requested category, so
     * each response is tied to the category that asked for it, and clears loading when it ends.
     */
    public final void loadCategory(int category) {
        loading = true;
        var service = ApiService.getApi(this);
        var apiCall = service.fetchCategory(category);
        apiCall.enqueue(new CategoryLoadCallback(this, category));
    }
    @Override
    public final void onStart() {
        super.onStart();
        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so each start registers the callback once and
        // each stop removes it once.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
