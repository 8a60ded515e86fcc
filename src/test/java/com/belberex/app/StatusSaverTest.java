package com.belberex.app;

import static com.belberex.app.TestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.models.StatusSaverModel;
import com.belberex.app.statusaver.StatusActivity;
import com.belberex.app.statusaver.StatusPlayerActivity;
import com.belberex.app.statusaver.StatusViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import databinding.HeaderBinding;

/**
 * Status saver: the list of a status folder, the viewer and the player, with the files the test
 * puts on the device's external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    private static final String PATH = "/WhatsApp/Media/.Statuses";

    @Rule
    public final StubServerRule stub = new StubServerRule();

    private Context context;
    private File folder;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The device's shared storage is one volume, and it holds the status folder.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        folder = new File(Environment.getExternalStorageDirectory() + PATH);
    }

    private void setAllFilesAccess(boolean granted) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode("android:manage_external_storage", Process.myUid(),
                context.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private File put(String name, byte[] bytes) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A video whose duration the metadata retriever reports. */
    private File putVideo(String name, String durationMs) throws IOException {
        File file = put(name, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return file;
    }

    private StatusActivity openList() {
        Intent intent = new Intent(context, StatusActivity.class).putExtra("path", PATH);
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Map<String, StatusSaverModel> byName(ArrayList list) {
        Map<String, StatusSaverModel> map = new HashMap<>();
        for (Object item : list) {
            StatusSaverModel status = (StatusSaverModel) item;
            map.put(status.getName(), status);
        }
        return map;
    }

    @Test
    public void listShowsTheFolderInAGridAndATapOpensTheViewer() throws Exception {
        setAllFilesAccess(true);
        put("photo.jpg", new byte[]{1, 2, 3});
        putVideo("clip.mp4", "125000");

        StatusActivity activity = openList();

        assertEquals("Status Saver", ((HeaderBinding) activity.binding.second).title.getText().toString());
        // The save folder is made through a MediaStore row under Pictures/Acme Media.
        boolean saveFolderMade = false;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            saveFolderMade |= insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    && "Pictures/Acme Media".equals(insert.getContentValues().getAsString("relative_path"));
        }
        assertTrue(saveFolderMade);
        // Access is granted: no settings screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        RecyclerView grid = (RecyclerView) activity.binding.third;
        assertEquals(2, grid.getAdapter().getItemCount());
        int videoPosition = "clip.mp4".equals(((StatusSaverModel) activity.statusList.get(0)).getName()) ? 0 : 1;
        View videoItem = grid.findViewHolderForAdapterPosition(videoPosition).itemView;
        View photoItem = grid.findViewHolderForAdapterPosition(1 - videoPosition).itemView;
        assertEquals("clip.mp4", ((TextView) videoItem.findViewById(R.id.statusName)).getText().toString());
        TextView duration = videoItem.findViewById(R.id.statusDuration);
        assertEquals(View.VISIBLE, duration.getVisibility());
        assertEquals("2:05", duration.getText().toString());
        assertEquals(View.GONE, ((TextView) photoItem.findViewById(R.id.statusDuration)).getVisibility());
        String date = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
                .format(new Date(new File(folder, "photo.jpg").lastModified()));
        assertEquals(date, ((TextView) photoItem.findViewById(R.id.statusDate)).getText().toString());

        photoItem.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusViewActivity.class.getName(), viewer.getComponent().getClassName());
        StatusSaverModel passed = viewer.getParcelableExtra("StatusSaverModel", StatusSaverModel.class);
        assertEquals("photo.jpg", passed.getName());
        assertEquals(Uri.fromFile(new File(folder, "photo.jpg")), passed.getUri());

        // The header's back closes the list, and so does Back.
        ((HeaderBinding) activity.binding.second).backButton.performClick();
        assertTrue(activity.isFinishing());
        StatusActivity second = openList();
        second.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void listSkipsNomediaAndFoldersAndTellsVideosByTheirMp4Name() throws Exception {
        setAllFilesAccess(true);
        put(".nomedia", new byte[0]);
        new File(folder, "sub").mkdirs();
        put("note.txt", new byte[]{1});
        put("upper.MP4", new byte[]{1});
        putVideo("short.mp4", "125000");
        putVideo("long.mp4", "3725000");
        put("unreadable.mp4", new byte[]{1});

        Map<String, StatusSaverModel> listed = byName(openList().statusList);

        assertEquals(5, listed.size());
        assertFalse(listed.containsKey(".nomedia"));
        assertFalse(listed.containsKey("sub"));
        assertFalse(listed.get("note.txt").getIsVideo());
        assertEquals("0", listed.get("note.txt").getDuration());
        // Only the lower-case ".mp4" ending is a video.
        assertFalse(listed.get("upper.MP4").getIsVideo());
        assertEquals("0", listed.get("upper.MP4").getDuration());
        assertTrue(listed.get("short.mp4").getIsVideo());
        assertEquals("2:05", listed.get("short.mp4").getDuration());
        assertEquals("1:02:05", listed.get("long.mp4").getDuration());
        // A video without a readable duration keeps "0:00".
        assertTrue(listed.get("unreadable.mp4").getIsVideo());
        assertEquals("0:00", listed.get("unreadable.mp4").getDuration());
    }

    @Test
    public void withoutAccessTheListOpensTheAccessScreenAndListsOnlyOnceGranted() throws Exception {
        setAllFilesAccess(false);
        StatusActivity activity = openList();
        assertEquals(0, activity.statusList.size());

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals(Uri.parse("package:com.belberex.app"), settings.getData());

        // Back from the settings screen without access: a toast, and still nothing listed.
        put("photo.jpg", new byte[]{1});
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ruhusa inahitajika!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.statusList.size());

        // Back with access granted: the folder is listed.
        setAllFilesAccess(true);
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.statusList.size());
        assertEquals(1, ((RecyclerView) activity.binding.third).getAdapter().getItemCount());
    }

    private StatusViewActivity openViewer(File file, boolean video) {
        StatusSaverModel status = new StatusSaverModel(file.getName(), Uri.fromFile(file), "video/image", video, "", "");
        Intent intent = new Intent(context, StatusViewActivity.class).putExtra("StatusSaverModel", status);
        return Robolectric.buildActivity(StatusViewActivity.class, intent).setup().get();
    }

    @Test
    public void viewerShowsAVideoWithItsBarsThatHideAfterThreeSecondsAndPlaysIt() throws Exception {
        File file = putVideo("a_rather_long_status_video_name.mp4", "5000");
        StatusViewActivity activity = openViewer(file, true);

        HeaderBinding header = (HeaderBinding) activity.binding.header;
        assertEquals("a_rather_long_status_vide...", header.title.getText().toString());
        ImageView play = (ImageView) activity.binding.playButton;
        assertEquals(View.VISIBLE, play.getVisibility());
        LinearLayout bottomBar = (LinearLayout) activity.binding.bottomBar;
        assertEquals(View.VISIBLE, header.container.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.INVISIBLE, header.container.getVisibility());
        assertEquals(View.INVISIBLE, bottomBar.getVisibility());

        // A tap on the screen shows the bars again, a second tap hides them.
        View screen = (View) activity.binding.container;
        screen.performClick();
        assertEquals(View.VISIBLE, header.container.getVisibility());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        screen.performClick();
        assertEquals(View.INVISIBLE, header.container.getVisibility());

        play.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(Uri.fromFile(file).toString(), player.getStringExtra("url"));

        header.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewerSavesAnImageIntoTheSaveFolder() throws Exception {
        byte[] bytes = {9, 8, 7, 6, 5};
        File file = put("photo.jpg", bytes);
        StatusViewActivity activity = openViewer(file, false);
        assertEquals(View.GONE, ((ImageView) activity.binding.playButton).getVisibility());

        ((LinearLayout) activity.binding.bottomBar).performClick();

        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Acme Media"), "photo.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to Pictures/Acme Media", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void playerPlaysTheUrlPausesAndResumesWithTheScreenAndReleasesOnDestroy() throws Exception {
        File file = putVideo("clip.mp4", "5000");
        Intent intent = new Intent(context, StatusPlayerActivity.class).putExtra("url", Uri.fromFile(file).toString());
        ActivityController<StatusPlayerActivity> controller = Robolectric.buildActivity(StatusPlayerActivity.class, intent).setup();
        StatusPlayerActivity activity = controller.get();

        assertNotNull(activity.player);
        assertTrue(activity.binding.playerView.getPlayer() == activity.player);
        assertEquals(Uri.fromFile(file), activity.player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(activity.player.getPlayWhenReady());
        controller.pause();
        assertFalse(activity.player.getPlayWhenReady());
        controller.resume();
        assertTrue(activity.player.getPlayWhenReady());
        controller.pause().stop().destroy();
        assertNull(activity.player);
    }

    @Test
    public void aPlayerErrorToastsAndReturnsToTheList() throws Exception {
        // Not a video: the player fails to read it.
        File file = put("broken.mp4", "not a video at all".getBytes());
        Intent intent = new Intent(context, StatusPlayerActivity.class).putExtra("url", Uri.fromFile(file).toString());
        StatusPlayerActivity activity = Robolectric.buildActivity(StatusPlayerActivity.class, intent).setup().get();

        waitFor(activity::isFinishing);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), list.getComponent().getClassName());
        // The list below the viewer comes back to the front as it was, not a new one without a folder.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, list.getFlags());
    }
}
