/*
 * Unregisters a push-notification token. makeRequest builds a DELETE whose path ends with the FCM
 * token and whose query carries the session token. parseResponse accepts the reply only when its
 * JSON "status" equals "deleted" in any letter case, and throws otherwise.
 */
package ru.dalmenix.client.commands.fcm;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class DeleteFcmTokenCommand implements TaborCommand {
    private final String fcmToken;
    private final String token;

    /**
     * The session token comes first and the FCM token second; swapping them would put the session
     * token in the URL path.
     */
    public DeleteFcmTokenCommand(String token, String fcmToken) {
        this.fcmToken = fcmToken;
        this.token = token;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("DELETE");
        request.setPath("/fcm_servers/" + fcmToken);
        request.setQueryParameter("token", token);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse httpResponse) {
        SafeJsonObject json = new SafeJsonObject(httpResponse.getBody());
        String status = json.getString("status");
        if (!status.equalsIgnoreCase("deleted"))
            throw new RuntimeException("Status is not deleted");
    }
}
