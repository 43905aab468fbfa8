/*
 * Posts a new email address for the account, sent as the single "email_new" field to the user
 * emails endpoint. parseResponse treats a false "created" flag as failure and throws a
 * RuntimeException. A true flag returns quietly and nothing is stored.
 */
package ru.dalmenix.search2.client.commands.settings;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostUserEmailCommand implements TaborCommand {
    private String email;

    public PostUserEmailCommand(String email) {
        this.email = email;
    }

    private byte[] makeBody() {
        SafeJsonObject data = new SafeJsonObject();
        // This is the same key ChangeUserEmailCommand uses, but without the email_cur field.
        data.setString("email_new", email);
        return data.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "/user_emails");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject answer = new SafeJsonObject(response.getBody());

        boolean created = answer.getBoolean("created");
        if(!created) throw new RuntimeException("created: false");
    }
}
