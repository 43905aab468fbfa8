/*
 * Fetches the account's email address and keeps it in the command. getEmail and hasEmail reflect
 * the server's answer only after parseResponse has run.
 */
package ru.dalmenix.search2.client.commands.settings;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetUserEmailCommand  implements TaborCommand {

    /**
     * The field starts empty, so hasEmail reports false before a response arrives and when the
     * server sends a null email.
     */
    private String email = "";

    public String getEmail() {
        return email;
    }

    public boolean hasEmail() {
        return email != null && !email.isEmpty();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // The request is built from the path alone, with no body.
        return TaborHttpRequestFactory.createRequest("/user_emails");
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {

        SafeJsonObject answer = new SafeJsonObject(response.getBody());
        // A null "email" leaves the field at its previous value instead of overwriting it.
        if(!answer.isNull("email"))
        {
            email = answer.getString("email");
        }
    }
}
