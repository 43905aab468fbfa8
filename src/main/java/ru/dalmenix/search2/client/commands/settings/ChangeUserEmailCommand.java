/*
 * Asks the server to replace the account email by posting both the current and the new address to
 * the user emails endpoint. parseResponse reads the "created" flag and throws a RuntimeException
 * when it is false. Callers learn that a change was rejected only through that exception.
 */
package ru.dalmenix.search2.client.commands.settings;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class ChangeUserEmailCommand implements TaborCommand {
    private final String currentEmail;
    private final String newEmail;

    public ChangeUserEmailCommand(String currentEmail, String newEmail) {
        this.currentEmail = currentEmail;
        this.newEmail = newEmail;
    }

    private byte[] makeBody() {
        SafeJsonObject jsonCmd = new SafeJsonObject();
        // PostUserEmailCommand sends only email_new to the same endpoint; this body also includes
        // the current address under email_cur.
        jsonCmd.setString("email_cur", currentEmail);
        jsonCmd.setString("email_new", newEmail);
        return jsonCmd.toBytes();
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
