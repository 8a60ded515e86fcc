/*
 * Shows payment history rows in a RecyclerView, reading them from the public items list and using
 * activity as the context for inflation and colours. onCreateViewHolder inflates the row layout,
 * checks that each required child view exists and throws if one is missing, then wraps the views
 * in a PaymentRowBinding on a PayHistoryViewHolder. onBindViewHolder fills that binding from the
 * payment at the given position and tints the status text. Both fields are assigned from outside
 * and must be set before the list is shown.
 */
package app.payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.app.R;
import com.belberex.app.models.PayHistoryResponse;
import com.belberex.app.payment.PaymentHistoryActivity;

import databinding.PaymentRowBinding;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

public final class PayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items;
    public PaymentHistoryActivity activity;

    @Override
    public final int getItemCount() {
        // Throws NullPointerException if items has not been assigned yet.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns a PayHistoryViewHolder.
        PayHistoryViewHolder historyHolder = (PayHistoryViewHolder) holder;
        Context context = activity;

        // Each element of the raw items list must be a PayHistoryModel, or this cast fails.
        PayHistoryResponse.PayHistoryModel payment = (PayHistoryResponse.PayHistoryModel) items.get(position);

        historyHolder.binding.username.setText(payment.getUsername());
        historyHolder.binding.status.setText(payment.getStatus());
        historyHolder.binding.amount.setText(String.valueOf(payment.getAmount()));
        historyHolder.binding.date.setText(payment.getDate());

        TextView statusView = historyHolder.binding.status;
        String statusText = statusView.getText().toString();

        // The status is matched without regard to case, so "COMPLETED" and "completed" both turn
        // green. A status matching none of the three keeps its current colour.
        if (statusText.equalsIgnoreCase("Completed")) {
            statusView.setTextColor(context.getColor(R.color.green));
        }
        if (statusText.equalsIgnoreCase("Failed")) {
            statusView.setTextColor(context.getColor(R.color.red));
        }
        if (statusText.equalsIgnoreCase("Pending")) {
            statusView.setTextColor(context.getColor(R.color.purple_700));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.pay_item, viewGroup, false);

        // Each required child is looked up in turn; missingId is the first one not found
        int missingId = R.id.amount;
        TextView amount = ViewBindings.findChildViewById(view, R.id.amount);
        if (amount != null) {
            missingId = R.id.detail_text;
            TextView date = ViewBindings.findChildViewById(view, R.id.detail_text);
            if (date != null) {
                missingId = R.id.pay_icon;
                // pay_icon and payment_row are only checked for presence and are not passed to the
                // binding.
                if (ViewBindings.findChildViewById(view, R.id.pay_icon) != null) {
                    missingId = R.id.payment_row;
                    if (ViewBindings.findChildViewById(view, R.id.payment_row) != null) {
                        missingId = R.id.status;
                        TextView status = ViewBindings.findChildViewById(view, R.id.status);
                        if (status != null) {
                            missingId = R.id.username;
                            TextView username = ViewBindings.findChildViewById(view, R.id.username);
                            if (username != null) {
                                LinearLayout root = (LinearLayout) view;
                                // The date argument is the detail_text view, and the inflated root
                                // must be a LinearLayout for the cast above to hold.
                                PaymentRowBinding binding = new PaymentRowBinding(root, amount, date, status, username);

                                // The binding is assigned after construction, so the holder's
                                // binding is null until the next line runs.
                                PayHistoryViewHolder viewHolder = new PayHistoryViewHolder(root);
                                viewHolder.binding = binding;
                                return viewHolder;
                            }
                        }
                    }
                }
            }
        }
        // For example, if status is missing, missingId was set to R.id.status just before its
        // lookup, so that resource name goes into the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
