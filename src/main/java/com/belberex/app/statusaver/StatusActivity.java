/*
 * Lists the files in a storage folder, named by the launching intent, as a two-column grid of
 * image and video statuses. onCreate binds the layout and gives a StatusAdapter the same list
 * object held in statusList. It then makes sure a save folder under Pictures exists, asks for
 * all-files access on Android 11 and later, and calls loadStatuses once. loadStatuses scans the
 * folder, builds one StatusSaverModel per media file, appends them to that shared list and tells
 * the adapter to refresh.
 */
package com.belberex.app.statusaver;

import app.ui.BaseActivity;

import databinding.HeaderBinding;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import bindings.ViewTriple;
import app.callbacks.BackCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belberex.app.R;
import com.belberex.app.models.StatusSaverModel;

import result.PermissionResultCallback;

import adapters.StatusAdapter;

import androidx.viewbinding.ViewBindings;

import handlers.StatusHandler;

import listeners.ActionClickListener;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Locale;
import helpers.DateFormats;

public class StatusActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public StatusAdapter adapter;
    public ViewTriple binding;
    public ArrayList statusList;
    public final ActivityResultLauncher<Intent> permissionLauncher;

    public StatusActivity() {
        // Registers the launcher for the all-files-access settings screen with the activity result registry.
        // Registration must happen before the lifecycle reaches STARTED, otherwise this throws.
        // That is why it runs in the constructor and cannot move into onStart or onResume.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(28, this));
    }

    /**
     * Splits milliseconds into clock fields and drops the hour field when it is zero. For example
     * 3725000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so "1:02:05", while
     * 65000 ms gives "1:05"; minutes and seconds are zero-padded, hours are not.
     */
    public static String formatDuration(long millis) {
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / 60000) % 60;
        long hours = millis / 3600000;
        return hours > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%d:%02d", minutes, seconds);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then checked view by view; missingId holds
        // the ID of the view last looked up, so the exception at the end names the required view
        // that was absent.
        View view = getLayoutInflater().inflate(R.layout.activity_status, null, false);
        int missingId = R.id.header;
        View headerView = ViewBindings.findChildViewById(view, R.id.header);
        if (headerView != null) {
            HeaderBinding header = HeaderBinding.bind(headerView);
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                this.binding = new ViewTriple((LinearLayout) view, header, recyclerView, 19);
                setContentView((LinearLayout) view);
                this.statusList = new ArrayList();
                ((RecyclerView) this.binding.third).setLayoutManager(new GridLayoutManager(this, 2));
                ArrayList items = this.statusList;
                StatusAdapter statusAdapter = new StatusAdapter();
                // The adapter holds the very same list instance as statusList, so loadStatuses
                // only has to append to statusList and call refresh for the grid to show new
                // items.
                statusAdapter.items = items;
                statusAdapter.activity = this;
                statusAdapter.handler = new StatusHandler(this);
                this.adapter = statusAdapter;
                ((RecyclerView) this.binding.third).setAdapter(statusAdapter);
                String path = getIntent().getStringExtra("path");
                ((HeaderBinding) this.binding.second).title.setText("Status Saver");
                // Make sure the save folder under Pictures exists
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On Android 10 and later the folder is reached through MediaStore instead of
                    // a File: a placeholder image row with this relative path is inserted and, if
                    // the insert returned a URI, deleted again so no empty entry stays behind.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/Acme Media");
                    contentValues.put("is_pending", 0);
                    ContentResolver contentResolver = getContentResolver();
                    Uri insertedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    if (insertedUri != null) {
                        contentResolver.delete(insertedUri, null, null);
                    }
                } else {
                    // Before Android 10 the directory is created directly on shared storage;
                    // mkdirs also creates missing parent folders, and its result is not checked.
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Acme Media");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                }
                ActivityResultLauncher<Intent> resultLauncher = this.permissionLauncher;
                // All-files access is requested only on Android 11 and later and only while it is
                // not yet granted; launching does not block, so loadStatuses below runs right away
                // whether or not access has been granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    try {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                        resultLauncher.launch(intent);
                    } catch (Exception ignored) {
                        // If the package-specific settings screen cannot be launched, the general
                        // all-files-access screen is opened instead, without a package URI.
                        Intent fallbackIntent = new Intent();
                        fallbackIntent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                        resultLauncher.launch(fallbackIntent);
                    }
                }
                loadStatuses(path);
                ((HeaderBinding) this.binding.second).backButton.setOnClickListener(new ActionClickListener(9, this));
                getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 6));
                return;
            }
            missingId = R.id.recyclerView;
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void loadStatuses(String path) {
        // The intent path is appended to the external storage root with no separator added, so it
        // must start with one, e.g. "/Media" becomes root + "/Media".
        String storageRoot = Environment.getExternalStorageDirectory().toString();
        File[] files = new File(storageRoot + path).listFiles();
        ArrayList found = new ArrayList();
        // listFiles returns null when the folder does not exist, is not a directory or cannot be
        // read; nothing is added then, but the adapter is still refreshed.
        if (files != null) {
            for (File file : files) {
                // Subdirectories and the .nomedia marker are skipped; every other file becomes a
                // status.
                if ((!file.getName().equals(".nomedia")) && file.isFile()) {
                    String name = file.getName();
                    android.net.Uri uri = android.net.Uri.fromFile(file);
                    // Only a case-sensitive ".mp4" suffix marks a video; any other file, including
                    // other video formats, is treated as an image.
                    boolean nameIsVideo = name.endsWith(".mp4");
                    String dateText = DateFormats.dateTime(Locale.getDefault()).format(new Date(file.lastModified()));
                    String duration;
                    if (nameIsVideo) {
                        // Videos start with "0:00" so a file whose metadata cannot be read or
                        // carries no duration still shows a value.
                        duration = "0:00";
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(this, uri);
                            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (durationText != null) {
                                duration = formatDuration(Long.parseLong(durationText));
                            }
                        } catch (Exception ignored) {
                            // Unreadable video: keep the default duration
                        } catch (Throwable error) {
                            // Errors that are not Exceptions still release the retriever before
                            // being rethrown; the normal and Exception paths release it after the
                            // try block instead.
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                            throw error;
                        }
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    } else {
                        duration = "0";
                    }
                    // Every model gets the same "video/image" type string; the boolean flag is
                    // what tells videos and images apart.
                    found.add(new StatusSaverModel(name, uri, "video/image", nameIsVideo, dateText, duration));
                }
            }
        }
        // Appends rather than replaces, so calling this again on the same activity would add the
        // same files a second time.
        this.statusList.addAll(found);
        this.adapter.refresh();
    }
}
