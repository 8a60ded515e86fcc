/*
 * Shows one series' details in a vertical list. onCreate first checks that the layout has every
 * required view. It then points a BongoDetailsAdapter at the items list and asks for the series
 * details, using the intent's "id" and the phone number stored in the session.
 * BongoDetailsCallback gets the reply along with this activity, and the header gets a title and a
 * back button that closes the screen.
 */
package com.belberex.app.bongoseries;

import com.belberex.app.R;
import databinding.HeaderBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AppUtils;

import app.ui.BaseActivity;

import app.ui.BongoDetailsCallback;

import adapters.BongoDetailsAdapter;

import java.util.ArrayList;

import app.api.ApiService;

import androidx.viewbinding.ViewBindings;

import bindings.ScreenBinding;

public class BongoDetailsActivity extends BaseActivity {
    public ScreenBinding binding;
    public String seriesId;
    /**
     * Created once and given to the adapter as the same object, so replacing this field later
     * would not reach the adapter.
     */
    public final ArrayList items = new ArrayList<>();
    public BongoDetailsAdapter adapter;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_bongo_details, null, false);
        LinearLayout root = (LinearLayout) view;
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.detail_text;
        // The checks run in this order: detail_text, header, recyclerView, heading, total_text.
        // missingId is set before each lookup, so the exception names the first view that was not
        // found; for example, header when detail_text exists but header does not.
        if ((TextView) ViewBindings.findChildViewById(view, R.id.detail_text) != null) {
            missingId = R.id.header;
            View toolbarView = ViewBindings.findChildViewById(view, R.id.header);
            if (toolbarView != null) {
                HeaderBinding toolbarBinding = HeaderBinding.bind(toolbarView);
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    missingId = R.id.heading;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.heading) != null) {
                        missingId = R.id.total_text;
                        TextView totalText = (TextView) ViewBindings.findChildViewById(view, R.id.total_text);
                        if (totalText != null) {
                            // Only header, recyclerView and total_text go into the binding;
                            // detail_text and heading are checked for presence but not kept.
                            binding = new ScreenBinding(root, toolbarBinding, recyclerView, totalText, 23);
                            setContentView(root);

                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                            adapter = new BongoDetailsAdapter();
                            adapter.activity = this;
                            adapter.items = items;
                            ((RecyclerView) binding.second).setAdapter(adapter);
                            ((RecyclerView) binding.second).setLayoutManager(layoutManager);

                            Intent intent = getIntent();
                            // This is null when the launching intent had no "id" extra, and it is
                            // passed to the request as is.
                            seriesId = intent.getStringExtra("id");
                            intent.getStringExtra("title");
                            intent.getStringExtra("image");
                            intent.getStringExtra("date");
                            String phone = AppUtils.readSession(this, "phone");
                            // The request is queued and runs asynchronously, so the header below
                            // is set up before any reply arrives.
                            ApiService.getApi(this).getSeriesDetails(seriesId, phone).enqueue(new BongoDetailsCallback(this));

                            ((HeaderBinding) binding.first).title.setText("Series Details");
                            ((HeaderBinding) binding.first).backButton.setOnClickListener(v -> finish());
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its full resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
