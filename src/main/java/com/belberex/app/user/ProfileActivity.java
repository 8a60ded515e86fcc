/*
 * Shows account details kept in session storage: onCreate inflates activity_profile, checks
 * thirteen child views in a fixed order, and gathers them, with the nav bar bound as a nested
 * binding, into a ProfileBinding. It then fills the screen through loadProfile before wiring
 * pull-to-refresh, nine click listeners and the nav bar highlight. loadProfile reads each
 * displayed value through AppUtils.readSession and writes it into binding, so binding must be set
 * first; it is public and rewrites the same views each time it runs.
 */
package com.belberex.app.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.BaseActivity;

import app.drive.ProfileBinding;
import databinding.NavBarBinding;

import helpers.AppUtils;
import com.belberex.app.R;

import androidx.viewbinding.ViewBindings;

import source.RefreshListener;

import app.handlers.ProfileClickListener;

import androidx.core.content.ContextCompat;

public class ProfileActivity extends BaseActivity {

    public ProfileBinding binding;
    public static final int DEFAULT_INT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_profile, null, false);
        // Each required view is looked up in turn; the first missing one is reported by its resource name
        int missingId = R.id.plan_text;
        TextView planText = ViewBindings.findChildViewById(view, R.id.plan_text);
        if (planText != null) {
            missingId = R.id.amount;
            TextView amountText = ViewBindings.findChildViewById(view, R.id.amount);
            if (amountText != null) {
                // The root cast happens only after the plan and amount lookups succeed, so if
                // either is missing the missing-view error is thrown before a wrong root type
                // could raise ClassCastException.
                RelativeLayout root = (RelativeLayout) view;
                missingId = R.id.days_text;
                TextView daysText = ViewBindings.findChildViewById(view, R.id.days_text);
                if (daysText != null) {
                    missingId = R.id.favorites_row;
                    LinearLayout favoritesRow = ViewBindings.findChildViewById(view, R.id.favorites_row);
                    if (favoritesRow != null) {
                        missingId = R.id.nav_bar;
                        View headerView = ViewBindings.findChildViewById(view, R.id.nav_bar);
                        if (headerView != null) {
                            // The header is the only entry passed as a nested binding rather than
                            // a view. The code below reaches its tabs through binding.navBar.
                            NavBarBinding header = NavBarBinding.bind(headerView);
                            missingId = R.id.logout_row;
                            LinearLayout logoutRow = ViewBindings.findChildViewById(view, R.id.logout_row);
                            if (logoutRow != null) {
                                missingId = R.id.name;
                                TextView nameText = ViewBindings.findChildViewById(view, R.id.name);
                                if (nameText != null) {
                                    missingId = R.id.phone;
                                    TextView phoneText = ViewBindings.findChildViewById(view, R.id.phone);
                                    if (phoneText != null) {
                                        missingId = R.id.payment_row;
                                        LinearLayout paymentRow = (LinearLayout) ViewBindings.findChildViewById(view,
                                                R.id.payment_row);
                                        if (paymentRow != null) {
                                            missingId = R.id.history_row;
                                            LinearLayout historyRow = (LinearLayout) ViewBindings.findChildViewById(view,
                                                    R.id.history_row);
                                            if (historyRow != null) {
                                                missingId = R.id.content_list;
                                                // The swipe layout is looked up under the
                                                // content_list id and is the object reached later as
                                                // binding.swipeRefresh.
                                                SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings
                                                        .findChildViewById(view, R.id.content_list);
                                                if (swipeRefresh != null) {
                                                    missingId = R.id.menu_entry;
                                                    // The settings row is looked up under menu_entry and
                                                    // stored in the binding as settingsRow.
                                                    LinearLayout settingsRow = (LinearLayout) ViewBindings
                                                            .findChildViewById(view, R.id.menu_entry);
                                                    if (settingsRow != null) {
                                                        missingId = R.id.status;
                                                        TextView statusText = (TextView) ViewBindings
                                                                .findChildViewById(view, R.id.status);
                                                        if (statusText != null) {
                                                            // Arguments are positional, so their order must
                                                            // match ProfileBinding's constructor; swapping two
                                                            // views of the same type would still compile but
                                                            // bind the wrong widget.
                                                            binding = new ProfileBinding(root, planText, amountText,
                                                                    daysText, favoritesRow, header, logoutRow, nameText,
                                                                    phoneText, paymentRow, historyRow, swipeRefresh,
                                                                    settingsRow, statusText);
                                                            setContentView(root);

                                                            // Runs after binding is assigned and the content is
                                                            // set, since loadProfile dereferences binding
                                                            // fields.
                                                            loadProfile();

                                                            // The refresh spinner cycles through these three
                                                            // framework colors while refreshing.
                                                            binding.swipeRefresh.setColorSchemeResources(
                                                                    android.R.color.holo_blue_bright,
                                                                    android.R.color.holo_green_light,
                                                                    android.R.color.holo_orange_light);

                                                            // Pull-to-refresh is handled by a RefreshListener
                                                            // built with the int 11 and this activity.
                                                            binding.swipeRefresh.setOnRefreshListener(new RefreshListener(11, this));

                                                            // Nine ProfileClickListener instances share this
                                                            // activity and differ only by an int from 0 to 8:
                                                            // logout 0, the four nav tabs 1 to 4, then payment,
                                                            // settings, history and favorites 5 to 8.
                                                            binding.logoutRow.setOnClickListener(new ProfileClickListener(this, 0));
                                                            binding.navBar.bongoTab.setOnClickListener(new ProfileClickListener(this, 1));
                                                            binding.navBar.seriesTab.setOnClickListener(new ProfileClickListener(this, 2));
                                                            binding.navBar.homeTab.setOnClickListener(new ProfileClickListener(this, 3));
                                                            binding.navBar.liveTab.setOnClickListener(new ProfileClickListener(this, 4));
                                                            binding.paymentRow.setOnClickListener(new ProfileClickListener(this, 5));
                                                            binding.settingsRow.setOnClickListener(new ProfileClickListener(this, 6));
                                                            binding.historyRow.setOnClickListener(new ProfileClickListener(this, 7));
                                                            binding.favoritesRow.setOnClickListener(new ProfileClickListener(this, 8));

                                                            // Only the profile tab gets the blue button
                                                            // background and a white icon tint; the other tabs
                                                            // keep what the layout gives them.
                                                            binding.navBar.profileTab.setBackgroundResource(R.drawable.btn_blue);
                                                            binding.navBar.profileIcon.setImageTintList(ContextCompat.getColorStateList(this, R.color.white));
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void loadProfile() {
        // All seven values come from session storage by key; status1 is only compared with status
        // below and is never displayed.
        String firstName = AppUtils.readSession(ProfileActivity.this, "firstname");
        String lastName = AppUtils.readSession(ProfileActivity.this, "lastname");
        String phone = AppUtils.readSession(ProfileActivity.this, "phone");
        String status = AppUtils.readSession(ProfileActivity.this, "status");
        String premiumStatus = AppUtils.readSession(ProfileActivity.this, "status1");
        String amount = AppUtils.readSession(ProfileActivity.this, "amount");
        String days = AppUtils.readSession(ProfileActivity.this, "day");
        // Built before the unknown check, so firstname A and lastname B give "A B", but the result
        // is shown only if neither part is unknown.
        String fullName = firstName + " " + lastName;

        binding.phoneText.setText(phone);
        binding.statusText.setText(status);
        binding.amountText.setText(amount);
        // days must parse as a decimal int, or parseInt throws NumberFormatException; zero or
        // negative counts display as 0, so "-3" shows 0 and "15" shows 15.
        if (Integer.parseInt(days) <= DEFAULT_INT) {
            binding.daysText.setText("0");
        } else {
            binding.daysText.setText(days);
        }
        // The comparison ignores case, so UNKNOWN in either part also leaves the name view
        // unchanged.
        if (!"unknown".equalsIgnoreCase(firstName) && !"unknown".equalsIgnoreCase(lastName)) {
            binding.nameText.setText(fullName);
        }

        // When status1 matches status ignoring case, for example active and ACTIVE, the plan label
        // becomes Premium; otherwise planText keeps its layout text.
        if (premiumStatus.equalsIgnoreCase(status)) {
            binding.planText.setText("Premium");
        }
    }
}
