/*
 * Submits an email confirmation code with a PUT to /user_emails. The body is {"code": ...},
 * holding the value given to the constructor. parseResponse accepts the reply only when its
 * "updated" flag is true and throws a RuntimeException otherwise. A normal return therefore means
 * the server reported the address as updated.
 */
package ru.dalmenix.client.commands.settings;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class ConfirmUserEmailCodeCommand implements TaborCommand {

	private String code;

	public ConfirmUserEmailCodeCommand(String code) {
		this.code = code;
	}

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setMethod("PUT");
		request.setPath("/user_emails");
		request.setBody(makeBody());
		return request;
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject data = new SafeJsonObject(response.getBody());
		boolean isUpdated = data.getBoolean("updated");
		if (!isUpdated) throw new RuntimeException("updated: false");
	}

	private byte[] makeBody() {
		SafeJsonObject data = new SafeJsonObject();
		data.setString("code", code);
		return data.toBytes();
	}
}
