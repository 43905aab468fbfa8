/*
 * A one-argument callback whose branch is chosen by the kind fixed at construction. Kind 0 picks a
 * content helper from the device's features, read through the composer's Context, and any other
 * kind hands the argument to uu0.a.
 */
package app.callbacks3;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import app.runtime.LocalReader;
import ui.runtime.helpers.LocalViews;
import yads.uu0;

public final class Clearable implements Function1 {
    /**
     * Chooses the branch in invoke; 0 is the only value with its own branch, and every other value
     * goes to uu0.a.
     */
    public final int kind;

    public Clearable(int i) {
        kind = i;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                // For kind 0 the argument must be a LocalReader, or the cast throws
                // ClassCastException.
                LocalReader composer = (LocalReader) p0;
                // Leanback (TV) devices keep the dedicated helper, others use the default one.
                Object obj = LeanbackContentHelper.INSTANCE;
                if (!((Context) composer.currentValueOf(LocalViews.localContext)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                    // The getClass() call only makes DEFAULTS fail with NullPointerException if it
                    // is null, before defaultSpec is read.
                    ContentHelper.DEFAULTS.getClass();
                    obj = ContentHelper.Defaults.defaultSpec;
                }
                return obj;
            }
            default: {
                return uu0.a(p0);
            }
        }
    }
}
