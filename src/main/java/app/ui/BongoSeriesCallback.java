package app.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.models.BongoResponse;

import java.util.List;

public final class BongoSeriesCallback implements Callback<BongoResponse> {
    public final BongoSeriesActivity activity;
    public final int mode;

    public BongoSeriesCallback(BongoSeriesActivity bongoSeriesActivity, int i) {
        this.activity = bongoSeriesActivity;
        this.mode = i;
    }

    @Override
    public final void onResponse(Call<BongoResponse> call, Response<BongoResponse> response) {
        BongoSeriesActivity BongoSeriesActivity = this.activity;
        // Cleared first, so every outcome, including an unsuccessful response, lets the next page
        // be requested and ends the loading indicators.
        BongoSeriesActivity.loading = false;
        ((SwipeRefreshLayout) this.activity.binding.contentView).setRefreshing(false);
        this.activity.shimmerLayout.stopShimmer();
        this.activity.shimmerLayout.setVisibility(8);
        this.activity.scrollView.setVisibility(8);
        if (!response.isSuccessful()) {
            return;
        }

        BongoResponse BongoResponse = (com.belberex.app.models.BongoResponse) response.body();
        if (BongoResponse == null) {
            return;
        }
        // success is compared as the string "true"; any other value, or null, leaves the list
        // unchanged.
        if ("true".equals(BongoResponse.getSuccess())) {
            List<BongoResponse.BongoModel> bongoSeriesData = BongoResponse.getBongoSeriesData();
            if (bongoSeriesData != null && !bongoSeriesData.isEmpty()) {
                // Mode 1 replaces the current list instead of appending to it
                if (this.mode == 1) {
                    this.activity.seriesList.clear();
                    // requestedPages actually holds item ids and is reset together with the list.
                    this.activity.requestedPages.clear();
                }
                for (com.belberex.app.models.BongoResponse.BongoModel BongoModel : bongoSeriesData) {
                    // Skips items whose id is already shown, so overlapping pages add no
                    // duplicates.
                    if (!(this.activity.requestedPages.contains(BongoModel.getId()))) {
                        this.activity.seriesList.add(BongoModel);
                        this.activity.requestedPages.add(BongoModel.getId());
                    }
                }
                this.activity.recyclerView.setVisibility(0);
                this.activity.adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public final void onFailure(Call<BongoResponse> call, Throwable th) {
        ((SwipeRefreshLayout) (this.activity.binding.contentView)).setRefreshing(false);
        this.activity.shimmerLayout.stopShimmer();
        this.activity.shimmerLayout.setVisibility(8);
        this.activity.scrollView.setVisibility(8);
        this.activity.loading = false;
    }
}
