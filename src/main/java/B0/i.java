/*
 * The follow-up web.WebCallback posts 5 s after a payment request was accepted (kind 24): the
 * loader closes and the payment history, where the new payment shows as pending, replaces the pay
 * screen (PayClickListener's history action).
 */
package B0;

import app.payment.ui.PayClickListener;

import com.belberex.app.payment.PayActivity;

import web.WebCallback;

public final class i implements Runnable {

    public final int kind;
    public final Object target;

    public i(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        PayActivity activity = (PayActivity) ((WebCallback) this.target).target;
        activity.showProgressDialog(false);
        new PayClickListener(activity, 4).onClick(null);
    }
}
