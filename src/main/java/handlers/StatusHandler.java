/*
 * The status screens' actions on one status: open it in the viewer, and save a copy of its file
 * into the save folder Pictures/Acme Media (the folder StatusActivity makes sure exists).
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.belberex.app.models.StatusSaverModel;
import com.belberex.app.statusaver.StatusViewActivity;
import helpers.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StatusHandler {

    public final Activity activity;

    public StatusHandler(Activity activity) {
        this.activity = activity;
    }

    /** Opens the viewer with the status as its "StatusSaverModel" extra. */
    public void open(StatusSaverModel status) {
        Intent intent = new Intent(activity, StatusViewActivity.class);
        intent.putExtra("StatusSaverModel", status);
        activity.startActivity(intent);
    }

    /**
     * Copies the status file under its own name into Pictures/Acme Media, replacing a saved copy of
     * the same name, and has the media scanner index it.
     */
    public void save(StatusSaverModel status) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Acme Media");
        folder.mkdirs();
        File target = new File(folder, status.getName());
        try (InputStream in = activity.getContentResolver().openInputStream(status.getUri());
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            AppUtils.showToast(activity, "Failed to save status");
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{target.getPath()}, null, null);
        AppUtils.showToast(activity, "Saved to Pictures/Acme Media");
    }
}
