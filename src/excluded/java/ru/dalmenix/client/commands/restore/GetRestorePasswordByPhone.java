/*
 * Asks the server, without authorization, which code-delivery methods it offers for restoring by
 * phone number and year. makeRequest sends both values as query parameters on /restore_by_phones.
 * parseResponse turns four flags of the JSON reply into entries of availableRegMethods, whose type
 * matches the set PostRestorePasswordByPhone takes as its allowed methods.
 */
package ru.dalmenix.client.commands.restore;

import java.util.HashSet;
import java.util.Set;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.enums.QuasaRex;

public class GetRestorePasswordByPhone implements TaborCommand
{

    private final String phone;
    private final int year;

    /*
    Результат
    */
    public Set<QuasaRex> availableRegMethods = new HashSet<>();

    public GetRestorePasswordByPhone(String phone, int year)
    {
        this.phone = phone;
        this.year = year;
    }

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setNeedAuthorization(false);
        request.setPath("/restore_by_phones");
        request.setQueryParameter("phone", phone);
        // Year goes out as decimal text, e.g. 1990 becomes "1990".
        request.setQueryParameter("year", String.valueOf(year));
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // Each flag is checked on its own, so any mix of the four methods can be added, and with
        // all four false the set stays empty. A second parse only adds entries, since nothing
        // clears the set and HashSet drops duplicates.
        if (jsonObject.getBoolean("sms"))
        {
            availableRegMethods.add(QuasaRex.Sms);
        }
        if (jsonObject.getBoolean("voice"))
        {
            availableRegMethods.add(QuasaRex.Voice);
        }
        if (jsonObject.getBoolean("viber"))
        {
            availableRegMethods.add(QuasaRex.Viber);
        }
        if (jsonObject.getBoolean("miss"))
        {
            availableRegMethods.add(QuasaRex.Miss);
        }

    }
}
