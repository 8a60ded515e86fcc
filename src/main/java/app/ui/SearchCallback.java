/*
 * Handles a further page of search results (app.ui.ScrollListener type 1): movies not shown yet are
 * added below the current results, and the footer progress is hidden. Like SearchResultCallback,
 * a reply without movies adds nothing.
 */
package app.ui;

import android.view.View;

import com.belberex.app.SearchActivity;
import com.belberex.app.models.MovieResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchCallback implements Callback<MovieResponse> {

    private final SearchActivity activity;
    private final int page;

    public SearchCallback(SearchActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(Call<MovieResponse> call, Response<MovieResponse> response) {
        activity.isLoading = false;
        ((View) activity.binding.progressBar).setVisibility(View.GONE);

        if (response.isSuccessful() && response.body() != null
                && Boolean.TRUE.equals(response.body().getSuccess())) {
            List<MovieResponse.MovieModel> movies = response.body().getMoviedata();
            if (movies != null && !movies.isEmpty()) {
                // The first results came from the search itself, so the ids shown are collected
                // again before this page is added.
                activity.loadedKeys.clear();
                for (Object shown : activity.results) {
                    activity.loadedKeys.add(((MovieResponse.MovieModel) shown).getId());
                }
                for (MovieResponse.MovieModel movie : movies) {
                    if (activity.loadedKeys.add(movie.getId())) {
                        activity.results.add(movie);
                    }
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Call<MovieResponse> call, Throwable t) {
        activity.isLoading = false;
        ((View) activity.binding.progressBar).setVisibility(View.GONE);
    }
}
