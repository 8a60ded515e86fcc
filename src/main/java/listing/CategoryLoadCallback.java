/*
 * Answer of fetchCategory for the Live screen: the categories go to the horizontal list and the
 * stations of the category asked for to the grid. Either way the load ends, the shimmer stops
 * and the content shows.
 */
package listing;

import android.view.View;

import com.belberex.app.live.LiveActivity;
import com.belberex.app.models.CategoryResponse;
import helpers.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoryLoadCallback implements Callback<CategoryResponse> {

    public final LiveActivity activity;
    public final int category;

    public CategoryLoadCallback(LiveActivity activity, int category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
        CategoryResponse body = response.body();
        if (response.isSuccessful() && body != null && Boolean.TRUE.equals(body.getSuccess())) {
            activity.items.clear();
            activity.items.addAll(body.getCategories());
            activity.radioItems.clear();
            activity.radioItems.addAll(body.getStations());
            activity.categoryAdapter.notifyDataSetChanged();
            activity.binding.radioList.getAdapter().notifyDataSetChanged();
        } else {
            AppUtils.showToast(activity, "Response error");
        }
        showContent();
    }

    @Override
    public void onFailure(Call<CategoryResponse> call, Throwable t) {
        AppUtils.showToast(activity, "Response error");
        showContent();
    }

    private void showContent() {
        activity.loading = false;
        activity.shimmerLayout.stopShimmer();
        activity.shimmerLayout.setVisibility(View.GONE);
        activity.binding.contentLayout.setVisibility(View.VISIBLE);
    }
}
