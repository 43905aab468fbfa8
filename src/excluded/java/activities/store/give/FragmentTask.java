/*
 * Zero-argument function whose mode picks its job: mode 0 builds a GiftViewModel for a
 * GiveGiftFragment, and any other mode runs a wrapped Function0 and returns Unit.
 */
package activities.store.give;

import android.os.BaseBundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class FragmentTask implements Function0 {
    public final int mode;
    public final Object data;

    public FragmentTask(int mode, Object data) {
        this.data = data;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        long longValue;
        int currentMode = mode;
        Object obj = data;
        switch (currentMode) {
            case 0:
                GiveGiftFragment fragment = (GiveGiftFragment) obj;
                BaseBundle arguments = fragment.getArguments();
                if (arguments != null) {
                    longValue = arguments.getLong("USER_ID_EXTRA", -1L);
                } else {
                    longValue = -1L;
                }
                // -1 marks a missing user id: with no arguments or no USER_ID_EXTRA the view model
                // gets null, while a stored 42 becomes Long 42.
                Long userId = longValue == -1 ? null : Long.valueOf(longValue);
                return new GiftViewModel(userId);
            // data must be a Function0 here; its own result is discarded.
            default:
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
        }
    }
}
