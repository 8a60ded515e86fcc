/*
 * The status list's all-files-access result (moved from app.media.CallbackDispatcher kind 28): the
 * callback of the launcher StatusActivity registers with registerForActivityResult.
 */
package result;

import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belberex.app.statusaver.StatusActivity;

public final class PermissionResultCallback implements ActivityResultCallback<ActivityResult> {

    public final int kind;
    /**
     * Must be a StatusActivity, because onActivityResult casts it without a check.
     */
    public final Object target;

    public PermissionResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
         StatusActivity statusActivity = (StatusActivity) this.target;
        // All-files access exists only from Android 11 (API level R); on older versions the result
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The result's code and data are not read; whether access was granted is asked of the
            // system directly.
            if (Environment.isExternalStorageManager()) {
                // Reloads the statuses from the folder named by the "path" extra the activity was
                // started with.
                statusActivity.loadStatuses(statusActivity.getIntent().getStringExtra("path"));
            } else {
                // Without access, only a short message is shown and nothing is loaded.
                Toast.makeText(statusActivity, "Ruhusa inahitajika!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
