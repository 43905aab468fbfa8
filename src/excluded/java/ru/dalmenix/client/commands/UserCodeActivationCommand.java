/*
 * Confirms a received activation code with a PUT to /user_activation/<code>, whose JSON body names
 * the delivery method under "method". The reply carries nothing that this command reads.
 */
package ru.dalmenix.client.commands;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.structures.enums.QuasaRex;

public class UserCodeActivationCommand implements TaborCommand {
    private final String code;
    private final QuasaRex quasaRex;

    public UserCodeActivationCommand(final String code, final QuasaRex quasaRex){
        this.code = code;
        this.quasaRex = quasaRex;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();

        request.setMethod("PUT");
        // The code is appended to the path as given, with no encoding.
        request.setPath("/user_activation/"+code);
        final SafeJsonObject body = createBody();
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {

    }

    private SafeJsonObject createBody(){
        final SafeJsonObject user = new SafeJsonObject();
        user.setString("method", getMethodStr());

        return user;
    }

    /**
     * quasaRex must not be null. Miss and any other value are sent as "miss".
     */
    private String getMethodStr(){
        switch (quasaRex){
            case Sms: return "sms";
            case Voice: return "voice";
            case Viber: return "viber";
            default: return "miss";
        }
    }
}
