package app.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.models.BongoResponse;

import java.util.List;

public final class BongoSeriesCallback implements Callback<BongoResponse> {
    public final BongoSeriesActivity activity;
    public final int mode;

    public BongoSeriesCallback(BongoSeriesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Call<BongoResponse> call, Response<BongoResponse> response) {
        BongoSeriesActivity host = this.activity;
        // Cleared first, so every outcome, including an unsuccessful response, lets the next page
        // be requested and ends the loading indicators.
        host.loading = false;
        ((SwipeRefreshLayout) this.activity.binding.contentView).setRefreshing(false);
        this.activity.shimmerLayout.stopShimmer();
        this.activity.shimmerLayout.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            return;
        }

        BongoResponse body = response.body();
        if (body == null) {
            return;
        }
        // success is compared as the string "true"; any other value, or null, leaves the list
        // unchanged.
        if ("true".equals(body.getSuccess())) {
            List<BongoResponse.BongoModel> bongoSeriesData = body.getBongoSeriesData();
            if (bongoSeriesData != null && !bongoSeriesData.isEmpty()) {
                // Mode 1 replaces the current list instead of appending to it
                if (this.mode == 1) {
                    this.activity.seriesList.clear();
                    // loadedIds is reset together with the list.
                    this.activity.loadedIds.clear();
                }
                for (BongoResponse.BongoModel item : bongoSeriesData) {
                    // Skips items whose id is already shown, so overlapping pages add no
                    // duplicates.
                    if (!(this.activity.loadedIds.contains(item.getId()))) {
                        this.activity.seriesList.add(item);
                        this.activity.loadedIds.add(item.getId());
                    }
                }
                this.activity.recyclerView.setVisibility(View.VISIBLE);
                this.activity.adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public final void onFailure(Call<BongoResponse> call, Throwable t) {
        ((SwipeRefreshLayout) (this.activity.binding.contentView)).setRefreshing(false);
        this.activity.shimmerLayout.stopShimmer();
        this.activity.shimmerLayout.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.GONE);
        this.activity.loading = false;
    }
}
