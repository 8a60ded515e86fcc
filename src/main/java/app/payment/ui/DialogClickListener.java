/*
 * Handles a dialog button press by branching on the action fixed at construction. The button index
 * passed in is ignored, so every button of the dialog gets the same result. The source activity
 * must be the type that the chosen branch casts to.
 */
package app.payment.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.ui.BaseActivity;

import helpers.AppUtils;
import com.belberex.app.DetailsActivity;
import com.belberex.app.payment.PaymentHistoryActivity;
import com.belberex.app.player.VideoPlayActivity;

/**
 * Dialog button handler: action 0 marks the payment history note as seen,
 * anything else leaves the player for the details screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity source;

    public DialogClickListener(BaseActivity source, int action) {
        this.action = action;
        this.source = source;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // Throws ClassCastException if action 0 was given a source other than
                // PaymentHistoryActivity.
                PaymentHistoryActivity historyActivity = (PaymentHistoryActivity) source;
                AppUtils.saveSession(historyActivity, "note", "true");
                break;

            default:
                VideoPlayActivity playerActivity = (VideoPlayActivity) source;
                Intent intent = new Intent(playerActivity, DetailsActivity.class);
                // REORDER_TO_FRONT brings an existing DetailsActivity in the task forward instead
                // of stacking a new one, and finish then removes the player from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                playerActivity.startActivity(intent);
                playerActivity.finish();
                break;
        }
    }
}
