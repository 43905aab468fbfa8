/*
 * Reads the by-country VelsaVik state from /services/days with caching off. It parses the same
 * day_anket fields as the by-cities reader into VelsaVikData, but takes a single country from
 * show_country_id instead of a city list. The recommended age group is read from the top level on
 * every parse. getVelsaVikData and getCountry return what the last parse set.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.data.VelsaVikData;
import ru.dalmenix.search2.data.enums.Country;

public class GetVelsaVikByCountryCommand implements GetVelsaVikCommand
{
    /**
     * Created up front so getVelsaVikData returns an object before any parse. Fields the response
     * lacks keep the VelsaVikData defaults.
     */
    private VelsaVikData velsaVikData = new VelsaVikData();
    /**
     * Stays Country.Unknown rather than null when no purchase is present.
     * PostVelsaVikByCountryCommand sends Unknown as 0.
     */
    private Country country = Country.Unknown;

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/services/days");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        SafeJsonObjectExtended jsonExtended = new SafeJsonObjectExtended(jsonObject);

        if (!jsonObject.isNull("day_anket"))
        {
            SafeJsonObject jsonDayAnket = jsonObject.getJsonObject("day_anket");
            SafeJsonObjectExtended jsonDayAnketExtended = new SafeJsonObjectExtended(jsonDayAnket);

            velsaVikData.status = jsonDayAnketExtended.getVelsaVikStatus("status");
            velsaVikData.currentCount = jsonDayAnket.getInteger("current_display");
            velsaVikData.currentCountRemains = jsonDayAnket.getInteger("current_shows_remain");
            velsaVikData.greeting = jsonDayAnket.getString("greeting");
            velsaVikData.ageGroup = jsonDayAnketExtended.getAgeGroup("show_age");
            // The country is replaced only inside this branch, alongside the other day_anket
            // fields.
            country = jsonDayAnketExtended.country("show_country_id");
        }
        // Set whether or not a purchase exists, so a suggested age group is available even with no
        // purchase.
        velsaVikData.ageGroupRecommended = jsonExtended.getAgeGroup("show_age_recommended");
    }
    //endregion

    @Override
    public VelsaVikData getVelsaVikData()
    {
        return velsaVikData;
    }
    public Country getCountry()
    {
        return country;
    }
}
