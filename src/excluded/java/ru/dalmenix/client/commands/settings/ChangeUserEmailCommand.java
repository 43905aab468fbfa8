/*
 * Registers a change of the account's email address. makeRequest POSTs the current and new
 * addresses to /user_emails as a JSON body built by makeBody, under "email_cur" and "email_new".
 * parseResponse reads the reply's "created" flag and throws a RuntimeException when it is false,
 * so a normal return means the server reported the change as created.
 */
package ru.dalmenix.client.commands.settings;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class ChangeUserEmailCommand implements TaborCommand {

	private final String currentEmail;
	private final String newEmail;

	public ChangeUserEmailCommand(String currentEmail, String newEmail) {
		this.currentEmail = currentEmail;
		this.newEmail = newEmail;
	}

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setMethod("POST");
		request.setPath("/user_emails");
		request.setBody(makeBody());
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject data = new SafeJsonObject(response.getBody());
		boolean created = data.getBoolean("created");
		// parseResponse returns nothing, so this unchecked exception is the only way a refused
		// change reaches the caller.
		if (!created) throw new RuntimeException("created: false");
	}

	private byte[] makeBody() {
		SafeJsonObject data = new SafeJsonObject();
		data.setString("email_cur", currentEmail);
		data.setString("email_new", newEmail);
		return data.toBytes();
	}
}
