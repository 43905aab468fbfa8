/*
 * Registers a push-notification token with the server. makeRequest sends a POST to /fcm_servers
 * with the token in a JSON body under "fcm_token". parseResponse throws unless the reply's
 * "status" is "created", compared without regard to case.
 */
package ru.dalmenix.client.commands.fcm;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PostFcmTokenCommand implements TaborCommand {
    private final String token;

    /**
     * The constructor argument is the FCM token, kept in the field named token.
     */
    public PostFcmTokenCommand(String fcmToken) {
        token = fcmToken;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/fcm_servers");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        SafeJsonObject json = new SafeJsonObject(httpResponse.getBody());
        String status = json.getString("status");
        if (!status.equalsIgnoreCase("created"))
            throw new RuntimeException("Status is not created");
    }

    /**
     * Builds the body as a one-field JSON object, for example {"fcm_token": <token>}, serialized
     * to bytes.
     */
    private byte[] makeBody() {
        SafeJsonObject json = new SafeJsonObject();
        json.setString("fcm_token", token);
        return json.toBytes();
    }
}
