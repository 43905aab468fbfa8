/*
 * Reads the WriteMe service state from /services/communicates with caching off, in the same shape
 * as the quick fenbefen state reader. When a communicate object is present, parseResponse stores
 * the remaining messages, the country and the age group from it. Otherwise only the top-level
 * recommended age group is kept. The getters return whatever the last parse set.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Country;

public class GetWriteMeStateCommand implements TaborCommand
{
    /**
     * This stays 0, and country stays null, when no communicate object is returned, so callers
     * must handle a null country.
     */
    private int messagesRemain;
    private Country country;
    private AgeGroup ageGroup;

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/communicates");
        request.setCacheEnabled(false);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        SafeJsonObjectExtended jsonObjectExtended = new SafeJsonObjectExtended(jsonObject);
        if (!jsonObject.isNull("communicate"))
        {
            SafeJsonObject communicate = jsonObject.getJsonObject("communicate");
            SafeJsonObjectExtended communicateExtended = new SafeJsonObjectExtended(communicate);
            // messages_remain is read as an integer. country_id is converted to a Country and age
            // to an AgeGroup through SafeJsonObjectExtended.
            messagesRemain = communicate.getInteger("messages_remain");
            country = communicateExtended.country("country_id");
            ageGroup = communicateExtended.getAgeGroup("age");
        }
        else
            ageGroup = jsonObjectExtended.getAgeGroup("show_age_recommended");
    }
    //endregion

    public int getMessagesRemain()
    {
        return messagesRemain;
    }
    public Country getCountry()
    {
        return country;
    }
    public AgeGroup getAgeGroup()
    {
        return ageGroup;
    }
}
