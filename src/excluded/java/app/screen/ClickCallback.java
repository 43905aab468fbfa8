/*
 * Listener that posts the Clicked action singleton to the ProfileFragment's view model through
 * postAction on every onClick.
 */
package app.screen;

import app.transition.ClientFacade;

import app.writeme.ServiceWriteMeState;

public final class ClickCallback implements ClientFacade.ClickListener {
    public final ProfileFragment this$0;

    public ClickCallback(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onClick() {
        this.this$0.getViewModel().postAction(ServiceWriteMeState.Action.Clicked.INSTANCE);
    }
}
