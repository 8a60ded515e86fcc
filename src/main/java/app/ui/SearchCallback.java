/*
 * Handles a further page of search results (app.ui.ScrollListener type 1): its movies are added
 * below the current results, and the footer progress is hidden. Like SearchResultCallback, a reply
 * without movies adds nothing.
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

    public SearchCallback(SearchActivity activity, int page) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MovieResponse> call, Response<MovieResponse> response) {
        activity.isLoading = false;
        ((View) activity.binding.progressBar).setVisibility(View.GONE);

        if (response.isSuccessful() && response.body() != null
                && Boolean.TRUE.equals(response.body().getSuccess())) {
            List<MovieResponse.MovieModel> movies = response.body().getMoviedata();
            if (movies != null && !movies.isEmpty()) {
                activity.results.addAll(movies);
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
