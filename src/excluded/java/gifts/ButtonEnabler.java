/*
 * Copies a boolean into the enabled state of the bottom panel's action button on a
 * UserGiftsFragment.
 */
package gifts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ButtonEnabler implements Function1 {
    public final UserGiftsFragment fragment;

    public ButtonEnabler(UserGiftsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object input) {
        // The input must be a non-null Boolean; null fails when it is unboxed.
        boolean flag = ((Boolean) input).booleanValue();

        Object[] properties = UserGiftsFragment.delegates;
        FragmentUserGiftsBottomPanelBinding binding = this.fragment.getBinding();

        binding.actionButton.setEnabled(flag);
        return Unit.INSTANCE;
    }
}
