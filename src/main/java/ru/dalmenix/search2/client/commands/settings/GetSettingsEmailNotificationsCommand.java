/*
 * Reads the five email-notification switches with an uncached GET to /email_notifications.
 * parseResponse takes each flag from the top level of the reply and stores it in its field, and
 * the is-getters return those fields. Before parseResponse runs, every getter returns false. The
 * PUT command nests these keys inside "email_notification", but this reply is read flat.
 */
package ru.dalmenix.search2.client.commands.settings;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;

public class GetSettingsEmailNotificationsCommand implements TaborCommand {

	private boolean newMessagesEnabled;
	private boolean newProfilesEnabled;
	private boolean newCommentsEnabled;
	private boolean newSympathyEnabled;
	private boolean otherEventsEnabled;

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setCacheEnabled(false);
		request.setMethod("GET");
		request.setPath("/email_notifications");
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject responseData = new SafeJsonObject(response.getBody());
		// Key mapping: "message" sets messages, "new_people" sets new profiles, "comment" sets
		// comments, "sympathy" sets sympathy and "stuff" sets other events.
		newMessagesEnabled = responseData.getBoolean("message");
		newProfilesEnabled = responseData.getBoolean("new_people");
		newCommentsEnabled = responseData.getBoolean("comment");
		newSympathyEnabled = responseData.getBoolean("sympathy");
		otherEventsEnabled = responseData.getBoolean("stuff");
	}


	public boolean isNewMessagesEnabled() {
		return newMessagesEnabled;
	}

	public boolean isNewProfilesEnabled() {
		return newProfilesEnabled;
	}

	public boolean isNewCommentsEnabled() {
		return newCommentsEnabled;
	}

	public boolean isNewSympathyEnabled() {
		return newSympathyEnabled;
	}

	public boolean isOtherEventsEnabled() {
		return otherEventsEnabled;
	}
}
