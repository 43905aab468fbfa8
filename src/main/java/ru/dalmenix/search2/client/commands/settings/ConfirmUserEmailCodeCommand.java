/*
 * Submits a confirmation code for an email change as a PUT to the user emails endpoint. The code
 * is fixed at construction and is the body's only field. parseResponse requires the reply's
 * "updated" flag to be true and throws a RuntimeException otherwise.
 */
package ru.dalmenix.search2.client.commands.settings;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class ConfirmUserEmailCodeCommand implements TaborCommand {

    /**
     * The field is not final, but nothing in the class changes it after the constructor.
     */
    private String code;

    public ConfirmUserEmailCodeCommand(String code) {
        this.code = code;
    }

    private byte[] makeBody() {
        SafeJsonObject data = new SafeJsonObject();
        data.setString("code", code);
        return data.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/user_emails");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject answer = new SafeJsonObject(response.getBody());
        boolean updated = answer.getBoolean("updated");
        if(!updated) throw new RuntimeException("updated: false");

    }
}
