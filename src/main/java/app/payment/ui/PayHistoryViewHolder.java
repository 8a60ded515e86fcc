/*
 * Holds one payment row, and its binding field stays null until the adapter assigns it after
 * construction.
 */
package app.payment.ui;

import android.view.View;

import databinding.PaymentRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class PayHistoryViewHolder extends RecyclerView.ViewHolder {
    public PaymentRowBinding binding;

    public PayHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
