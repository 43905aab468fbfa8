/*
 * Updates which email notifications the account receives. The caller creates the command and sets
 * any of the five flags through the setters. makeRequest then packs the flags into an
 * "email_notification" object and sends it as a PUT, and parseResponse throws unless the reply's
 * "status" equals "updated", ignoring case. The setters must be called before makeRequest, because
 * the body is built from the fields at that moment.
 */
package ru.dalmenix.search2.client.commands.settings;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutSettingsEmailNotificationsCommand implements TaborCommand {
    /**
     * Each flag defaults to false, so any setter left uncalled sends false for that notification
     * type.
     */
    private boolean newMessagesEnabled;
    private boolean newProfilesEnabled;
    private boolean newCommentsEnabled;
    private boolean newSympathyEnabled;
    private boolean otherEventsEnabled;

    private byte[] createBody() {
        SafeJsonObject data = new SafeJsonObject();
        SafeJsonObject email_notifications = new SafeJsonObject();

        email_notifications.setBoolean("message", newMessagesEnabled);
        email_notifications.setBoolean("new_people", newProfilesEnabled);
        email_notifications.setBoolean("comment", newCommentsEnabled);
        email_notifications.setBoolean("sympathy", newSympathyEnabled);
        email_notifications.setBoolean("stuff", otherEventsEnabled);

        // The five flags are nested under a single key rather than sent at the top level.
        data.setObject("email_notification", email_notifications);

        return data.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/email_notifications");
        request.setBody(createBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject answer = new SafeJsonObject(response.getBody());
        String status = answer.getString("status");
        // The check ignores case, so "Updated" also passes.
        if(!status.equalsIgnoreCase("updated")) throw new RuntimeException("Reported status is not updated");
    }


    public void setNewCommentsEnabled(boolean newCommentsEnabled) {
        this.newCommentsEnabled = newCommentsEnabled;
    }

    public void setNewMessagesEnabled(boolean newMessagesEnabled) {
        this.newMessagesEnabled = newMessagesEnabled;
    }

    public void setNewProfilesEnabled(boolean newProfilesEnabled) {
        this.newProfilesEnabled = newProfilesEnabled;
    }

    public void setNewSympathyEnabled(boolean newSympathyEnabled) {
        this.newSympathyEnabled = newSympathyEnabled;
    }

    public void setOtherEventsEnabled(boolean otherEventsEnabled) {
        this.otherEventsEnabled = otherEventsEnabled;
    }
}
