/*
 * On click, builds a Bundle from g5.d_2.a() and hands it with the owning rate dialog to
 * deliverResult. The dialog is dismissed only after the result has been delivered.
 */
package deleteprofile;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import app.links.ClientCallsKt;

public final class DismissWithBundleListener implements View.OnClickListener {
    public final GooglePlayRateDialogFragment owner;

    public DismissWithBundleListener(GooglePlayRateDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = g5.d_2.a();
        DialogFragment dialog = this.owner;
        ClientCallsKt.deliverResult(dialog, bundle);
        dialog.dismiss();
    }
}
