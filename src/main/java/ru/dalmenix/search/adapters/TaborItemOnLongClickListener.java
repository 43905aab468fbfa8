/*
 * Wraps another long-click listener and gives a short 50 ms vibration only when the wrapped
 * listener reports the long click as handled.
 */
package ru.dalmenix.search.adapters;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

public class TaborItemOnLongClickListener implements View.OnLongClickListener {
    private final View.OnLongClickListener onLongClickListener;

    public TaborItemOnLongClickListener(final View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public boolean onLongClick(final View v) {
        if (onLongClickListener.onLongClick(v)) {
            vibrate(v.getContext());
            return true;
        }
        return false;
    }

    private void vibrate(final Context context) {
        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The service lookup can return null; in that case the click still counts as handled, just
        // without vibration.
        if (vibrator != null) {
            vibrator.vibrate(50L);
        }
    }
}
