/*
 * Adds an email address with a POST to /user_emails. It uses the same endpoint and the same
 * "created" check as ChangeUserEmailCommand, but the body carries only "email_new" and no
 * "email_cur". A normal return from parseResponse means the server reported the address as
 * created.
 */
package ru.dalmenix.client.commands.settings;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PostUserEmailCommand implements TaborCommand {

	private String email;

	public PostUserEmailCommand(String email) {
		this.email = email;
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
		// A false flag becomes an unchecked exception, because parseResponse has no return value
		// to signal failure.
		if (!created) throw new RuntimeException("created: false");
	}

	private byte[] makeBody() {
		SafeJsonObject data = new SafeJsonObject();
		data.setString("email_new", email);
		return data.toBytes();
	}
}
