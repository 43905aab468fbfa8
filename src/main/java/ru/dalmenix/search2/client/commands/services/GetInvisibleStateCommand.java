/*
 * Reads the invisible service state from /services/invisibles with caching off. parseResponse
 * fills endDate, isActive and isInvisible only when end_date is present. Otherwise both flags stay
 * false and endDate stays null, and the getters return those values.
 */
package ru.dalmenix.search2.client.commands.services;

import org.joda.time.DateTime;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;

public class GetInvisibleStateCommand implements TaborCommand
{
    private boolean isActive;
    private DateTime endDate;
    private boolean isInvisible;

    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/invisibles");
        request.setCacheEnabled(false);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        SafeJsonObjectExtended jsonObjectExtended = new SafeJsonObjectExtended(jsonObject);
        if (!jsonObject.isNull("end_date"))
        {
            endDate = jsonObjectExtended.dateTime("end_date");
            // Active is decided once, at parse time, against the current clock. An end date equal
            // to now counts as active, and isActive is not re-evaluated as time passes.
            isActive = endDate.compareTo(DateTime.now()) >= 0;
            String invisible = jsonObject.getString("invisible");
            // isInvisible is true only for "yes" in any case; any other value gives false.
            isInvisible = invisible.equalsIgnoreCase("yes");
        }
    }

    public boolean isActive()
    {
        return isActive;
    }
    public DateTime getEndDate()
    {
        return endDate;
    }
    public boolean isInvisible()
    {
        return isInvisible;
    }
}
