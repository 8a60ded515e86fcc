/*
 * The follow-up web.WebCallback posts 5 s after a payment request was accepted (kind 24): the
 * loader closes and the payment history, where the new payment shows as pending, replaces the pay
 * screen (PayClickListener's history action).
 */
package web;

import app.payment.ui.PayClickListener;

import com.belberex.app.payment.PayActivity;

public final class PaymentDoneRunnable implements Runnable {

    public final int kind;
    public final Object callback;

    public PaymentDoneRunnable(int kind, Object callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        PayActivity activity = (PayActivity) ((WebCallback) this.callback).target;
        activity.showProgressDialog(false);
        new PayClickListener(activity, 4).onClick(null);
    }
}
