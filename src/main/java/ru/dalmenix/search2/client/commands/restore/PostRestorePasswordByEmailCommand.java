/*
 * Builds the unauthenticated POST /restore_by_emails request that asks for a password reset by
 * email, and checks the reply. makeRequest calls makeBody, which adds the email and device fields
 * and then a sign that makeSign builds from the same three values; parseResponse accepts only a
 * status of "sent".
 */
package ru.dalmenix.search2.client.commands.restore;

import androidx.annotation.NonNull;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Запрашивает сброс пароля
 */
public class PostRestorePasswordByEmailCommand implements TaborCommand {
    /**
     * Looked up once, when the command is constructed; makeBody and makeSign both read the user
     * agent and identifier from it.
     */
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);
    private final String email;

    public PostRestorePasswordByEmailCommand(String email) {
        this.email = email;
    }

    @NonNull
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/restore_by_emails");
        request.setMethod("POST");
        request.setNeedAuthorization(false);
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        final SafeJsonObject object = new SafeJsonObject();
        object.setString("email", email);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        // Set last, after the fields it covers; makeSign builds its own object and does not read
        // this one.
        object.setString("sign", makeSign());
        return object.toBytes();
    }

    private String makeSign() {
        final SafeJsonObject object = new SafeJsonObject();
        object.setString("email", email);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        // The string passed to Tk.signType2 holds only email, user_agent and user_imei, so any
        // change to these keys or values changes the sign.
        return Tk.signType2(object.toString());
    }

    public String getEmail() {
        return email;
    }

    public void parseResponse(@NonNull TaborHttpResponse response) {
        final SafeJsonObject object = new SafeJsonObject(response.getBody());
        // Case is ignored, so "Sent" or "SENT" pass; any other status throws
        // MessageRuntimeException and nothing else is read from the reply.
        if (!object.getString("status").equalsIgnoreCase("sent")) {
            throw new MessageRuntimeException("Request was not sent due to an error");
        }
    }

}
