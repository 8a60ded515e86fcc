/*
 * Closes an AndroidX AppCompat AlertDialog when the listened view is clicked. The mode chosen at
 * construction picks a switch branch, yet zero and every other value both dismiss it the same way.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {

    private final AlertDialog dialog;
    private final int mode;

    public DismissClickListener(AlertDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {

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
