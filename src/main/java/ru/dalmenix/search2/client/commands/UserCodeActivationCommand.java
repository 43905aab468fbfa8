/*
 * Sends the activation code the user received, as a PUT to a path ending in that code. The chosen
 * QuasaRex method and the device's user agent and identifier go in a JSON body. The response body
 * is ignored.
 */
package ru.dalmenix.search2.client.commands;


import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.enums.QuasaRex;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class UserCodeActivationCommand implements TaborCommand {
    private final String code;
    private final QuasaRex quasaRex;
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);

    public UserCodeActivationCommand(String code, QuasaRex quasaRex) {
        this.code = code;
        this.quasaRex = quasaRex;
    }

    private SafeJsonObject createBody() {
        final SafeJsonObject object = new SafeJsonObject();
        SafeJsonObjectExtended objectEx = new SafeJsonObjectExtended(object);
        // The method is sent under its name from quasaRexToName, the same names the server uses
        // in other responses.
        objectEx.setQuasaRex("method", quasaRex);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        return object;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // The empty path given to the factory is overwritten on the next line with one that embeds
        // the code.
        final TaborHttpRequest request = RequestFactory.createRequest("PUT", "");
        request.setPath("/user_activation/" + code);
        request.setBody(createBody().toBytes());
        return request;
    }

    /**
     * Reads nothing from the response, so this command has no result fields to consult afterwards.
     */
    @Override
    public void parseResponse(TaborHttpResponse response) {
    }
}
