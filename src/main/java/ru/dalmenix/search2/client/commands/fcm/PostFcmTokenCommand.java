/*
 * Registers a push token with the server by POSTing {"fcm_token": token} to /fcm_servers.
 * parseResponse raises a RuntimeException unless the returned status is "created".
 */
package ru.dalmenix.search2.client.commands.fcm;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostFcmTokenCommand implements TaborCommand {
    private final String token;

    public PostFcmTokenCommand(String token) {
        this.token = token;
    }

    private byte[] makeBody() {
        SafeJsonObject body = new SafeJsonObject();
        body.setString("fcm_token", this.token);
        return body.toBytes();
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/fcm_servers", "POST");
        request.setBody(this.makeBody());
        // The normal authorization flag is turned off and setPriorAuthorizedToken is turned on for
        // this request only.
        request.setNeedAuthorization(false);
        request.setPriorAuthorizedToken(true);
        return request;
    }

    public void parseResponse(TaborHttpResponse response) {


        SafeJsonObject rsp = new SafeJsonObject(response.getBody());
        String status = rsp.getString("status");
        // The comparison ignores case, and any other status makes the command throw.
        if (!status.equalsIgnoreCase("created")) {
            throw new RuntimeException("Status fcm is not created");
        }
    }
}
