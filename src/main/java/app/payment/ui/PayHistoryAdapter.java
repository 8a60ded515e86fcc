package app.payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberex.app.R;
import com.belberex.app.models.PayHistoryResponse;
import com.belberex.app.payment.PaymentHistoryActivity;

import databinding.PaymentRowBinding;

import java.util.ArrayList;

import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

/**
 * items and activity have no constructor; both must be assigned before the list asks for a count
 * or a row.
 */
public final class PayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items;
    public PaymentHistoryActivity activity;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns a PayHistoryViewHolder.
        PayHistoryViewHolder h = (PayHistoryViewHolder) holder;
        Context mContext = activity;

        PayHistoryResponse.PayHistoryModel movie = (PayHistoryResponse.PayHistoryModel) items.get(position);

        ((TextView) h.binding.username).setText(movie.getUsername());
        ((TextView) h.binding.status).setText(movie.getStatus());
        ((TextView) h.binding.amount).setText(String.valueOf(movie.getAmount()));
        ((TextView) h.binding.date).setText(movie.getDate());

        TextView status = (TextView) h.binding.status;
        // The colour is picked from the text just set, ignoring case; any other status leaves the
        // current text colour unchanged.
        String valueStatus = status.getText().toString();

        if (valueStatus.equalsIgnoreCase("Completed")) {
            status.setTextColor(mContext.getColor(R.color.green));
        }
        if (valueStatus.equalsIgnoreCase("Failed")) {
            status.setTextColor(mContext.getColor(R.color.red));
        }
        if (valueStatus.equalsIgnoreCase("Pending")) {
            status.setTextColor(mContext.getColor(R.color.purple_700));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with the parent for layout params but not attached; the list attaches it.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.pay_item, viewGroup, false);

        // Each required child is looked up in turn; missingId is the first one not found
        int missingId = 2131361875;
        TextView amount = (TextView) ViewBindings.findChildViewById(view, 2131361875);
        if (amount != null) {
            missingId = 2131361963;
            TextView date = (TextView) ViewBindings.findChildViewById(view, 2131361963);
            if (date != null) {
                missingId = 2131362223;
                if ((ImageView) ViewBindings.findChildViewById(view, 2131362223) != null) {
                    missingId = 2131362299;
                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362299) != null) {
                        missingId = 2131362451;
                        TextView status = (TextView) ViewBindings.findChildViewById(view, 2131362451);
                        if (status != null) {
                            missingId = 2131362527;
                            TextView username = (TextView) ViewBindings.findChildViewById(view, 2131362527);
                            if (username != null) {
                                LinearLayout root = (LinearLayout) view;
                                PaymentRowBinding binding = new PaymentRowBinding(root, amount, date, status, username, 15);

                                PayHistoryViewHolder viewHolder = new PayHistoryViewHolder(root);
                                viewHolder.binding = binding;
                                return viewHolder;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
