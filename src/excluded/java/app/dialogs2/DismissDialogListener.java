/*
 * Click listener that closes the held dialog object by calling its dismiss method whenever the
 * attached view is clicked.
 */
package app.dialogs2;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final ColorSet dialog;

    public DismissDialogListener(ColorSet colorSet) {
        this.dialog = colorSet;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
