/*
 * Dismisses the given dialog on click. All three type values take the same action, so type only
 * tells instances apart.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final int type;
    public final AppCompatDialog dialog;

    public DialogDismissListener(AppCompatDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                dialog.dismiss();
                break;

            case 1:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
