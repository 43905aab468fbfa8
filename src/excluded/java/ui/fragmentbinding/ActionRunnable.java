/*
 * Adapts a release action to a Runnable: each run() call invokes the stored function once and
 * discards its result.
 */
package ui.fragmentbinding;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {

    public final Function0 range;

    public ActionRunnable(ReleaseAction p) {
        this.range = p;
    }

    @Override
    public final void run() {
        range.invoke();
    }
}
