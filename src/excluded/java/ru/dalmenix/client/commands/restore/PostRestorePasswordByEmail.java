/*
 * Asks the server, without authorization, to send restore instructions to an email address. It
 * uses a JSON POST body holding only the address on /restore_by_emails. parseResponse treats any
 * status other than "sent" as failure.
 */
package ru.dalmenix.client.commands.restore;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PostRestorePasswordByEmail implements TaborCommand
{

    private final String email;


    public PostRestorePasswordByEmail(String email)
    {
        this.email = email;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_emails");
        request.setMethod("POST");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody()
    {
        SafeJsonObject jsonObject = new SafeJsonObject();
        jsonObject.setString("email", email);
        return jsonObject.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        String status = jsonObject.getString("status");
        // The comparison ignores case, so "SENT" also passes. Anything else throws a
        // RuntimeException, which is the only failure signal, since this command stores no result.
        if (!status.equalsIgnoreCase("sent"))
        {
            throw new RuntimeException("Запрос не был отправлен из-за ошибки");
        }
    }

}
