package app.payment.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.view.View;

import com.belberex.app.models.PayHistoryResponse;
import com.belberex.app.payment.PaymentHistoryActivity;

import java.util.List;

/** Fills the payment history list; page 1 replaces the loaded items instead of appending. */
public final class PayHistoryCallback implements Callback<PayHistoryResponse> {
    public final PaymentHistoryActivity activity;
    public final int page;

    public PayHistoryCallback(PaymentHistoryActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onResponse(Call<PayHistoryResponse> call, Response<PayHistoryResponse> response) {
        // Returns with no view change when response.isSuccessful() is false or the body is null.
        if (!response.isSuccessful()) return;
        PayHistoryResponse payHistoryResponse = response.body();
        if (payHistoryResponse == null) return;

        if (payHistoryResponse.getSuccess() && true == payHistoryResponse.getSuccess()) {
            List<PayHistoryResponse.PayHistoryModel> payHistoryList = payHistoryResponse.getData();

            // Page 1 clears items and loadedIds together so the id set always mirrors the
            // list, also when the reply is empty; other pages append after existing rows.
            if (page == 1) {
                activity.items.clear();
                activity.loadedIds.clear();
            }

            if (payHistoryList != null && !payHistoryList.isEmpty()) {
                // Skip entries whose id is already in the list
                for (PayHistoryResponse.PayHistoryModel payment : payHistoryList) {
                    // Ids are compared and stored as strings, so a repeated id is added once, even
                    // within one response.
                    if (!activity.loadedIds.contains(String.valueOf(payment.getId()))) {
                        activity.items.add(payment);
                        activity.loadedIds.add(String.valueOf(payment.getId()));
                    }
                }

                activity.binding.placeholder.root.setVisibility(View.GONE);
                activity.binding.contentLayout.setVisibility(View.VISIBLE);
                activity.binding.swipeRefresh.setRefreshing(false);
                // Both branches stop the refresh, hide the scroll view and progress bar and notify
                // the adapter; this branch hides the empty state and the empty branch shows it.
                activity.shimmerLayout.stopShimmer();
                activity.binding.scrollView.setVisibility(View.GONE);
                activity.binding.progressBar.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.binding.placeholder.root.setVisibility(View.VISIBLE);
                activity.binding.contentLayout.setVisibility(View.VISIBLE);
                activity.binding.swipeRefresh.setRefreshing(false);
                activity.shimmerLayout.stopShimmer();
                activity.binding.scrollView.setVisibility(View.GONE);
                activity.binding.progressBar.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onFailure(Call<PayHistoryResponse> call, Throwable t) {
        // On failure only the refresh indicator stops; already loaded rows stay.
        activity.binding.swipeRefresh.setRefreshing(false);
    }
}
