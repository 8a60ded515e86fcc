/*
 * Provides a search screen that shows results in a paged list. The constructor resolves the
 * Realtime Database for the default app before any fields are set: it takes the configured URL or
 * builds one from the project ID, rejects URLs that include a path, and gets the instance from the
 * database component. onCreate uses the same missing-view check as the other screens, binds the
 * views into a LayoutBinding, and wires the results list, a ScrollListener with code 1, the back
 * button and the search field's editor action. hideResults is a static helper that ends the
 * loading state for a given activity.
 */
package com.belberex.app;

import adapters.ContentAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import check.Checks;

import com.facebook.shimmer.ShimmerFrameLayout;

import database.DatabaseComponent;
import database.DatabaseInitException;
import database.DatabaseInstance;

import firebase.AppInstance;

import java.util.ArrayList;
import java.util.HashSet;

import layout.LayoutBinding;

import listener.NavClickListener;

import text.Strings;

import app.ui.BaseActivity;
import app.ui.ScrollListener;
import app.callbacks.SearchEditorListener;

import url.ParsedUrl;
import url.UrlParser;

import androidx.viewbinding.ViewBindings;

public class SearchActivity extends BaseActivity {
    /**
     * Built with kind 6: the constructor's firstView is the back button, fourthView the results
     * list, fifthView the search input and sixthView the shimmer ScrollView.
     */
    public LayoutBinding binding;

    public String query;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Shared with ContentAdapter in onCreate, so this list is exactly what the results view shows.
     */
    public final ArrayList results = new ArrayList<>();

    public ContentAdapter adapter;


    public boolean isLoading;

    /**
     * Set in the constructor only after the database lookup succeeds, so a failing lookup throws
     * before these fields are initialised.
     */
    public final HashSet loadedKeys;
    public int currentPage;

    // Resolves the Realtime Database instance of the default app before the fields are set up
    public SearchActivity() {
        AppInstance app = AppInstance.getInstance();
        app.checkNotDeleted();
        String databaseUrl = app.options.databaseUrl;
        if (databaseUrl == null) {
            app.checkNotDeleted();
            if (app.options.projectId == null) {
                // With neither a database URL nor a project ID there is nothing to build a URL
                // from, so construction fails.
                throw new DatabaseInitException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder builder = new StringBuilder("https://");
            app.checkNotDeleted();
            databaseUrl = Strings.join(builder, app.options.projectId, "-default-rtdb.firebaseio.com");
        }
        DatabaseInstance database;
        // Locking on DatabaseInstance.class means only one thread at a time validates a URL and
        // asks the component for an instance.
        synchronized (DatabaseInstance.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new DatabaseInitException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            DatabaseComponent component = (DatabaseComponent) app.get(DatabaseComponent.class);
            Checks.checkNotNull(component, "Firebase Database component is not present.");
            ParsedUrl parsedUrl = UrlParser.parse(databaseUrl);
            // Only a root URL is accepted; a URL such as one ending in "/items" is rejected with
            // the offending path in the message.
            if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseInitException("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.path.toString());
            }
            database = component.get(parsedUrl.repoInfo);
        }
        database.getReference();
        isLoading = false;
        loadedKeys = new HashSet<>();

        // Pages start at 0 here, while MainActivity starts at 1.
        currentPage = 0;
    }

    /**
     * Static and given the activity explicitly, so listener classes can call it; it reads binding
     * and shimmerLayout, which must both be set by then.
     */
    public static void hideResults(SearchActivity activity) {
        activity.shimmerLayout.stopShimmer();
        activity.binding.resultsScroll.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lookup sets missingId first, so the first missing view is the one named in the
        // exception at the end of the method.
        View rootView = getLayoutInflater().inflate(R.layout.activity_search, null, false);
        // ID of the child view being looked up, reported if it is missing
        int missingId = R.id.search_back;
        ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.search_back);
        if (backButton != null) {
            missingId = R.id.content_container;
            LinearLayout resultsLayout = ViewBindings.findChildViewById(rootView, R.id.content_container);
            if (resultsLayout != null) {
                missingId = R.id.progressSpinner;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressSpinner);
                if (progressBar != null) {
                    missingId = R.id.search_results;
                    RecyclerView resultList = ViewBindings.findChildViewById(rootView, R.id.search_results);
                    if (resultList != null) {
                        missingId = R.id.search_input;
                        EditText searchInput = ViewBindings.findChildViewById(rootView, R.id.search_input);
                        if (searchInput != null) {
                            missingId = R.id.shimmer_scroll;
                            ScrollView shimmerScroll = ViewBindings.findChildViewById(rootView, R.id.shimmer_scroll);
                            if (shimmerScroll != null) {
                                // Casting the root to LinearLayout throws ClassCastException if
                                // the layout's top element is a different type.
                                LinearLayout root = (LinearLayout) rootView;
                                // The views are passed in constructor order, and that order
                                // decides which of firstView to sixthView each one ends up in.
                                binding = new LayoutBinding(root, backButton, resultsLayout, progressBar, resultList,
                                        searchInput, shimmerScroll, 6);
                                setContentView(root);

                                LinearLayoutManager layoutManager = new LinearLayoutManager(this);

                                adapter = new ContentAdapter(this, results);
                                binding.resultList.setAdapter(adapter);
                                binding.resultList.setLayoutManager(layoutManager);

                                binding.resultList.addOnScrollListener(new ScrollListener(1, this));

                                binding.backButton.setOnClickListener(new NavClickListener(3, this));
                                binding.searchInput.setOnEditorActionListener(new SearchEditorListener(this, 0));
                                // Every successful path ends here, before the throw below.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the ID is turned into its resource name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
