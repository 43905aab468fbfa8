/*
 * Sets a new user name with a PUT to /users; the free flag picks the body key, and nothing is
 * cached afterwards.
 */
package ru.dalmenix.client.commands.profiles;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutUserNameCommand implements TaborCommand {
    private final String newUserName;
    private final boolean free;

    public PutUserNameCommand(String newUserName, boolean free) {
        this.newUserName = newUserName;
        this.free = free;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/users");
        request.setMethod("PUT");
        request.setBody(this.createBody());
        return request;
    }

    private byte[] createBody() {
        SafeJsonObject body = new SafeJsonObject();
        SafeJsonObject profile = new SafeJsonObject();
        // With free false the name goes under "username", with free true under "free_username";
        // only one of the two keys is sent.
        if (!this.free) {
            profile.setString("username", this.newUserName);
        } else {
            profile.setString("free_username", this.newUserName);
        }

        body.setObject("profile", profile);
        return body.toBytes();
    }

    /**
     * Left empty: a success changes no local state, so the cached profile keeps its old name.
     */
    public void parseResponse(TaborHttpResponse response) {
    }
}
