/*
 * Receives the search reply started by SearchEditorListener and fills the SearchActivity's results
 * list in place. Only an HTTP success with a body whose success flag is true and whose movie list
 * is non-empty replaces the results and refreshes the adapter. Every path, including a network
 * failure, calls SearchActivity.hideResults.
 */
package app.callbacks;

import android.view.View;

import helpers.AppUtils;
import com.belberex.app.SearchActivity;
import com.belberex.app.models.MovieResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchResultCallback implements Callback<MovieResponse> {

    private final SearchActivity activity;

    public SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<MovieResponse> call, Response<MovieResponse> response) {

        boolean success = response.raw().isSuccessful() && response.body() != null;

        if (success) {

            MovieResponse reply = response.body();

            // Boolean.TRUE.equals treats a null success flag as false instead of throwing on
            // unboxing.
            if (Boolean.TRUE.equals(reply.getSuccess())) {

                List<MovieResponse.MovieModel> fetchedMovies = reply.getMoviedata();

                if (fetchedMovies != null && !fetchedMovies.isEmpty()) {

                    // Cleared again here so each reply fills the list from scratch.
                    activity.results.clear();

                    for (MovieResponse.MovieModel movie : fetchedMovies) {
                        activity.results.add(movie);
                    }

                    ((View) activity.binding.resultsLayout).setVisibility(View.VISIBLE);

                    SearchActivity.hideResults(activity);

                    ((View) activity.binding.progressBar).setVisibility(View.GONE);

                    activity.adapter.notifyDataSetChanged();

                } else {

                    SearchActivity.hideResults(activity);

                    // An empty or null movie list is reported with the server's own message.
                    AppUtils.showToast(activity, reply.getMessage());
                }

            } else {

                SearchActivity.hideResults(activity);

            }

        } else {

            SearchActivity.hideResults(activity);

        }
    }

    @Override
    public final void onFailure(Call<MovieResponse> call, Throwable t) {

        SearchActivity.hideResults(activity);
    }
}
