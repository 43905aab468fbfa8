/*
 * Listener that turns each onToggle into a Toggled action carrying the boolean and passes it to
 * the ProfileFragment's view model through onAction.
 */
package app.screen;

import app.transition.ClientFacade;

import app.writeme.ServiceWriteMeState;

public final class ToggleCallback implements ClientFacade.ToggleListener {
    public final ProfileFragment this$0;

    public ToggleCallback(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onToggle(boolean z) {
        this.this$0.getViewModel().onAction(new ServiceWriteMeState.Action.Toggled(z));
    }
}
