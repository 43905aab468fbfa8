/*
 * Fetches the account's email address from /user_emails. No method is set here, so
 * TaborHttpRequest's default applies. getEmail and hasEmail reflect the reply only after
 * parseResponse has run.
 */
package ru.dalmenix.client.commands.settings;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class GetUserEmailCommand implements TaborCommand {

	/**
	 * Starts empty, so hasEmail is false until a reply carries a non-null "email". A JSON null
	 * leaves it empty.
	 */
	private String email = "";

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setPath("/user_emails");
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject data = new SafeJsonObject(response.getBody());
		if (!data.isNull("email"))
			email = data.getString("email");
	}

	public String getEmail() {
		return email;
	}

	public boolean hasEmail() {
		return email != null && !email.isEmpty();
	}
}
