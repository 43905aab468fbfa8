/*
 * Requests a token with a POST to /token whose JSON body carries the device user agent and
 * identifier, plus login and password nested under "user". After the call, parseResponse stores
 * the returned user_id, and getId reads it back; getId returns 0 until then.
 */
package ru.dalmenix.client.commands;

import org.json.JSONObject;
import org.quanotro.utils.DeviceInfo;
import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;

@SuppressWarnings("WeakerAccess")
public class TokenCommand implements TaborCommand {

    /**
     * Looked up when the command is constructed, so DeviceInfo must already be registered with
     * ServiceLocator at that point.
     */
    private final DeviceInfo deviceInfo = (DeviceInfo) ServiceLocator.getService(DeviceInfo.class);
    private final String login;
    private final String password;
    private long id;

    public TokenCommand(final String login, final String password) {
        this.login = login;
        this.password = password;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath("/token");
        // Any exception while building or encoding the body is swallowed, and the request is then
        // returned without a body.
        try {
            JSONObject root = new JSONObject();
            root.put("user_agent", deviceInfo.getUserAgent());
            root.put("user_imei", deviceInfo.getUniqueStringIdentifier());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login", login);
            jsonObject.put("password", password);
            root.putOpt("user", jsonObject);
            byte[] body = root.toString().getBytes("UTF-8");
            request.setBody(body);
        }
        catch (Exception e){
        }
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject root = new SafeJsonObject(response.getBody());
        id = root.getLong("user_id");
    }

    public long getId() {
        return id;
    }
    public String getLogin(){ return login;}
}
