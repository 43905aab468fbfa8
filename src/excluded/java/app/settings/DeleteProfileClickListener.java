/*
 * Sends one of two profile-deletion requests for the DeleteProfileFragment host through its view
 * model's RegistrationRepository client. Each request passes the repository, a new command and a
 * wrapping callback. The outcome goes to the view model through CancelRemovalCallback or
 * ObjectArrayMarker; this method uses no return value.
 */
package app.settings;

import android.view.View;

import ru.dalmenix.search2.client.commands.IsProfileDeletePossibleCommand;
import ru.dalmenix.search2.client.commands.RemoveProfileCancelingCommand;
import ru.dalmenix.search2.repositories.AuthorizationRepository;
import ru.dalmenix.search2.repositories.ProfileDeletePossibleCallback;
import ru.dalmenix.search2.repositories.ProfileRemovedCallback;
import ru.dalmenix.search2.repositories.RegistrationRepository;

public final class DeleteProfileClickListener implements View.OnClickListener {
    public final DeleteProfileFragment host;

    public DeleteProfileClickListener(DeleteProfileFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        kotlin.reflect.KProperty<Object>[] properties = DeleteProfileFragment.delegatedProperties;
        DeleteProfileViewModel viewModel = host.getViewModel();
        // A pending removal gets cancelled; otherwise the server is asked whether deletion is possible
        if (viewModel.isRequestPending) {
            RegistrationRepository repo = viewModel.getRegistrationRepo();
            // The profile id is read at click time from the AuthorizationRepository behind the
            // view model's first property reference, so it is whichever profile is current at that
            // moment.
            long profileId = ((AuthorizationRepository) viewModel.authRepoDelegate.getValue(DeleteProfileViewModel.propertyRefs[0])).getCurrentProfileId();
            CancelRemovalCallback removeCallback = new CancelRemovalCallback(viewModel);
            RemoveProfileCancelingCommand command = new RemoveProfileCancelingCommand();
            repo.client.request(repo, command, new ProfileRemovedCallback(repo, profileId, removeCallback));
            // Returning here keeps the deletion check below from also being sent after a cancel
            // request.
            return;
        }
        RegistrationRepository repo = viewModel.getRegistrationRepo();
        ObjectArrayMarker checkCallback = new ObjectArrayMarker(viewModel);
        IsProfileDeletePossibleCommand command = new IsProfileDeletePossibleCommand();
        // The same command instance goes both to the request and to ProfileDeletePossibleCallback.
        repo.client.request(repo, command, new ProfileDeletePossibleCallback(checkCallback, command));
    }
}
