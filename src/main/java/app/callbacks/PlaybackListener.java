/*
 * Reacts to a Media3 player error according to the kind given at construction, with target holding
 * the activity that kind expects. Kinds 0 and 2 show the same close-button dialog layout over a
 * movie or channel player and keep the player screen open. Kind 1 ignores the error, and any other
 * kind ends a status player. The target is cast without a check, so a kind and target that do not
 * match throw a ClassCastException when an error arrives.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import helpers.AppUtils;
import com.belberex.app.MoviePlayActivity;
import com.belberex.app.R;
import com.belberex.app.player.ChannelPlayActivity;
import com.belberex.app.statusaver.StatusActivity;
import com.belberex.app.statusaver.StatusPlayerActivity;

public final class PlaybackListener implements Player.Listener {

    /**
     * Selects the switch branch in onPlayerError, and so also the class that target must be.
     */
    private final int kind;
    private final Object target;

    public PlaybackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPlayerError(PlaybackException error) {

        switch (kind) {

            case 0:
                MoviePlayActivity moviePlayActivity = (MoviePlayActivity) target;
                int layout = R.layout.dialog_adblocker;

                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(moviePlayActivity);
                // Inflated without a parent because the dialog takes the view through setView.
                View dialogView = moviePlayActivity.getLayoutInflater().inflate(layout, null);
                dialogBuilder.setView(dialogView);

                /* Buttons */
                AppCompatButton closeButton = dialogView.findViewById(R.id.btn_close);

                /* Alert Dialog Show - Hide */
                androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The dialog can be closed by the back key, by a tap outside it, or by the close
                // button wired below.
                dialog.show();

                // The close button gets its listener after show, and it only dismisses the dialog,
                // with mode 0.
                closeButton.setOnClickListener(new DismissClickListener(dialog, 0));
                break;

            // Kind 1 leaves the error unhandled here, with no dialog and no message.
            case 1:
                break;

            case 2:
                ChannelPlayActivity channelPlayActivity = (ChannelPlayActivity) target;
                int dialogLayout = R.layout.dialog_adblocker;

                // Unlike kind 0, this branch builds the framework AlertDialog, which is why it
                // pairs with DialogDismissListener rather than DismissClickListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(channelPlayActivity);
                View alertView = channelPlayActivity.getLayoutInflater().inflate(dialogLayout, null);
                builder.setView(alertView);

                /* Buttons */
                AppCompatButton alertCloseButton = alertView.findViewById(R.id.btn_close);

                /* Alert Dialog Show - Hide */
                AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(true);
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

                alertCloseButton.setOnClickListener(new DialogDismissListener(alertDialog, 1));
                break;

            // Any other kind is taken as a StatusPlayerActivity, which brings back the StatusActivity
            // below it (with its folder still listed) and finishes, leaving the player on any error.
            default:
                StatusPlayerActivity statusPlayerActivity = (StatusPlayerActivity) target;
                AppUtils.showToast(statusPlayerActivity, "Something went wrong");
                statusPlayerActivity.startActivity(new Intent(statusPlayerActivity, StatusActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                statusPlayerActivity.finish();
                break;
        }
    }
}
