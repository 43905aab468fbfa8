/*
 * Observes a void signal and, on every emission, ends FeedsSettingsActivity with RESULT_OK; the
 * emitted value is never read.
 */
package app.alsavio;

import android.app.Activity;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.activities.feeds.settings.FeedsSettingsActivity;

public final class FeedsSettingsCloseObserver implements Observer<Void> {
    public final FeedsSettingsActivity activity;

    public FeedsSettingsCloseObserver(FeedsSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Void value) {
        Activity activity = this.activity;
        // The result is set before finish() so that it is in place when the activity closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
