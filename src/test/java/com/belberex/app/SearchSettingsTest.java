/*
 * Drives the search and settings screens through their views on the main thread, with each test
 * backed by the stub API server that the rule holds. Search tests type a query and fire an editor
 * action. They then poll until results arrive and check the shimmer, the footer spinner, the page
 * counter and the toasts. Settings tests write or leave the "MODE" preferences, click the theme
 * options, and check three things together: the stored int and name, the AppCompat default night
 * mode, and which option has a background. The default night mode is static, process-wide state,
 * so it is reset after every test.
 */
package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.models.MovieResponse;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.StubApiServer;

/** Search and Settings, driven as a user would, against the stub API server. */
@RunWith(RobolectricTestRunner.class)
public class SearchSettingsTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Runs before every test, ahead of any activity being built, so code that needs the default
     * FirebaseApp finds it set up.
     */
    @Before
    public void runFirebaseProvider() {
        // At the start of the app's process the system runs its manifest's providers, among them
        // Firebase's, which sets up the default FirebaseApp; the host here runs none by itself.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.belberex.app.firebaseinitprovider");
    }

    @After
    public void resetNightMode() {
        // AppCompatDelegate's default night mode is static and survives between tests in the same
        // process. The settings test leaves it at dark, so it goes back to following the system
        // here.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void searchShowsTheMatchingMoviesPagesOnScrollANewSearchStartsOverAndBackCloses() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the query is typed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // "a" is in seven of the eight movies: five on the first page, two on the second.
        search(search, "a");
        // Right after the search action, before any answer comes back, the shimmer runs and its
        // scroll container shows.
        assertTrue(search.shimmerLayout.isShimmerStarted());
        assertEquals(View.VISIBLE, search.findViewById(R.id.shimmer_scroll).getVisibility());

        // Polls until the first page has landed, and by then both shimmer views must be off.
        waitFor(() -> search.results.size() == StubApiServer.PAGE_SIZE);
        assertFalse(search.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, search.findViewById(R.id.shimmer_scroll).getVisibility());
        RecyclerView list = search.findViewById(R.id.search_results);
        // RecyclerView makes view holders only for rows it has laid out, so the list is given a
        // size first. Without that, position 0 has no holder.
        layOut(list, 480, 600);
        assertEquals("Safari ya Moyo", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.homeMovieTitle)).getText().toString());

        // Scrolling to the end asks for the next page, with the footer progress.
        list.scrollBy(0, 100000);
        // The page counter moves to 2 as part of the scroll itself, and it is checked before the
        // second answer comes back.
        assertEquals(2, search.currentPage);
        assertEquals(View.VISIBLE, search.findViewById(R.id.progressSpinner).getVisibility());
        // Five rows from page one plus two from page two make the seven matches.
        waitFor(() -> search.results.size() == 7);
        assertEquals(View.GONE, search.findViewById(R.id.progressSpinner).getVisibility());
        assertEquals("Mazungumzo", ((MovieResponse.MovieModel) search.results.get(6)).getTitle());

        // One without matches starts over and shows the server's message.
        search(search, "zzz");
        // A new query puts the counter back to 1 at once, before its answer arrives.
        assertEquals(1, search.currentPage);
        waitFor(() -> "No movies found".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(search.results.isEmpty());
        assertFalse(search.shimmerLayout.isShimmerStarted());
        assertEquals(View.GONE, search.findViewById(R.id.shimmer_scroll).getVisibility());

        search.findViewById(R.id.search_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void otherKeyboardActionsDoNotSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        input.setText("a");
        // IME_ACTION_DONE is not the search action, so no query is stored and the shimmer is never
        // set up.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(search.query);
        assertNull(search.shimmerLayout);
    }

    @Test
    public void settingsHighlightsTheStoredThemeAndStoresAndAppliesEachChoice() {
        // Stored before the activity is built, so the screen finds "dark" when it starts.
        mode().edit().putString("THEMEBG", "dark").commit();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Setting", ((TextView) setting.findViewById(R.id.toolbarTitle)).getText().toString());
        assertHighlighted(setting, R.id.dark_option);

        setting.findViewById(R.id.light_option).performClick();
        // MODE_NIGHT_NO is 1, MODE_NIGHT_FOLLOW_SYSTEM is -1 and MODE_NIGHT_YES is 2. Each click
        // must store that number and the matching name, and must apply the mode.
        assertTheme(1, "light");
        assertHighlighted(setting, R.id.light_option);

        setting.findViewById(R.id.system_option).performClick();
        assertTheme(-1, "system");
        assertHighlighted(setting, R.id.system_option);

        setting.findViewById(R.id.dark_option).performClick();
        assertTheme(2, "dark");
        assertHighlighted(setting, R.id.dark_option);

        // The app's process starts again, following the system: it applies the stored theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Calling the Application's onCreate again stands in for a new process. The mode was set
        // back to follow-system just before, so reading MODE_NIGHT_YES shows that the stored
        // "dark" was applied.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void settingsHighlightsSystemWhenNothingIsStored() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no "MODE" entries stored, the system option is the one highlighted.
        assertHighlighted(setting, R.id.system_option);
    }

    private static void search(SearchActivity search, String query) {
        EditText input = search.findViewById(R.id.search_input);
        input.setText(query);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void assertTheme(int theme, String name) {
        // A missing key reads as 0 and "", which match none of the expected -1, 1 or 2 or the
        // names, so a choice that was never stored fails.
        assertEquals(theme, mode().getInt("THEME", 0));
        assertEquals(name, mode().getString("THEMEBG", ""));
        assertEquals(theme, AppCompatDelegate.getDefaultNightMode());
    }

    /** Exactly the given option has the highlight background. */
    private static void assertHighlighted(SettingActivity setting, int option) {
        // All three options are checked, so a stale highlight left on an earlier option fails too.
        for (int id : new int[]{R.id.light_option, R.id.dark_option, R.id.system_option}) {
            View view = setting.findViewById(id);
            if (id == option) {
                assertNotNull(view.getBackground());
            } else {
                assertNull(view.getBackground());
            }
        }
    }

    private static SharedPreferences mode() {
        // The theme choice lives in the private "MODE" preferences file, under "THEME" and
        // "THEMEBG".
        return RuntimeEnvironment.getApplication().getSharedPreferences("MODE", Context.MODE_PRIVATE);
    }
}
