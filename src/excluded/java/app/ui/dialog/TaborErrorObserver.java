/*
 * LiveData observer that shows each TaborError it receives through the RateThanksDialog's
 * transition manager, the one held by the fragment's first delegated property.
 */
package app.ui.dialog;

import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import ru.dalmenix.search2.client.api.TaborError;

public final class TaborErrorObserver implements Observer {
    public final RateThanksDialog fragment;

    public TaborErrorObserver(RateThanksDialog rateThanksDialog) {
        this.fragment = rateThanksDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TaborError taborError = (TaborError) obj;
        // Unlike kind 0 of LiveDataObserver, this observer does not dismiss the fragment after
        // showing the error.
        RateThanksDialog rateThanksDialog = this.fragment;
        ((TransitionManager) rateThanksDialog.transitionManagerDelegate.get(RateThanksDialog.delegatedProperties[0])).showFragmentError(rateThanksDialog, taborError);
    }
}
