/*
 * One-argument callback whose effect depends on mode. Mode 0 ignores its argument and runs a
 * Function0, and mode 1 stores the argument in a MutableState. Any other mode turns an Integer
 * argument into a friend list Select action for incoming requests.
 */
package app.search.filters;

import friends.FriendListContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import ru.dalmenix.search2.data.enums.FriendListType;

public final class ValueAction implements Function1 {
    public final int mode;
    /**
     * Its type must match the mode: Function0 for mode 0, MutableState for mode 1, and Function1
     * for any other mode.
     */
    public final Object target;

    public ValueAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                {
                    Function0 action = (Function0) this.target;
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                ((MutableState) this.target).setValue(obj);
                return Unit.INSTANCE;
            default:
                {
                    Function1 callback = (Function1) this.target;
                    // A null or non-Integer argument fails here.
                    int intValue = (Integer) obj;
                    callback.invoke(new FriendListContract.Action.Select(intValue, FriendListType.InRequests));
                    return Unit.INSTANCE;
                }
        }
    }
}
