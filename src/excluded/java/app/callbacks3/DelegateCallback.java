/*
 * A one-argument callback holding two captured objects whose roles depend on kind. Kind 0 turns a
 * scroll step into an offset along the scroll orientation and scrolls the settings fragment by it.
 * Kind 1 takes the low 32 bits of a packed SizeValue, stores them in an int state and forwards
 * them to a callback. Any other kind launches a coroutine that moves a pager to the given page.
 */
package app.callbacks3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.MutableIntState;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import geometry.Offset;
import pager.PagerController;
import ui.pager.TabsScrollCoroutine;
import unit.SizeValue;

public final class DelegateCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelegateCallback(int i, Object o, Object o2) {
        this.kind = i;
        this.first = o;
        this.second = o2;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0: {
                AccountSettingsFragment settingsFragment = (AccountSettingsFragment) this.first;
                ScrollLogic decay = (ScrollLogic) this.second;
                ScrollEvents.Step data = (ScrollEvents.Step) p0;
                // A reversed step flips the sign, so the same amount scrolls the other way.
                float direction = data.reversed ? -1.0f : 1.0f;
                long speed = data.amount;
                // Keep only the component along the scroll orientation.
                long delta = decay.orientation == DialogViewModel.Horizontal ? Offset.copyWith(0.0f, 0.0f, 1, speed) : Offset.copyWith(0.0f, 0.0f, 2, speed);
                // Offset.times scales the orientation-limited offset by -1 or 1 before it is
                // handed to the fragment.
                settingsFragment.scrollWithSource(1, Offset.times(delta, direction));
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 callback = (Function1) this.first;
                MutableIntState state = (MutableIntState) this.second;
                long sizeValue = ((SizeValue) p0).packedValue;
                // The mask keeps the low 32 bits, and the int cast reads them as a signed int. The
                // state is set before the callback runs, so the callback already sees the new
                // value in the state.
                state.setIntValue((int) (sizeValue & 0xFFFFFFFFL));
                callback.invoke(Integer.valueOf((int) (sizeValue & 0xFFFFFFFFL)));
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.first;
                PagerController pager = (PagerController) this.second;
                int page = ((Integer) p0).intValue();
                // Only launches TabsScrollCoroutine and returns Unit at once; the page move
                // happens inside the coroutine, not during this call.
                CoroutineLauncher.launch(scope, null, null, new TabsScrollCoroutine(pager, page, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
