/*
 * Handles one page of the home list (MainActivity.loadContent): page 1 replaces the list, later
 * pages append; movies already shown are skipped and only those of the selected category (or all,
 * for "all") are added. The counterpart of app.callbacks.MovieLoadCallback for the current home
 * screen.
 */
package ui;

import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.models.MovieResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoadCallback implements Callback<MovieResponse> {

    private final MainActivity activity;
    private final int page;

    public LoadCallback(MainActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(Call<MovieResponse> call, Response<MovieResponse> response) {
        activity.isLoading = false;
        // The footer progress ends with its page, also when the page holds no more movies.
        activity.binding.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful() && response.body() != null) {
            MovieResponse body = response.body();
            if (Boolean.TRUE.equals(body.getSuccess())) {
                List<MovieResponse.MovieModel> newMovies = body.getMoviedata();
                if (newMovies != null && !newMovies.isEmpty()) {
                    if (page == 1) {
                        activity.items.clear();
                        activity.loadedKeys.clear();
                    }
                    String category = activity.selectedCategory;
                    for (MovieResponse.MovieModel movie : newMovies) {
                        if (activity.loadedKeys.contains(movie.getId())) continue;
                        if (category.equalsIgnoreCase("all") || category.equalsIgnoreCase(movie.getCategory())) {
                            activity.items.add(movie);
                            activity.loadedKeys.add(movie.getId());
                        }
                    }

                    activity.binding.recyclerView.setVisibility(View.VISIBLE);
                    activity.binding.swipeRefresh.setRefreshing(false);
                    activity.shimmerLayout.stopShimmer();
                    activity.binding.shimmerScroll.setVisibility(View.GONE);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<MovieResponse> call, Throwable t) {
        activity.isLoading = false;
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.swipeRefresh.setRefreshing(false);
    }
}
