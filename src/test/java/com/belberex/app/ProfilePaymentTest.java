/*
 * Robolectric tests drive the profile, subscription package, pay and payment-history screens
 * against a stub API server supplied through a JUnit rule. They check three things: the views, the
 * shared-preferences session, and the users and payments the stub stores. Each test seeds the
 * session with signIn, signInAsJuma or direct edits, builds an activity and acts on it with
 * TestSupport helpers such as click, type and pullToRefresh. It then waits for network replies
 * with waitFor, or advances the main looper with idleFor to reach delayed steps. markPaid edits
 * the stub's user record, so a later lookup returns a paid subscription.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belberex.app.bongoseries.BongoSeriesActivity;
import com.belberex.app.favorite.FavoriteActivity;
import com.belberex.app.live.LiveActivity;
import com.belberex.app.payment.PayActivity;
import com.belberex.app.payment.PaymentHistoryActivity;
import com.belberex.app.series.SeriesActivity;
import com.belberex.app.user.ProfileActivity;
import com.belberex.app.user.UserPaymentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import stubs.StubApiServer;

/**
 * Profile, subscription packages, pay, payment history and the daily subscription check,
 * against the stub API server. Seed users: Asha 0712345678 (started 10 days ago, 30 days, no
 * payments), Juma 0755000111 (started 40 days ago, 30 days, two payments). No seed user is paid;
 * where a test needs a paid user it sets the stub's record here, among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePaymentTest {

    /**
     * The rule exposes the server as stub.server, and tests read and change its users and payments
     * directly.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Runs before every test; "true" is the same value that dismissing the note stores, as
     * paymentHistoryNoteCanBeDismissedForGood checks.
     */
    @Before
    public void showNoNote() {
        // The payment history note is shown only where a test asks for it.
        session().edit().putString("note", "true").commit();
    }

    /** Test-only: the billing back end confirms a payment. */
    private void markPaid(String phone, String amount) {
        // The tests rely on user(phone) returning the stub's live record, so these field writes
        // change what the next lookup answers.
        StubApiServer.User user = stub.server.user(phone);
        // The first entry of statuses() is used as the paid status; after a refresh the profile
        // then shows "active" and "Premium".
        user.status = stub.server.statuses().get(0);
        user.amount = amount;
    }

    @Test
    public void profileShowsTheSessionAndPullToRefreshUpdatesItFromTheServer() {
        signIn();
        // The local "day" of 5 differs from the server's 20, so the later assertion proves the
        // refresh replaced it.
        session().edit().putString("day", "5").commit();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Asha Mrema", profile.binding.nameText.getText().toString());
        assertEquals("0712345678", profile.binding.phoneText.getText().toString());
        assertEquals("inactive", profile.binding.statusText.getText().toString());
        assertEquals("Free", profile.binding.planText.getText().toString());
        assertEquals("0", profile.binding.amountText.getText().toString());
        assertEquals("5", profile.binding.daysText.getText().toString());

        markPaid("0712345678", "5000");
        pullToRefresh(profile.binding.swipeRefresh);
        // Asserted straight after the pull, before the reply arrives, so the spinner must be
        // switched on at once.
        assertTrue(profile.binding.swipeRefresh.isRefreshing());
        waitFor(() -> !profile.binding.swipeRefresh.isRefreshing());
        assertEquals("active", profile.binding.statusText.getText().toString());
        assertEquals("Premium", profile.binding.planText.getText().toString());
        assertEquals("5000", profile.binding.amountText.getText().toString());
        // Asha started 10 days ago for 30 days, so start plus 30 minus today gives 20 days left.
        assertEquals("20", profile.binding.daysText.getText().toString());
    }

    @Test
    public void daysLeftAreStartPlusDaysMinusTodayAndShowAsZeroOnceOver() {
        // Juma's session is written by hand with day "3", so the first assertion shows the screen
        // reads the stored value without asking the server.
        session().edit().putString("phone", "0755000111").putString("firstname", "Juma")
                .putString("lastname", "Kassim").putString("status", "active").putString("status1", "active")
                .putString("amount", "5000").putString("day", "3").commit();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("3", profile.binding.daysText.getText().toString());

        pullToRefresh(profile.binding.swipeRefresh);
        waitFor(() -> !profile.binding.swipeRefresh.isRefreshing());
        // Started 40 days ago for 30 days: 10 days over.
        assertEquals("-10", session().getString("day", null));
        // The session keeps the negative count, while the view clamps anything below zero to "0".
        assertEquals("0", profile.binding.daysText.getText().toString());
    }

    @Test
    public void profileRowsAndNavBarOpenTheirScreens() {
        signIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Each click is checked right after it, pairing one row or nav button with the screen it
        // opens.
        click(profile, R.id.favorites_row);
        assertStarted(profile, FavoriteActivity.class);
        click(profile, R.id.payment_row);
        // The "page" extra of "profile" is what later lets the packages screen's toolbar icon
        // return to the profile.
        assertEquals("profile", assertStarted(profile, UserPaymentActivity.class).getStringExtra("page"));
        click(profile, R.id.menu_entry);
        assertStarted(profile, SettingActivity.class);
        click(profile, R.id.history_row);
        assertStarted(profile, PaymentHistoryActivity.class);

        click(profile, R.id.navBongo);
        assertStarted(profile, BongoSeriesActivity.class);
        click(profile, R.id.navLive);
        assertStarted(profile, LiveActivity.class);
        click(profile, R.id.navHome);
        assertStarted(profile, MainActivity.class);
        click(profile, R.id.navSeries);
        // assertEquals on the whole flag set means REORDER_TO_FRONT is the only flag on this
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, assertStarted(profile, SeriesActivity.class).getFlags());
    }

    @Test
    public void subscriptionPackagesOpenPayWithTheirAmountAndBackReturnsByPage() {
        signIn();
        Intent fromProfile = new Intent().putExtra("page", "profile");
        UserPaymentActivity packages = Robolectric.buildActivity(UserPaymentActivity.class, fromProfile).setup().get();
        assertEquals("Subscription", ((TextView) packages.findViewById(R.id.toolbarTitle)).getText().toString());
        // buttons and amounts are parallel arrays; index i pairs a package with its price, for
        // example package_two with "5000".
        int[] buttons = {R.id.package_one, R.id.package_two, R.id.package_three};
        String[] amounts = {"2000", "5000", "13000"};
        for (int i = 0; i < buttons.length; i++) {
            click(packages, buttons[i]);
            assertEquals(amounts[i], assertStarted(packages, PayActivity.class).getStringExtra("amount"));
        }

        // Because the screen was opened with page "profile", the toolbar icon reopens the profile
        // and finishes the packages screen.
        click(packages, R.id.toolbarIcon);
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, assertStarted(packages, ProfileActivity.class).getFlags());
        assertTrue(packages.isFinishing());

        // Opened from a series (no page): Back only closes it.
        UserPaymentActivity fromSeries = Robolectric.buildActivity(UserPaymentActivity.class).setup().get();
        fromSeries.getOnBackPressedDispatcher().onBackPressed();
        // A null next intent means pressing Back started nothing at all.
        assertNull(shadowOf(fromSeries).getNextStartedActivity());
        assertTrue(fromSeries.isFinishing());
    }

    @Test
    public void payRecordsAPendingPaymentWithoutMakingTheUserPaidThenOpensTheHistory() {
        signIn();
        PayActivity pay = openPay("5000");
        assertEquals("Payment Summary", ((TextView) pay.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("Asha Mrema", pay.binding.name.getText().toString());
        assertEquals("0712345678", pay.binding.phone.getText().toString());
        assertEquals("asha@example.com", pay.binding.email.getText().toString());
        assertEquals("5000", pay.binding.amount.getText().toString());

        // Nine digits without a leading zero pass validation; the stored payment keeps exactly
        // this typed value, not the session phone.
        type(pay, R.id.phone_input, "712345678");
        click(pay, R.id.submit_button);
        assertTrue(pay.dialog.isShowing());
        // The stub starts with Juma's two payments, so a third entry means the request arrived;
        // index 2 is the new one.
        waitFor(() -> stub.server.payments().size() == 3);
        StubApiServer.Payment payment = stub.server.payments().get(2);
        assertEquals("Pending", payment.status);
        assertEquals("712345678", payment.phone);
        assertEquals("5000", payment.amount);
        assertEquals("asha@example.com", payment.email);
        // The activity keeps the ids it sent, so they must match what the stub recorded.
        assertEquals(pay.orderId, payment.orderId);
        assertEquals(pay.paymentId, payment.paymentId);
        // The order and payment ids do not share one number.
        assertNotEquals(payment.orderId.substring(4), payment.paymentId.substring(4));
        // The pay flow removes date_checks from the session; the daily-check tests show that a
        // missing date makes the next screen ask the server again.
        waitFor(() -> !session().contains("date_checks"));
        assertTrue(pay.dialog.isShowing());

        // The loader is still up after the reply; only after 5000 ms of looper time does the
        // delayed step close it and open the history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(pay.dialog.isShowing());
        assertStarted(pay, PaymentHistoryActivity.class);
        assertTrue(pay.isFinishing());
        // Billing stand-in: asking to pay never makes the user paid.
        assertEquals("inactive", stub.server.user("0712345678").status);
    }

    @Test
    public void payRejectsABadPhoneAndShowsTheServersRefusal() {
        signIn();
        PayActivity pay = openPay("5000");
        EditText phone = pay.findViewById(R.id.phone_input);
        // Each row pairs typed input with the error expected on the field: empty, eight digits, a
        // non-digit character, and nine digits starting with 8.
        String[][] cases = {
                {"", "Phone number is required"},
                {"71234567", "Invalid phone number"},
                {"71234567x", "Invalid phone number"},
                {"812345678", "Payment supports only Tz number"},
        };
        for (String[] c : cases) {
            type(pay, R.id.phone_input, c[0]);
            click(pay, R.id.submit_button);
            // String.valueOf turns a missing error into "null", so the assertion fails instead of
            // throwing.
            assertEquals(c[1], String.valueOf(phone.getError()));
        }
        // A null dialog shows that no case got past validation, so no loader was ever created.
        assertNull(pay.dialog);

        // No package amount: the server refuses and the loader closes.
        PayActivity noAmount = openPay(null);
        type(noAmount, R.id.phone_input, "712345678");
        click(noAmount, R.id.submit_button);
        waitFor(() -> !noAmount.dialog.isShowing());
        assertEquals("Phone, email and amount are required", ShadowToast.getTextOfLatestToast());
        // The count stays at the two seed payments, so the refused request stored nothing.
        assertEquals(2, stub.server.payments().size());
        // On refusal the screen stays open, unlike the success path, which finishes it.
        assertFalse(noAmount.isFinishing());
    }

    @Test
    public void payScreenSupportButtonsAndBack() {
        signIn();
        PayActivity pay = openPay("13000");
        click(pay, R.id.whatsapp_button);
        Intent order = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, order.getAction());
        // The WhatsApp text joins "Order", the session phone and the package amount with newlines.
        assertEquals("Order\n0712345678\nKifurushi: 13000", order.getData().getQueryParameter("text"));
        click(pay, R.id.support_button);
        assertEquals("Tatizo: ", shadowOf(pay).getNextStartedActivity().getData().getQueryParameter("text"));

        click(pay, R.id.toolbarIcon);
        // Back from pay always returns to the packages screen, reordered to the front.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, assertStarted(pay, UserPaymentActivity.class).getFlags());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paymentHistoryListsTheUsersPaymentsWithStatusColours() {
        signInAsJuma();
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        assertEquals("Payment History", ((TextView) history.findViewById(R.id.toolbarTitle)).getText().toString());
        // Juma's two seed payments; waitFor blocks until the list has loaded them.
        waitFor(() -> history.items.size() == 2);
        // Once rows exist, both the scroll view and the empty placeholder are hidden.
        assertEquals(View.GONE, history.binding.scrollView.getVisibility());
        assertEquals(View.GONE, history.binding.placeholder.root.getVisibility());

        // layOut makes the list bind its rows, so getChildAt returns real item views.
        layOut(history.binding.list);
        // Child 0 is the newest payment: a "Failed" status in red, while the older row at index 1
        // is green.
        View newest = history.binding.list.getChildAt(0);
        TextView status = newest.findViewById(R.id.status);
        assertEquals("Failed", status.getText().toString());
        assertEquals(history.getColor(R.color.red), status.getCurrentTextColor());
        assertEquals("Juma Kassim", ((TextView) newest.findViewById(R.id.username)).getText().toString());
        assertEquals("5000", ((TextView) newest.findViewById(R.id.amount)).getText().toString());
        TextView older = history.binding.list.getChildAt(1).findViewById(R.id.status);
        assertEquals(history.getColor(R.color.green), older.getCurrentTextColor());

        click(history, R.id.toolbarIcon);
        assertTrue(history.isFinishing());
    }

    @Test
    public void paymentHistoryShowsTheEmptyViewWhenThereAreNoneAndHidesItOnceRowsLoad() throws Exception {
        signIn();
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        waitFor(() -> history.binding.placeholder.root.getVisibility() == View.VISIBLE);
        assertTrue(history.items.isEmpty());
        // After an empty answer, the progress bar is hidden and only the placeholder shows.
        assertEquals(View.GONE, history.binding.progressBar.getVisibility());

        // Posted straight to the stub, bypassing the app, so the screen can only learn of it
        // through a refresh.
        requestPayment("phone=712345678&firstname=Asha&lastname=Mrema&email=asha%40example.com&amount=2000");
        pullToRefresh(history.binding.swipeRefresh);
        // The list reload is delayed; 3000 ms of looper time reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        waitFor(() -> history.items.size() == 1);
        assertEquals(View.GONE, history.binding.placeholder.root.getVisibility());
    }

    @Test
    public void paymentHistoryPullToRefreshUpdatesTheSubscriptionAndReloadsTheList() throws Exception {
        signInAsJuma();
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        waitFor(() -> history.items.size() == 2);
        // A payment made elsewhere since the list loaded.
        requestPayment("phone=755000111&firstname=Juma&lastname=Kassim&email=juma%40example.com&amount=2000");

        pullToRefresh(history.binding.swipeRefresh);
        assertTrue(history.binding.swipeRefresh.isRefreshing());
        // The lookup stores the subscription; 3 s later the list reloads page 1 in place.
        waitFor(() -> "-10".equals(session().getString("day", null)));
        // The lookup stores Juma's expired subscription as "inactive" before the list reloads.
        assertEquals("inactive", session().getString("status", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        waitFor(() -> history.items.size() == 3);
        assertFalse(history.binding.swipeRefresh.isRefreshing());
        // The newly posted Pending payment comes first, matching the newest-first order.
        assertEquals("Pending", ((com.belberex.app.models.PayHistoryResponse.PayHistoryModel) history.items.get(0)).getStatus());
    }

    @Test
    public void paymentHistoryNoteCanBeDismissedForGood() {
        signInAsJuma();
        // Removing "note" is what makes the history screen show its dialog.
        session().edit().remove("note").commit();
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        // The negative button dismisses the note and writes "true", which suppresses it on later
        // opens.
        note.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(note.isShowing());
        assertEquals("true", session().getString("note", null));

        // Resetting clears recorded dialogs, so the null check below covers only the second
        // screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(PaymentHistoryActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyCheckRefreshesTheSubscriptionOncePerDay() {
        signIn();
        markPaid("0712345678", "5000");

        // Already checked today: nothing is asked.
        Robolectric.buildActivity(ProfileActivity.class).setup();
        // 2500 ms of looper time passes any delayed check, and settle gives background work time;
        // the status still reads "inactive" even though the stub now says paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        settle(500);
        assertEquals("inactive", session().getString("status", null));

        // With date_checks gone, the next screen treats today as unchecked.
        session().edit().remove("date_checks").commit();
        Robolectric.buildActivity(ProfileActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> today().equals(session().getString("date_checks", null)));
        assertEquals("active", session().getString("status", null));
        assertEquals("5000", session().getString("amount", null));
        // Same figure as the profile test: 10 days in, 30 days long, 20 left.
        assertEquals("20", session().getString("day", null));
    }

    @Test
    public void dailyCheckAsksTheServerOnceTheSubscriptionIsOver() {
        signInAsJuma();
        markPaid("0755000111", "5000");
        // The local day of 7 is stale; the server's dates say the subscription ended 10 days ago.
        session().edit().remove("date_checks").putString("day", "7").commit();

        Robolectric.buildActivity(ProfileActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The daily check stores "0" here, whereas the pull-to-refresh in daysLeftAre… stores
        // "-10".
        waitFor(() -> "0".equals(session().getString("day", null)));
        // The server ended the expired subscription, and the app keeps its answer.
        assertEquals("inactive", stub.server.user("0755000111").status);
        assertEquals("inactive", session().getString("status", null));
        assertEquals(today(), session().getString("date_checks", null));
    }

    // ---- helpers ----

    private void requestPayment(String form) throws Exception {
        // Uses Java's own HttpClient to post a form directly to the stub; the response is ignored.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(stub.server.baseUrl() + "requestPayment"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * A null amount leaves the extra absent, which is the case the server refuses.
     */
    private static PayActivity openPay(String amount) {
        Intent intent = new Intent();
        if (amount != null) {
            intent.putExtra("amount", amount);
        }
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Fields match Juma's seed record, so the history rows and WhatsApp-style texts show known
     * names and amounts.
     */
    private static void signInAsJuma() {
        session().edit().putString("phone", "0755000111").putString("firstname", "Juma")
                .putString("lastname", "Kassim").putString("email", "juma@example.com")
                .putString("status", "inactive").putString("status1", "active").putString("status2", "inactive")
                .putString("amount", "5000").putString("day", "0").commit();
    }
}
