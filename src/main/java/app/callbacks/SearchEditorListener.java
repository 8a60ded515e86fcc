/*
 * Handles the keyboard action key for search input. In mode 0 the target is a SearchActivity: a
 * search action reads the typed query, resets paging and results, starts the shimmer placeholder
 * and sends a search request whose reply SearchResultCallback handles. Other actions are left to
 * the system. Any other mode treats the target as a SearchView and resubmits its current query.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.api.ApiService;

import com.belberex.app.R;
import com.belberex.app.SearchActivity;

public final class SearchEditorListener implements EditText.OnEditorActionListener {

    private final KeyEvent.Callback target;
    private final int mode;

    public SearchEditorListener(KeyEvent.Callback target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (mode) {

            case 0:
                SearchActivity activity = (SearchActivity) target;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity.query = activity.binding.searchInput.getText().toString();
                    // The search shows the first page of the results, so scrolling goes on from
                    // page 2.
                    activity.currentPage = 1;
                    // Old results are dropped before the request is sent, and the list is refilled
                    // only in SearchResultCallback.
                    activity.results.clear();
                    activity.shimmerLayout = activity.findViewById(R.id.shimmer_layout);
                    activity.shimmerLayout.startShimmer();
                    ((View) activity.binding.resultsScroll).setVisibility(View.VISIBLE);

                    ApiService.getApi(activity)
                            .searchMovies(activity.query)
                            .enqueue(new SearchResultCallback(activity));

                    return true;
                }
                // Returning false lets the editor apply its default handling to actions other than
                // search.
                return false;

            default:
                ((SearchView) target).setQuery(((SearchView) target).getQuery(), true);
                return true;
        }
    }
}
