/*
 * Builds the home screen: it inflates the layout, checks that every required child view exists,
 * wraps them in a MainBinding, and then wires up a paged content list, the category tabs, the
 * navigation bar, pull-to-refresh and a scroll listener before requesting the first page. Each
 * page request goes through ApiService, and its result goes to a MovieLoadCallback that is given
 * the page number, this activity and the category. The network callback is created in onCreate,
 * registered in onStart and unregistered in onStop, so it is active only while the screen is
 * visible. After the first load is requested, the activity compares its installed version with
 * two stored version values and may show a blocking or an optional update dialog.
 */
package com.belberex.app;

import adapters.ContentAdapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import bindings.ViewTriple;
import app.callbacks.BackCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;

import helpers.AppUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.appcompat.app.AlertDialog;

import databinding.MainBinding;
import databinding.NavBarBinding;

import java.util.ArrayList;
import java.util.HashSet;

import link.LinkClickListener;

import network.ConnectivityCallback;

import source.RefreshListener;

import app.ui.BaseActivity;
import app.ui.DialogDismissListener;
import app.callbacks.MovieLoadCallback;
import app.ui.MainClickListener;
import app.ui.ScrollListener;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

/**
 * Most fields are public and mutable because the listener classes built below receive this
 * activity instead of copies of its state.
 */
public class MainActivity extends BaseActivity {
    /**
     * Assigned only in onCreate, and only after every required view has been found, so it is still
     * null whenever onCreate throws for a missing view.
     */
    public MainBinding binding;
    /**
     * The same list instance is handed to ContentAdapter, so the adapter reads from this exact
     * list; the field is final so that link cannot be swapped out.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Looked up with findViewById after setContentView, because the lookup searches the content
     * view and would find nothing before it is set.
     */
    public ShimmerFrameLayout shimmerLayout;
    /**
     * The category sent with the first request; with currentPage at 1, the first call is
     * loadContent(1, "all").
     */
    public String selectedCategory = "all";
    public int selectedTab = 0;
    public ContentAdapter adapter;
    /**
     * Set to true by loadContent before each request; nothing in this class sets it back to false.
     */
    public boolean isLoading = false;
    public LinearLayoutManager layoutManager;
    public final HashSet loadedKeys = new HashSet<>();
    /**
     * Pages are numbered from 1 here, unlike SearchActivity, whose counter starts at 0.
     */
    public int currentPage = 1;
    /**
     * Both connectivity fields are created in onCreate; onStart and onStop use them directly, so
     * they depend on onCreate having completed first.
     */
    public ConnectivityManager connectivityManager;
    public ConnectivityCallback networkCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false; the tree is attached to the window
        // later, by setContentView.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // ID of the child view being looked up, reported if it is missing
        int missingId = R.id.tab_movies;
        TextView moviesTab = ViewBindings.findChildViewById(rootView, R.id.tab_movies);
        if (moviesTab != null) {
            missingId = R.id.tab_series;
            TextView seriesTab = ViewBindings.findChildViewById(rootView, R.id.tab_series);
            if (seriesTab != null) {
                missingId = R.id.tab_all;
                TextView allTab = ViewBindings.findChildViewById(rootView, R.id.tab_all);
                if (allTab != null) {
                    missingId = R.id.tab_live_talks;
                    TextView liveTalksTab = ViewBindings.findChildViewById(rootView, R.id.tab_live_talks);
                    if (liveTalksTab != null) {
                        missingId = R.id.category_scroll;
                        HorizontalScrollView categoryScroll = ViewBindings.findChildViewById(rootView, R.id.category_scroll);
                        if (categoryScroll != null) {
                            missingId = R.id.content_container;
                            LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.content_container);
                            if (container != null) {
                                missingId = R.id.tab_global;
                                TextView globalTab = ViewBindings.findChildViewById(rootView, R.id.tab_global);
                                if (globalTab != null) {
                                    missingId = R.id.empty_text;
                                    // This view only has to exist; it is never stored or passed
                                    // into the binding.
                                    if (ViewBindings.findChildViewById(rootView, R.id.empty_text) != null) {
                                        missingId = R.id.bottom_nav;
                                        View navBarView = ViewBindings.findChildViewById(rootView, R.id.bottom_nav);
                                        if (navBarView != null) {
                                            // The navigation bar is an included layout, so it gets
                                            // its own NavBarBinding built from that child view.
                                            NavBarBinding navBar = NavBarBinding.bind(navBarView);
                                            missingId = R.id.toolbar;
                                            View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                            if (toolbarView != null) {
                                                ViewTriple toolbar = ViewTriple.bindToolbar(toolbarView);
                                                // Casting the root to RelativeLayout throws
                                                // ClassCastException if the layout's top element is
                                                // a different type; that is not covered by the
                                                // missing-view check.
                                                RelativeLayout root = (RelativeLayout) rootView;
                                                missingId = R.id.tab_tv;
                                                TextView tvTab = ViewBindings.findChildViewById(rootView, R.id.tab_tv);
                                                if (tvTab != null) {
                                                    missingId = R.id.progressSpinner;
                                                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressSpinner);
                                                    if (progressBar != null) {
                                                        missingId = R.id.content_list;
                                                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.content_list);
                                                        if (recyclerView != null) {
                                                            missingId = R.id.swipe_refresh;
                                                            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView,
                                                                    R.id.swipe_refresh);
                                                            if (swipeRefresh != null) {
                                                                missingId = R.id.menu_entry;
                                                                TextView discussionsTab = ViewBindings.findChildViewById(rootView, R.id.menu_entry);
                                                                if (discussionsTab != null) {
                                                                    missingId = R.id.shimmer_scroll;
                                                                    ScrollView shimmerScroll = ViewBindings.findChildViewById(rootView,
                                                                            R.id.shimmer_scroll);
                                                                    if (shimmerScroll != null) {
                                                                        missingId = R.id.tab_behind_scenes;
                                                                        TextView behindScenesTab = ViewBindings.findChildViewById(rootView,
                                                                                R.id.tab_behind_scenes);
                                                                        if (behindScenesTab != null) {
                                                                            // The views are passed in the order of MainBinding's
                                                                            // constructor parameters; reordering these arguments
                                                                            // would attach views to the wrong binding fields.
                                                                            binding = new MainBinding(root, moviesTab, seriesTab, allTab,
                                                                                    liveTalksTab, categoryScroll, container, globalTab, navBar,
                                                                                    toolbar, tvTab, progressBar, recyclerView, swipeRefresh,
                                                                                    discussionsTab, shimmerScroll, behindScenesTab);
                                                                            setContentView(root);
                                                                            // Created only after the views are bound; onStart
                                                                            // registers networkCallback with this manager, so
                                                                            // both must exist before the activity starts.
                                                                            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                                                            networkCallback = new ConnectivityCallback(3, this);
                                                                            binding.categoryScroll.setHorizontalScrollBarEnabled(false);

                                                                            // One layout manager is kept in a field, and the
                                                                            // list is wired with it right after the adapter.
                                                                            layoutManager = new LinearLayoutManager(this);

                                                                            // The adapter shares the items field, so anything
                                                                            // added to that list is what the RecyclerView shows.
                                                                            adapter = new ContentAdapter(this, items);
                                                                            binding.recyclerView.setAdapter(adapter);
                                                                            binding.recyclerView.setLayoutManager(layoutManager);

                                                                            // POST_NOTIFICATIONS is a runtime permission only
                                                                            // from API 33 on; on older versions nothing is
                                                                            // requested here.
                                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                                                                                    shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS);

                                                                                    // The request code 100 must match the value checked
                                                                                    // in onRequestPermissionsResult, or the result there
                                                                                    // is ignored.
                                                                                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
                                                                                }
                                                                            }
                                                                            shimmerLayout = findViewById(R.id.shimmer_layout);
                                                                            shimmerLayout.startShimmer();
                                                                            // These three colours are the ones the
                                                                            // swipe-to-refresh spinner uses.
                                                                            binding.swipeRefresh.setColorSchemeResources(
                                                                                    android.R.color.holo_blue_bright,
                                                                                    android.R.color.holo_green_light,
                                                                                    android.R.color.holo_orange_light
                                                                            );
                                                                            binding.swipeRefresh.setOnRefreshListener(new RefreshListener(19, this));
                                                                            ((ImageView) binding.toolbar.third).setVisibility(View.VISIBLE);
                                                                            ((ImageView) binding.toolbar.third).setOnClickListener(new MainClickListener(this, 11));
                                                                            binding.navBar.seriesTab.setOnClickListener(new MainClickListener(this, 12));
                                                                            binding.navBar.bongoTab.setOnClickListener(new MainClickListener(this, 1));
                                                                            binding.navBar.liveTab.setOnClickListener(new MainClickListener(this, 2));
                                                                            binding.navBar.profileTab.setOnClickListener(new MainClickListener(this, 3));
                                                                            // Only homeTab gets a background and a tinted icon
                                                                            // here; the other nav items keep whatever their
                                                                            // layout defines.
                                                                            binding.navBar.homeTab.setBackgroundResource(R.drawable.bg_nav_selected);
                                                                            binding.navBar.homeIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.white));
                                                                            binding.recyclerView.addOnScrollListener(new ScrollListener(0, this));

                                                                            binding.allTab.setOnClickListener(new MainClickListener(this, 0));
                                                                            binding.moviesTab.setOnClickListener(new MainClickListener(this, 4));
                                                                            binding.seriesTab.setOnClickListener(new MainClickListener(this, 5));
                                                                            binding.globalTab.setOnClickListener(new MainClickListener(this, 6));
                                                                            binding.tvTab.setOnClickListener(new MainClickListener(this, 7));
                                                                            binding.behindScenesTab.setOnClickListener(new MainClickListener(this, 8));
                                                                            binding.liveTalksTab.setOnClickListener(new MainClickListener(this, 9));
                                                                            binding.discussionsTab.setOnClickListener(new MainClickListener(this, 10));

                                                                            // The first page is requested only after the
                                                                            // adapter, layout manager and scroll listener are
                                                                            // attached, so the callback finds the list fully set
                                                                            // up.
                                                                            loadContent(currentPage, selectedCategory);
                                                                            getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 2));

                                                                            String updateLink = AppUtils.readSession(this, "link");
                                                                            // The whole version check is skipped when updateLink
                                                                            // equals "unknown"; the same updateLink is later handed
                                                                            // to both dialogs' LinkClickListener.
                                                                            if (!updateLink.equals("unknown")) {

                                                                                // Versions are compared as decimal numbers. With
                                                                                // minVersion 2.0 and latestVersion 3.0, an installed
                                                                                // versionName of "1.5" gets the blocking dialog,
                                                                                // "2.5" gets the optional one, and "3.0" gets
                                                                                // neither.
                                                                                double minVersion = Double.parseDouble(AppUtils.readSession(this, "minVersion"));
                                                                                double latestVersion = Double.parseDouble(AppUtils.readSession(this, "latestVersion"));
                                                                                double currentVersion;
                                                                                try {
                                                                                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                                                                    currentVersion = Double.parseDouble(packageInfo.versionName);
                                                                                } catch (PackageManager.NameNotFoundException e) {
                                                                                    // If the package info cannot be read, onCreate ends
                                                                                    // here without any dialog; all setup before this
                                                                                    // point has already run.
                                                                                    return;
                                                                                }

                                                                                // The blocking dialog cannot be cancelled by back or
                                                                                // by an outside touch. Its second button gets a
                                                                                // MainClickListener with code 13 instead of a
                                                                                // dismiss listener, so it never closes the dialog
                                                                                // directly.
                                                                                if (currentVersion < minVersion) {
                                                                                    String latest = String.valueOf(latestVersion);
                                                                                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                                                                                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
                                                                                    alert.setView(dialogView);
                                                                                    TextView laterButton = dialogView.findViewById(R.id.update_later);
                                                                                    AppCompatButton updateButton = dialogView.findViewById(R.id.update_button);
                                                                                    TextView versionText = dialogView.findViewById(R.id.update_version);
                                                                                    versionText.setText(latest);
                                                                                    Dialog dialog = alert.create();
                                                                                    dialog.setCancelable(false);
                                                                                    dialog.setCanceledOnTouchOutside(false);
                                                                                    dialog.show();
                                                                                    laterButton.setOnClickListener(new MainClickListener(this, 13));

                                                                                    // Both dialogs pass the same updateLink string to
                                                                                    // LinkClickListener; only the final argument
                                                                                    // differs, 1 here and 0 in the optional dialog.
                                                                                    updateButton.setOnClickListener(new LinkClickListener(this, updateLink, 1));
                                                                                    // Each time either dialog is shown,
                                                                                    // "last_check_date" is removed from the private
                                                                                    // "Session" preferences.
                                                                                    getSharedPreferences("Session", MODE_PRIVATE)
                                                                                            .edit()
                                                                                            .remove("last_check_date")
                                                                                            .apply();
                                                                                    // Returning here keeps the optional dialog from also
                                                                                    // being shown, since a version below minVersion is
                                                                                    // also below latestVersion whenever latestVersion is
                                                                                    // at least minVersion.
                                                                                    return;
                                                                                }

                                                                                // The optional dialog keeps its default cancel
                                                                                // behaviour, and its second button just dismisses it
                                                                                // through DialogDismissListener.
                                                                                if (currentVersion < latestVersion) {
                                                                                    String latest = String.valueOf(latestVersion);
                                                                                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                                                                                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
                                                                                    alert.setView(dialogView);
                                                                                    TextView laterButton = dialogView.findViewById(R.id.update_later);
                                                                                    AppCompatButton updateButton = dialogView.findViewById(R.id.update_button);
                                                                                    TextView versionText = dialogView.findViewById(R.id.update_version);
                                                                                    versionText.setText(latest);
                                                                                    AlertDialog dialog = alert.create();
                                                                                    dialog.show();
                                                                                    laterButton.setOnClickListener(new DialogDismissListener(dialog, 2));

                                                                                    updateButton.setOnClickListener(new LinkClickListener(this, updateLink, 0));
                                                                                    getSharedPreferences("Session", MODE_PRIVATE)
                                                                                            .edit()
                                                                                            .remove("last_check_date")
                                                                                            .apply();
                                                                                }
                                                                            }
                                                                            // Every successful path ends here, before the throw
                                                                            // below.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name so the message shows a readable name.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check which request we're responding to
        if (requestCode == 100) {
            // An empty grantResults array, which the framework delivers when the request is
            // interrupted, is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppUtils.showToast(this, "Notification allowed");

            } else {
                AppUtils.showToast(this, "You will not get any notification");
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The request is built without added constraints, and the same callback instance is
        // registered on every start.
        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    @Override
    public final void onStop() {
        // Each onStart registration has a matching unregistration here; registering a callback
        // that is already registered throws IllegalArgumentException, so the two must stay paired.
        super.onStop();

        // Unregister from network changes
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Marks a load as in progress and then starts the fetch; the MovieLoadCallback receives the
     * requested page and category along with this activity, and isLoading is not cleared here.
     */
    public final void loadContent(int page, String category) {
        isLoading = true;
        ApiService.getApi(this).fetchContent(page, category).enqueue(new MovieLoadCallback(page, this, category));
    }
}
