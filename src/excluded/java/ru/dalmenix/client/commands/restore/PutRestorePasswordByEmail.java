/*
 * Submits the emailed code, and optionally a new password, as a JSON PUT to /restore_by_emails
 * without authorization. The two constructors differ only in whether password is set; with the
 * two-argument form the body holds just email and code. parseResponse accepts status "updated" or
 * "valid" in any case and throws otherwise.
 */
package ru.dalmenix.client.commands.restore;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutRestorePasswordByEmail implements TaborCommand
{

    private final String email;
    private final String code;
    private final String password;

    public PutRestorePasswordByEmail(String email, String code)
    {
        this.email = email;
        this.code = code;
        this.password = null;
    }

    public PutRestorePasswordByEmail(String email, String code, String password)
    {
        this.email = email;
        this.code = code;
        this.password = password;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_emails");
        request.setMethod("PUT");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody()
    {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setString("email", email);
        jsonObject.setString("code", code);
        // Only null leaves the password out; an empty string is still sent, unlike the phone
        // variant, which also skips empty values.
        if (password != null)
        {
            jsonObject.setString("password", password);
        }
        return jsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        List<String> statuses = new ArrayList<>();
        statuses.add("updated");
        statuses.add("valid");

        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // Lowercasing before the contains check lets "Valid" or "UPDATED" match the lowercase
        // entries in the list.
        String status = jsonObject.getString("status").toLowerCase();
        if (!statuses.contains(status))
        {
            throw new RuntimeException("Запрос не был отправлен из-за ошибки");
        }
    }

}
