/*
 * Runs one of three actions picked by type on one untyped target: clearing a Boolean state,
 * classifying a click by how recent it is, or returning tq3.N5 of the target.
 */
package app.compose2;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.ClickTracker;
import androidx.compose.runtime.MutableState;

import app.superlike.SuperlikeResult;

import yads.tq3;

public final class ClickCheck implements Function0 {
    public final int type;
    public final Object target;

    public ClickCheck(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ((MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Under one second since the last click gives Handle, otherwise TapOutside. For
                // example, now 5000 and last 4500 gives 500, so Handle, while last 3900 gives
                // 1100, so TapOutside.
                return SystemClock.uptimeMillis() - ((ClickTracker) target).lastClickTime() < 1000 ? SuperlikeResult.Handle : SuperlikeResult.TapOutside;
            default:
                return tq3.N5((tq3) target);
        }
    }
}
