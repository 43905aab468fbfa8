/*
 * Asks the server, without authorization, for the email tied to a phone number and year,
 * optionally passing the answer to the secret question. makeRequest sends the values as query
 * parameters on /restore_by_emails. parseResponse keeps the email only when the reply's field is
 * not null, and hasEmail and getEmail read that result afterwards.
 */
package ru.dalmenix.client.commands.restore;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class GetRestorePasswordEmailCommand implements TaborCommand
{

    private final String phone;
    private final int year;
    private final String answer;
    private String email;

    public GetRestorePasswordEmailCommand(String phone, int year, String answer)
    {
        this.phone = phone;
        this.year = year;
        this.answer = answer;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/restore_by_emails");
        request.setNeedAuthorization(false);
        request.setQueryParameter("phone", phone);
        request.setQueryParameter("year", String.valueOf(year));
        // The answer is optional: null or empty leaves the parameter out rather than sending an
        // empty value.
        if (answer != null && !answer.isEmpty())
        {
            request.setQueryParameter("answer", answer);
        }
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // If the reply's email is null, the field keeps its earlier value, which is null before
        // any parse, so hasEmail returns false.
        if (!jsonObject.isNull("email"))
        {
            email = jsonObject.getString("email");
        }
    }

    public boolean hasEmail()
    {
        return email != null && !email.isEmpty();
    }

    public String getEmail()
    {
        return email;
    }
}
