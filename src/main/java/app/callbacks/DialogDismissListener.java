/*
 * Closes a framework AlertDialog when the listened view is clicked. The mode set at construction
 * picks a switch branch, but zero and every other value both just call dismiss.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final int mode;

    public DialogDismissListener(AlertDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {

            case 0:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
