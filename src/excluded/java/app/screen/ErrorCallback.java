/*
 * Error listener that reads the ProfileFragment's TransitionManager from its delegate and passes
 * the fragment and the TaborError to showFragmentError.
 */
package app.screen;

import app.transition.ClientFacade;
import app.transition.TransitionManager;

import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorCallback implements ClientFacade.ErrorListener {
    public final ProfileFragment this$0;

    public ErrorCallback(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onError(TaborError taborError) {
        // The delegate is read with properties[1], not properties[0], so the index must match that
        // fragment's property order.
        ProfileFragment profileFragment = this.this$0;
        ((TransitionManager) profileFragment.transitionManager$delegate.getValue(
                ProfileFragment.properties[1])
        ).showFragmentError(profileFragment, taborError);
    }
}
