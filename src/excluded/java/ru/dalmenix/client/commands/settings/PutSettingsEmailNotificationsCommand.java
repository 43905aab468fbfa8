/*
 * Saves the five email-notification switches with a PUT to /email_notifications. Callers set each
 * switch through its setter before makeRequest. Any switch left unset keeps Java's boolean default
 * of false and is sent as false. createBody wraps the flags in an "email_notification" object.
 * parseResponse accepts only a "status" of "updated" and throws a RuntimeException for anything
 * else.
 */
package ru.dalmenix.client.commands.settings;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutSettingsEmailNotificationsCommand implements TaborCommand {

	private boolean newMessagesEnabled;
	private boolean newProfilesEnabled;
	private boolean newCommentsEnabled;
	private boolean newSympathyEnabled;
	private boolean otherEventsEnabled;

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setMethod("PUT");
		request.setPath("/email_notifications");
		request.setBody(createBody());
		return request;
	}

	/**
	 * Example: with only setNewMessagesEnabled(true) called, the body holds "email_notification"
	 * with message true and new_people, comment, sympathy and stuff all false. The nesting differs
	 * from the flat reply read by GetSettingsEmailNotificationsCommand.
	 */
	private byte[] createBody() {
		SafeJsonObject bodyData = new SafeJsonObject();
		SafeJsonObject bodyDataObject = new SafeJsonObject();
		bodyDataObject.setBoolean("message", newMessagesEnabled);
		bodyDataObject.setBoolean("new_people", newProfilesEnabled);
		bodyDataObject.setBoolean("comment", newCommentsEnabled);
		bodyDataObject.setBoolean("sympathy", newSympathyEnabled);
		bodyDataObject.setBoolean("stuff", otherEventsEnabled);
		bodyData.setObject("email_notification", bodyDataObject);
		return bodyData.toBytes();
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject responseData = new SafeJsonObject(response.getBody());
		// The comparison ignores case, so "Updated" or "UPDATED" is also accepted.
		if (!responseData.getString("status").equalsIgnoreCase("updated"))
			throw new RuntimeException("Reported status is not updated");
	}


	public void setNewMessagesEnabled(boolean newMessagesEnabled) {
		this.newMessagesEnabled = newMessagesEnabled;
	}

	public void setNewProfilesEnabled(boolean newProfilesEnabled) {
		this.newProfilesEnabled = newProfilesEnabled;
	}

	public void setNewCommentsEnabled(boolean newCommentsEnabled) {
		this.newCommentsEnabled = newCommentsEnabled;
	}

	public void setNewSympathyEnabled(boolean newSympathyEnabled) {
		this.newSympathyEnabled = newSympathyEnabled;
	}

	public void setOtherEventsEnabled(boolean otherEventsEnabled) {
		this.otherEventsEnabled = otherEventsEnabled;
	}
}
