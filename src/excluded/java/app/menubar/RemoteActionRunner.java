/*
 * Three suppliers share one Function0, chosen by variant. Variant 0 dispatches a tertiary click to
 * the MainMenuFragment presenter, and variant 1 returns ActionSource.computeInitial for the
 * target. Any other value fires the PendingIntent of a RemoteAction target. That send branches on
 * the SDK level, and only API 34 and above pass options from ActivityOptionsApi34.configure. On
 * both branches a cancelled intent is logged under the TextClassification tag instead of being
 * thrown, and Unit is returned.
 */
package app.menubar;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import menu.MenuEvent;

import textaction.ActivityOptionsApi34;

import yads.ActionSource;

/** Several suppliers merged into one class; {@code variant} selects the one to run. */
public final class RemoteActionRunner implements Function0 {
    public final int variant;
    public final Object target;

    public RemoteActionRunner(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MainMenuFragment mainMenuFragment = (MainMenuFragment) this.target;
                mainMenuFragment.getPresenter().dispatch(MenuEvent.Click.Tertiary.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ActionSource.computeInitial((ActionSource) this.target);
            default:
                // The action intent is fetched once and is used both for the send and in the log
                // message.
                PendingIntent actionIntent = ((RemoteAction) this.target).getActionIntent();
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        // Basic ActivityOptions go through ActivityOptionsApi34.configure and are
                        // turned into a Bundle for send. This call sits behind the SDK check
                        // because it is taken only on API 34 or higher.
                        actionIntent.send(ActivityOptionsApi34.configure(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException e) {
                        Log.e("TextClassification",
                                "error sending pendingIntent: " + actionIntent + " error: " + e);
                    }
                } else {
                    try {
                        actionIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        // Below API 34 a cancelled PendingIntent is logged the same way.
                        Log.e("TextClassification",
                                "error sending pendingIntent: " + actionIntent + " error: " + e);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
