/*
 * Drives the sign-in flows (splash routing, login, sign-up, logout and Back) through the
 * activities' views, against the stub server in the rule. Each flow types into fields and clicks,
 * then polls until the activity finishes or its loading dialog hides. It then checks the toast,
 * the session preferences and the intent the activity's shadow recorded. Failure cases switch the
 * "api.base.url" system property between the stub and an unreachable server, sometimes partway
 * through a flow while holding the stub server's lock, or they reseed the stub's data. The stub's
 * own user records show what sign-up wrote and what it left alone.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belberex.app.user.LoginActivity;
import com.belberex.app.user.ProfileActivity;
import com.belberex.app.user.SignupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import helpers.AppUtils;

/** Sign-in: splash routing, login, sign-up, logout and Back, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void splashOpensLoginWhenSignedOutAndHomeWhenSignedIn() {
        // With nothing stored, the splash routes to login, and the login screen started from that
        // intent comes up visible.
        Intent next = afterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.getWindow().getDecorView().isShown());

        // A stored phone alone is enough for the splash to route home.
        session().edit().putString("phone", "0712345678").commit();
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void loginWithAKnownPhoneStoresTheSessionAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_input, "0712345678");
        click(login, R.id.submit_button);
        // The loading dialog is created and showing as soon as the click happens, before the
        // answer comes back.
        assertTrue(login.loadingDialog.isShowing());

        // Login finishes itself on success, so polling for finishing marks the end of the flow.
        waitFor(login::isFinishing);
        assertStarted(login, MainActivity.class);
        // Every field comes from the stub's record for this phone, including the three status
        // values, with amount and day stored as strings.
        SharedPreferences s = session();
        assertEquals("0712345678", s.getString("phone", null));
        assertEquals("Asha", s.getString("firstname", null));
        assertEquals("Mrema", s.getString("lastname", null));
        assertEquals("asha@example.com", s.getString("email", null));
        assertEquals("inactive", s.getString("status", null));
        assertEquals("active", s.getString("status1", null));
        assertEquals("inactive", s.getString("status2", null));
        assertEquals("0", s.getString("amount", null));
        assertEquals("30", s.getString("day", null));
    }

    @Test
    public void loginRejectsAnEmptyOrMalformedPhoneWithoutAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phone_input);

        click(login, R.id.submit_button);
        assertEquals("Phone is required", String.valueOf(phone.getError()));
        // A nine-digit number and a number with a space are both rejected before any request.
        for (String bad : new String[]{"071234567", "0712 34567"}) {
            type(login, R.id.phone_input, bad);
            click(login, R.id.submit_button);
            // The bad value is passed as the assertion message, so a failure names its case.
            assertEquals(bad, "Invalid phone number", String.valueOf(phone.getError()));
        }
        // The dialog field is still null, so no attempt started a request.
        assertNull(login.loadingDialog);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithAnUnknownPhoneShowsTheServersMessageAndHidesTheLoader() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_input, "0799999999");
        click(login, R.id.submit_button);

        waitFor(() -> !login.loadingDialog.isShowing());
        // The toast carries the server's message text, and login stays open.
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("unknown", AppUtils.readSession(login, "phone"));
    }

    @Test
    public void loginAndSignUpSayWhenARequestCannotReachTheServer() {
        // The status check fails.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_input, "0712345678");
        click(login, R.id.submit_button);
        waitFor(() -> !login.loadingDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));

        // The status check answers, then login fails.
        ShadowToast.reset();
        System.setProperty("api.base.url", stub.server.baseUrl());
        // No code synchronized on the stub server can run between the click and the base URL
        // switch. The step relies on the status check reaching the stub while the next request
        // goes to the unreachable server.
        synchronized (stub.server) {
            click(login, R.id.submit_button);
            System.setProperty("api.base.url", "http://127.0.0.1:1/");
        }
        waitFor(() -> !login.loadingDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        assertFalse(login.isFinishing());

        // The status check answers, then registering fails.
        ShadowToast.reset();
        System.setProperty("api.base.url", stub.server.baseUrl());
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fillSignup(signup, "Baraka", "Mushi", "baraka@example.com", "0700111222");
        synchronized (stub.server) {
            click(signup, R.id.submit_button);
            System.setProperty("api.base.url", "http://127.0.0.1:1/");
        }
        waitFor(() -> !signup.loadingDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        assertFalse(signup.isFinishing());
    }

    @Test
    public void loginAndSignUpStopWhenTheStatusCheckGivesOneValue() throws Exception {
        // The stub's data is replaced before any activity starts. With it, both login and sign-up
        // end on the generic toast, and sign-up adds no user.
        stub.reseed("status|inactive\n", "");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_input, "0712345678");
        click(login, R.id.submit_button);
        waitFor(() -> !login.loadingDialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fillSignup(signup, "Baraka", "Mushi", "baraka@example.com", "0700111222");
        click(signup, R.id.submit_button);
        waitFor(() -> !signup.loadingDialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(stub.server.userExists("0700111222"));
    }

    @Test
    public void loginLinksOpenSignUpAndTheSupportChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.support_button);
        Intent chat = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The support button opens an ACTION_VIEW intent with a fixed, prefilled chat URL, of
        // which only the start is checked.
        assertTrue(chat.getDataString().startsWith("https://api.whatsapp.com/send?phone=255700000000&text=Tatizo"));

        // Opening sign-up also closes login.
        click(login, R.id.signup_link);
        assertStarted(login, SignupActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void signUpRegistersTheUserStoresTheSessionAndOpensHome() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fillSignup(signup, "Baraka", "Mushi", "baraka@example.com", "0700111222");
        click(signup, R.id.submit_button);
        // As with login, the dialog shows at once after the click.
        assertTrue(signup.loadingDialog.isShowing());

        waitFor(signup::isFinishing);
        assertStarted(signup, MainActivity.class);
        // The new user is in the stub's own records, with the email that was typed.
        assertTrue(stub.server.userExists("0700111222"));
        assertEquals("baraka@example.com", stub.server.user("0700111222").email);
        SharedPreferences s = session();
        assertEquals("0700111222", s.getString("phone", null));
        assertEquals("Baraka", s.getString("firstname", null));
        assertEquals("Mushi", s.getString("lastname", null));
        assertEquals("baraka@example.com", s.getString("email", null));
        assertEquals("inactive", s.getString("status", null));
        assertEquals("0", s.getString("amount", null));
        // A new account stores "0" for day, where the known login account stores "30".
        assertEquals("0", s.getString("day", null));
    }

    @Test
    public void signUpShowsTheFirstInvalidFieldsMessage() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Each row holds first name, last name, email, phone, the id name of the field that should
        // show the error, and the expected message. Only one field per row is invalid.
        String[][] cases = {
                {"", "Mushi", "b@example.com", "0700111222", "first_name", "Fist is name required"},
                {"Baraka", "", "b@example.com", "0700111222", "last_name", "Last is name required"},
                {"Baraka", "Mushi", "", "0700111222", "email", "Email is required"},
                {"Baraka", "Mushi", "baraka-at-example", "0700111222", "email", "Enter valid email"},
                {"Baraka", "Mushi", "b@example.com", "", "phone_input", "Phone number is required"},
                {"Baraka", "Mushi", "b@example.com", "070011122", "phone_input", "Invalid phone number"},
                {"Baraka", "Mushi", "b@example.com", "07001112x2", "phone_input", "Invalid phone number"},
        };
        for (String[] c : cases) {
            // Every row fills all four fields, so the previous row's values never carry over.
            fillSignup(signup, c[0], c[1], c[2], c[3]);
            click(signup, R.id.submit_button);
            // The id name is turned into the int resource id at run time, so the table can hold
            // plain strings.
            int id = signup.getResources().getIdentifier(c[4], "id", signup.getPackageName());
            assertEquals(c[5], String.valueOf(((EditText) signup.findViewById(id)).getError()));
        }
        // No row got as far as a request.
        assertNull(signup.loadingDialog);
    }

    @Test
    public void signUpWithARegisteredPhoneShowsTheServersMessage() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        fillSignup(signup, "Asha", "Mrema", "asha2@example.com", "0712345678");
        click(signup, R.id.submit_button);

        waitFor(() -> !signup.loadingDialog.isShowing());
        assertEquals("Phone number already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(signup.isFinishing());
        // The record for the taken phone keeps its old email, so nothing was overwritten.
        assertEquals("asha@example.com", stub.server.user("0712345678").email);
    }

    @Test
    public void logoutAsksFirstAndOnConfirmClearsTheSessionAndOpensLoginAsANewTask() {
        signIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        click(profile, R.id.logout_row);
        // The first dialog is cancelled with the negative button, and the session and started
        // intents must stay untouched.
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(cancelled.isShowing());
        cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal posted by the button click run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing());
        assertEquals("0712345678", session().getString("phone", null));
        assertNull(shadowOf(profile).getNextStartedActivity());

        click(profile, R.id.logout_row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = assertStarted(profile, LoginActivity.class);
        // The flags must equal exactly these two, so login opens as a fresh task with the old
        // activities cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(profile.isFinishing());
        // Confirming removes at least the phone and status from the session.
        assertFalse(session().contains("phone"));
        assertFalse(session().contains("status"));
    }

    @Test
    public void backLeavesTheAppFromLoginAndReturnsToLoginFromSignUp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Back on login finishes it without starting anything, which leaves the app.
        login.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Back on sign-up goes to login and closes sign-up.
        signup.getOnBackPressedDispatcher().onBackPressed();
        assertStarted(signup, LoginActivity.class);
        assertTrue(signup.isFinishing());
    }

    // ---- helpers ----

    /** Starts the splash, runs its 3.5 s, and returns what it started as it finished. */
    private static Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused, so idling it for 3.5 s is what lets the splash's timed step
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Fills the four fields in form order, and the validation cases pass an empty string to leave
     * a field blank.
     */
    private static void fillSignup(SignupActivity signup, String first, String last, String email, String phone) {
        type(signup, R.id.first_name, first);
        type(signup, R.id.last_name, last);
        type(signup, R.id.email, email);
        type(signup, R.id.phone_input, phone);
    }
}
