/*
 * Success callback for a user-email query that copies the result onto the owning fragment and
 * picks the next step. When the command reports an email, the fragment stores it and shows step 2;
 * otherwise it gets an empty email and shows step 1. The base ActivityErrorCallback is built with
 * the second fragment argument.
 */
package app.email;

import app.calls.service.ActivityErrorCallback;

import ru.dalmenix.search2.activities.settings.email_changing.EmailChangeFragment;
import ru.dalmenix.search2.client.commands.settings.GetUserEmailCommand;

public final class EmailSuccessCallback extends ActivityErrorCallback {
    public final GetUserEmailCommand command;
    public final EmailChangeFragment owner;

    public EmailSuccessCallback(EmailChangeFragment emailChangeFragment, EmailChangeFragment callbackFragment, GetUserEmailCommand getUserEmailCommand) {
        super(callbackFragment);
        this.owner = emailChangeFragment;
        this.command = getUserEmailCommand;
    }

    @Override
    public final void onSuccess() {
        if (this.command.hasEmail()) {
            this.owner.newEmail = this.command.getEmail();
            this.owner.showStep(2);
            return;
        }
        // Resetting to an empty string keeps newEmail non-null and drops any address left over
        // from an earlier query.
        this.owner.newEmail = "";
        this.owner.showStep(1);
    }
}
