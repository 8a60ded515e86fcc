package app.callbacks;

import android.view.View;

import com.belberex.app.MainActivity;
import com.belberex.app.models.MovieResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one page of a movie list request for a fixed category, updating the activity's items and
 * loadedKeys in place.
 */
public final class MovieLoadCallback implements Callback<MovieResponse> {

    private final MainActivity activity;
    private final int page;

    private final String category;

    public MovieLoadCallback(int page, MainActivity activity, String category) {
        this.activity = activity;
        this.page = page;
        this.category = category;
    }

    @Override
    public final void onResponse(Call<MovieResponse> call, Response<MovieResponse> response) {

        // Cleared before any check, so an unsuccessful or empty reply still lets the next page be
        // requested.
        activity.isLoading = false;
        // The footer progress, the refresh spinner and the shimmer end with every reply, also an
        // unsuccessful one or a page that holds no more movies.
        activity.binding.progressBar.setVisibility(View.GONE);
        activity.binding.swipeRefresh.setRefreshing(false);
        activity.shimmerLayout.stopShimmer();
        activity.binding.shimmerScroll.setVisibility(View.GONE);

        if (response.raw().isSuccessful() && response.body() != null) {

            MovieResponse body = response.body();

            if (body.getSuccess().booleanValue()) {

                List<MovieResponse.MovieModel> newMovies = body.getMoviedata();

                if (newMovies != null && !newMovies.isEmpty()) {

                    /* ================= CLEAR ON FIRST PAGE ================= */
                    if (page == 1) {
                        // Page 1 replaces the list, but only when the reply holds movies; an empty
                        // first page keeps the old items.
                        activity.items.clear();
                        activity.loadedKeys.clear();
                    }

                    /* ================= ADD ITEMS ================= */
                    for (MovieResponse.MovieModel movie : newMovies) {

                        // Skip duplicates
                        if (activity.loadedKeys.contains(movie.getId())) continue;

                        // Filter by category
                        if (category.equalsIgnoreCase("all") ||
                                category.equalsIgnoreCase(movie.getCategory())) {

                            // The id is recorded only for movies that pass the category filter, so
                            // a filtered-out movie is not blocked from a later load.
                            activity.items.add(movie);
                            activity.loadedKeys.add(movie.getId());
                        }
                    }

                    /* ================= UPDATE UI ================= */
                    activity.binding.recyclerView.setVisibility(View.VISIBLE);

                    // One full refresh after the loop, since page 1 also removes rows.
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<MovieResponse> call, Throwable t) {
        // A failed call leaves items unchanged and only releases the loading flag and the refresh
        // spinner.
        activity.isLoading = false;
        activity.binding.swipeRefresh.setRefreshing(false);
    }
}
