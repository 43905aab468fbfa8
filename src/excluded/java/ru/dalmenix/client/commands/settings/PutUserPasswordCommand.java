/*
 * Changes the account password with a PUT to /user_passwords, sending phone, password and
 * password_confirmation as JSON. All three values start as empty strings and are filled through
 * the setters before makeRequest. parseResponse first requires a "status" of "updated", in any
 * letter case. Only after that check, and only when CredentialsData is already stored, does it
 * replace the stored password with the one sent.
 */
package ru.dalmenix.client.commands.settings;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.SharedDataService;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.CredentialsData;

public class PutUserPasswordCommand implements TaborCommand {

	/**
	 * Looked up once per instance when the command is created, so the service must already be
	 * registered with ServiceLocator at that point.
	 */
	private final SharedDataService sharedDataService = ServiceLocator.getService(SharedDataService.class);

	private String phone = "";
	private String password = "";
	private String passwordConfirmation = "";

	@Override
	public TaborHttpRequest makeRequest() {
		TaborHttpRequest request = new TaborHttpRequest();
		request.setMethod("PUT");
		request.setPath("/user_passwords");
		request.setBody(createBody());
		return request;
	}

	private byte[] createBody() {
		SafeJsonObject data = new SafeJsonObject();
		data.setString("phone", phone);
		data.setString("password", password);
		data.setString("password_confirmation", passwordConfirmation);
		return data.toBytes();
	}

	@Override
	public void parseResponse(TaborHttpResponse response) {
		SafeJsonObject data = new SafeJsonObject(response.getBody());
		// Throwing before the credentials update means a rejected change never overwrites the
		// locally saved password.
		if (!data.getString("status").equalsIgnoreCase("updated"))
			throw new RuntimeException("Reported status is not updated");

		// No CredentialsData record is created here; only an existing one is updated, by load,
		// modify and save back. The confirmation field is not compared with the password in this
		// class; the server's status decides.
		if (sharedDataService.hasData(CredentialsData.class)) {
			CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
			credentialsData.password = password;
			sharedDataService.saveData(CredentialsData.class, credentialsData);
		}
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordConfirmation(String passwordConfirmation) {
		this.passwordConfirmation = passwordConfirmation;
	}
}
