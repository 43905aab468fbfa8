/*
 * Listener that posts the Navigated action singleton to the ProfileFragment's view model each time
 * onNavigate fires.
 */
package app.screen;

import app.transition.ClientFacade;

import app.writeme.ServiceWriteMeState;

public final class NavigateCallback implements ClientFacade.NavigateListener {
    public final ProfileFragment this$0;

    public NavigateCallback(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onNavigate() {
        this.this$0.getViewModel().postAction(ServiceWriteMeState.Action.Navigated.INSTANCE);
    }
}
