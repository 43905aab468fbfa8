/*
 * One-argument callback that writes a Boolean into the fragment's ignoreFlag, then sets
 * pendingFlag to ignoreFlag OR complaintFlag.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagChangeHandler implements Function1 {

    public final ComplaintDialogFragment state;

    public FlagChangeHandler(ComplaintDialogFragment state) {
        this.state = state;
    }


    public Object invoke(Object arg1) {
        // A null argument throws NullPointerException here, before the cast to Boolean.
        arg1.getClass();
        boolean isChecked = (Boolean) arg1;

        ComplaintDialogFragment state = this.state;

        p1.l4_2 ignoreState = state.ignoreFlag;
        ignoreState.setValue(isChecked);

        boolean ignoreFlag = (Boolean) ignoreState.getValue();
        // ignoreFlag is read back after being set. Example: ignoreFlag false and complaintFlag
        // true give pendingFlag true; both false give false.
        boolean newValue = ignoreFlag || (Boolean) state.complaintFlag.getValue();

        state.pendingFlag.setValue(newValue);

        return Unit.INSTANCE;
    }
}
