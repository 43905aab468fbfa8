/*
 * Changes the account password and, once the server confirms, updates the locally stored
 * credentials to match. The caller sets the phone, password and confirmation. makeRequest then
 * sends them with device identification as a PUT. parseResponse checks for an "updated" status
 * before touching stored data, so a rejected change leaves the saved password as it was.
 */
package ru.dalmenix.search2.client.commands.settings;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutUserPasswordCommand implements TaborCommand {

    /**
     * Both services are looked up from the ServiceLocator when the command is constructed, so they
     * must be registered before any instance is created.
     */
    private final SharedDataService sharedDataService = ServiceLocator.getService(SharedDataService.class);
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);

    /**
     * The fields default to empty strings, so an unset value is sent as "" rather than left out.
     */
    private String phone = "";
    private String password = "";
    private String passwordConfirmation = "";

    private byte[] createBody() {
        SafeJsonObject data = new SafeJsonObject();
        data.setString("phone", phone);
        data.setString("password", password);
        data.setString("password_confirmation", passwordConfirmation);
        // The device user agent and unique identifier are read from DeviceInfo at the moment the
        // body is built.
        data.setString("user_agent", deviceInfo.getUserAgent());
        data.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        return data.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/user_passwords");
        request.setBody(createBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject answer = new SafeJsonObject(response.getBody());
        String status = answer.getString("status");
        // This throw comes before the credentials block, so the stored password changes only after
        // a successful update.
        if(!status.equalsIgnoreCase("updated")) throw new RuntimeException("Reported status is not updated");

        // Credentials are updated only if some were already saved; nothing is created when none
        // exist.
        if(sharedDataService.hasData(CredentialsData.class)) {
            CredentialsData credentialsData = sharedDataService.loadData(CredentialsData.class);
            // The stored copy receives the password field, not the confirmation, and the two are
            // not compared here.
            credentialsData.password = password;
            sharedDataService.saveData(CredentialsData.class, credentialsData);
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
