/*
 * Two suppliers share one Function0, selected by variant. Variant 0 dispatches a primary click to
 * the MainMenuFragment presenter and returns Unit. Any other value returns
 * ActionSource.computeFallback for the target.
 */
package app.menubar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import menu.MenuEvent;

import yads.ActionSource;

/** Several suppliers merged into one class; {@code variant} selects the one to run. */
public final class HostSwitchSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public HostSwitchSupplier(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                MainMenuFragment mainMenuFragment = (MainMenuFragment) this.target;
                // The presenter gets the shared Primary instance, so every invocation sends the
                // same event object.
                mainMenuFragment.getPresenter().dispatch(MenuEvent.Click.Primary.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ActionSource.computeFallback((ActionSource) this.target);
        }
    }
}
