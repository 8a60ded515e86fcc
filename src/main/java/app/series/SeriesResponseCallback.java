/*
 * Handles the series list response for SeriesActivity. Both callbacks first reset the activity's
 * loading flag and hide its refresh, shimmer and progress views. A successful answer then merges
 * the returned series into the activity's items and refreshes the adapter, while an error status,
 * a null body or a failed call shows a toast.
 */
package app.series;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.view.View;

import helpers.AppUtils;
import com.belberex.app.models.SeriesResponse;
import com.belberex.app.series.SeriesActivity;

import java.util.List;

public final class SeriesResponseCallback implements Callback<SeriesResponse> {

    public final SeriesActivity activity;
    /**
     * Set by the caller; only the value 1 is tested, in onResponse.
     */
    public final int mode;

    public SeriesResponseCallback(SeriesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(Call<SeriesResponse> call, Response<SeriesResponse> response) {
        // Mark the request as finished, and end every loading indicator whatever the answer
        activity.loading = false;
        activity.binding.swipeRefresh.setRefreshing(false);
        activity.shimmerLayout.stopShimmer();
        activity.binding.loadingScroll.setVisibility(View.GONE);
        activity.binding.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            SeriesResponse series = response.body();
            if (series != null) {
                // success is compared as the string "true"; any other value ends here with no
                // toast and no change to the list.
                if ("true".equals(series.getSuccess())) {
                    List<SeriesResponse.SeriesModel> list = series.getSeriesdata();
                    // A null or empty list only shows a toast, so in mode 1 the current items are
                    // kept, because clearing happens inside this branch.
                    if (list != null && !list.isEmpty()) {
                        // Mode 1 replaces the current list instead of appending to it
                        if (mode == 1) {
                            activity.items.clear();
                            activity.loadedIds.clear();
                        }

                        for (SeriesResponse.SeriesModel item : list) {
                            // loadedIds holds one entry per series id already in items, so a
                            // series repeated across pages or within one response is added once;
                            // both are cleared together to stay in step.
                            if (!activity.loadedIds.contains(item.getSeriesId())) {
                                activity.items.add(item);
                                activity.loadedIds.add(item.getSeriesId());
                            }
                        }

                        activity.binding.contentLayout.setVisibility(View.VISIBLE);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(activity, "data empty");
                    }
                }

            } else {
                AppUtils.showToast(activity, "Response error");
            }
        } else {
            AppUtils.showToast(activity, "Response error");
        }

    }

    @Override
    public void onFailure(Call<SeriesResponse> call, Throwable t) {
        activity.loading = false;
        activity.binding.swipeRefresh.setRefreshing(false);
        activity.shimmerLayout.stopShimmer();
        activity.binding.loadingScroll.setVisibility(View.GONE);
        activity.binding.progressBar.setVisibility(View.GONE);
        AppUtils.showToast(activity, "Response error");
    }
}
