/*
 * Shows a user's payment history as a paged list: onCreate checks each required view, wires a
 * RecyclerView adapter to the shared items list, and requests page 1 for the email stored in the
 * session. Results go to PayHistoryCallback along with the page number they belong to, and
 * loadPage issues the same request for any page. A shimmer placeholder starts before the first
 * page is requested, and a note dialog appears unless the session flag note reads true.
 */
package com.belberex.app.payment;

import source.RefreshListener;

import databinding.HeaderBinding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import helpers.AppUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.belberex.app.R;

import app.ui.BaseActivity;

import widgets.EmptyViewBinding;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashSet;

import app.api.ApiService;

import androidx.viewbinding.ViewBindings;

import layout.PaymentHistoryBinding;

import listeners.NavigationClickListener;

import app.payment.ui.DialogClickListener;
import app.payment.ui.DismissDialogListener;
import app.payment.ui.PayHistoryAdapter;
import app.payment.ui.PayHistoryCallback;

public class PaymentHistoryActivity extends BaseActivity {

    public PaymentHistoryBinding binding;

    public LinearLayoutManager layoutManager;
    public PayHistoryAdapter adapter;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Raw list shared by reference with the adapter, so rows added here are the rows the adapter
     * sees.
     */
    public final ArrayList items = new ArrayList();
    public final HashSet loadedIds = new HashSet<>();

    /**
     * Starts at 1; onCreate requests this page first.
     */
    public int currentPage = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_payment_history, null, false);
        // Look up every required view; the first one missing is reported below
        int missingId = R.id.contentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
        if (contentLayout != null) {
            missingId = R.id.header;
            View headerView = ViewBindings.findChildViewById(view, R.id.header);
            if (headerView != null) {
                HeaderBinding header = HeaderBinding.bind(headerView);
                // The layout root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                RelativeLayout root = (RelativeLayout) view;
                missingId = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    missingId = R.id.empty_view;
                    View placeholderView = ViewBindings.findChildViewById(view, R.id.empty_view);
                    if (placeholderView != null) {
                        EmptyViewBinding placeholder = EmptyViewBinding.bind(placeholderView);
                        missingId = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                        if (recyclerView != null) {
                            missingId = R.id.content_list;
                            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.content_list);
                            if (swipeRefreshLayout != null) {
                                missingId = R.id.scrollView;
                                ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollView);
                                if (scrollView != null) {
                                    binding = new PaymentHistoryBinding(root, contentLayout, header, progressBar, placeholder,
                                            recyclerView, swipeRefreshLayout, scrollView);
                                    setContentView(root);

                                    layoutManager = new LinearLayoutManager(this);

                                    // The adapter is given this activity and the items list before
                                    // it is attached to the list view.
                                    PayHistoryAdapter historyAdapter = new PayHistoryAdapter();
                                    historyAdapter.activity = PaymentHistoryActivity.this;
                                    historyAdapter.items = items;
                                    adapter = historyAdapter;

                                    binding.list.setAdapter(adapter);
                                    binding.list.setLayoutManager(layoutManager);

                                    SharedPreferences sharedPreference = getSharedPreferences("Session", MODE_PRIVATE);
                                    // Clears the date_checks entry from the Session preferences
                                    // each time this screen is created; apply writes the change in
                                    // the background.
                                    sharedPreference.edit().remove("date_checks").apply();


                                    binding.header.title.setText("Payment History");

                                    binding.header.backButton.setOnClickListener(new NavigationClickListener(7, this));

                                    binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
                                    binding.swipeRefresh.setOnRefreshListener(new RefreshListener(24, this));

                                    // The shimmer view is looked up with findViewById, not through
                                    // the binding, and starts animating before any data is
                                    // requested.
                                    shimmerLayout = findViewById(R.id.shimmer_view_container);
                                    shimmerLayout.startShimmer();

                                    // The same page number goes to both the request and its
                                    // callback, so the two stay matched.
                                    int pageToLoad = currentPage;
                                    String email = AppUtils.readSession(this, "email");


                                    ApiService.getApi(this).fetchHistory(pageToLoad, email)
                                            .enqueue(new PayHistoryCallback(this, pageToLoad));

                                    // equalsIgnoreCase on a literal returns false for null, so the
                                    // note shows when the flag was never stored as well as when it
                                    // holds any other text.
                                    if (!"true".equalsIgnoreCase(AppUtils.readSession(this, "note"))) {

                                        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Note!");
                                        builder.setMessage("Refresh page hii au ya Profile kwa kushusha kidole kutoka juu kushuka chini baada ya kufanya malipo ili app iweze kufunguka na kupata payment history update mpya");
                                        // Code 0 identifies this button to the shared
                                        // DialogClickListener class; the Ok button gets a
                                        // DismissDialogListener instead.
                                        DialogClickListener doNotShowListener = new DialogClickListener(this, 0);
                                        builder.setNegativeButton("Do not Show Again", doNotShowListener);
                                        DismissDialogListener okListener = new DismissDialogListener();
                                        builder.setPositiveButton("Ok", okListener);
                                        builder.create().show();

                                    }
                                    // Returning here skips the exception below, which only a
                                    // failed view lookup reaches.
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

    /**
     * Requests one page of this user's payments again, as onCreate does for page 1; page 1
     * replaces the rows already shown (pull to refresh).
     */
    public final void loadPage(int page) {
        // The email is read from the session on every call rather than cached, so the request uses
        // whatever is stored at that moment.
        String email = AppUtils.readSession(this, "email");
        // page is passed to both the request and PayHistoryCallback, keeping the response tied to
        // the page asked for.
        ApiService.getApi(this).fetchHistory(page, email)
                .enqueue(new PayHistoryCallback(this, page));
    }


}
