/*
 * Forwards every dialog dismissal, with the dismissed DialogInterface, to rn1 and does nothing
 * else.
 */
package app.adapters;

import android.content.DialogInterface;

import yads.rn1;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        rn1.a(dialogInterface);
    }
}
