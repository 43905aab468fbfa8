/*
 * Routes LiveData values to one of two fragments, chosen by kind. Kind 0 treats the value as a
 * TaborError for a RateAppCommentDialog and shows it through the transition manager held by that
 * dialog's first delegated property. Any other kind treats the value as ProfileData for a
 * ProfileFragment.
 */
package app.ui.dialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.transition.TransitionManager;

import profile.ProfileFragment;

import reflect.KProperty;

import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.data.ProfileData;

public final class LiveDataObserver implements Observer {
    public final int kind;
    public final Fragment host;

    public LiveDataObserver(Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int kind = this.kind;
        Fragment host = this.host;
        switch (kind) {
            case 0: {
                RateAppCommentDialog rateAppCommentDialog = (RateAppCommentDialog) host;
                TaborError taborError = (TaborError) obj;
                KProperty<Object>[] properties = RateAppCommentDialog.delegatedProperties;
                ((TransitionManager) rateAppCommentDialog.transitionManagerDelegate.get(properties[0])).showFragmentError(rateAppCommentDialog, taborError);
                // The dialog is dismissed after every error it shows, so a single error closes it.
                rateAppCommentDialog.dismiss();
                return;
            }
            default: {
                ProfileFragment profileFragment = (ProfileFragment) host;
                ProfileData profileData = (ProfileData) obj;
                KProperty<Object>[] properties = ProfileFragment.delegatedProperties;
                // Null profile values are ignored, so onProfileUpdated only ever receives non-null
                // data.
                if (profileData != null) {
                    profileFragment.onProfileUpdated(profileData);
                }
                return;
            }
        }
    }
}
