/*
 * Dialog button handler that only dismisses its dialog; ProfileClickListener uses it for the
 * logout prompt's Cancel button.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
