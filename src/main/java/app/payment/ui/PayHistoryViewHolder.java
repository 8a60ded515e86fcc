package app.payment.ui;

import android.view.View;

import databinding.PayItemBinding;

import z1.U_2;

/**
 * binding is not set here; PayHistoryAdapter assigns it right after construction.
 */
public final class PayHistoryViewHolder extends U_2 {
    public PayItemBinding binding;

    public PayHistoryViewHolder(View itemView) {
        super(itemView);
    }
}
