/*
 * Changes the user's username with a PUT on /users; nothing is stored locally and the reply is
 * ignored.
 */
package ru.dalmenix.search2.client.commands.profiles;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutUserNameCommand implements TaborCommand {
    private final String newUserName;
    /**
     * Chooses which key carries the name in the request body.
     */
    private final boolean free ;

    public PutUserNameCommand(String mNewUserName, boolean mfree) {
        newUserName = mNewUserName;
        free = mfree;
    }

    private byte[] createBody() {
        SafeJsonObject root = new SafeJsonObject();
        SafeJsonObject data = new SafeJsonObject();
        // Exactly one key is written under profile: free set to true sends free_username, and
        // false sends username.
        if(!free)
            data.setString("username", newUserName);
        else
            data.setString("free_username", newUserName);
        root.setObject("profile", data);

        return root.toBytes();

    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/users", "PUT");
        request.setBody(createBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        //nothing to parse
    }
}
