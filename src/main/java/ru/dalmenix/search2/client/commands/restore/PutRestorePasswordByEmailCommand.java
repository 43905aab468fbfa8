/*
 * Builds the unauthenticated PUT /restore_by_emails request that submits the emailed code,
 * optionally with a new password, and checks the reply. makeBody adds email, code, an optional
 * password, the device fields and a sign from makeSign, which covers every body field except the
 * password. parseResponse accepts a status of "updated" or "valid" in any case and throws
 * MessageRuntimeException otherwise.
 */
package ru.dalmenix.search2.client.commands.restore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.Tk;
import ru.dalmenix.search2.utils.utils.DeviceInfo;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

/**
 * Сброс пароля
 */
public class PutRestorePasswordByEmailCommand implements TaborCommand {
    private final DeviceInfo deviceInfo = ServiceLocator.getService(DeviceInfo.class);
    private final String email;
    private final String code;
    @Nullable
    private final String password;

    /**
     * Leaves password null, so the body carries the code without any password key.
     */
    public PutRestorePasswordByEmailCommand(String email, String code) {
        this.email = email;
        this.code = code;
        this.password = null;
    }

    public PutRestorePasswordByEmailCommand(String email, String code, @Nullable String password) {
        this.email = email;
        this.code = code;
        this.password = password;
    }

    @NonNull
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_emails");
        request.setMethod("PUT");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        final SafeJsonObject object = new SafeJsonObject();
        object.setString("email", email);
        object.setString("code", code);
        // Only null skips the key; unlike the phone commands, an empty password is still sent, as
        // "".
        if (password != null) {
            object.setString("password", password);
        }
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        // Added after all other body fields; its value comes from a separate object built in
        // makeSign.
        object.setString("sign", makeSign());
        return object.toBytes();
    }

    private String makeSign() {
        final SafeJsonObject object = new SafeJsonObject();
        // Keys are added in alphabetical order; the password travels in the body but is not in the
        // string passed to Tk.signType2.
        object.setString("code", code);
        object.setString("email", email);
        object.setString("user_agent", deviceInfo.getUserAgent());
        object.setString("user_imei", deviceInfo.getUniqueStringIdentifier());
        return Tk.signType2(object.toString());
    }

    public void parseResponse(@NonNull TaborHttpResponse response) {
        // The accepted set is rebuilt on each call and the status is lowercased before the lookup,
        // so "VALID" or "Updated" both pass.
        List<String> statuses = new ArrayList<>();
        statuses.add("updated");
        statuses.add("valid");
        final SafeJsonObject object = new SafeJsonObject(response.getBody());
        if (!statuses.contains(object.getString("status").toLowerCase())) {
            throw new MessageRuntimeException("Request was not sent due to an error");
        }
    }

}
