/*
 * Requests /services/sympathy_quicks with caching switched off and stores what parseResponse
 * extracts into three fields that the getters return. The getters reflect the last parsed response
 * and return Java field defaults before any parse.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.enums.AgeGroup;
import ru.dalmenix.search2.data.enums.Country;

/**
 * Reads the quick fenbefen state: remaining likes, country and age group of an active purchase,
 * or only the recommended age group when there is none.
 */
public class GetFastFenbefenStateCommand implements TaborCommand
{
    /**
     * Without a communicate object, likesRemain stays 0 and country stays null; only ageGroup is
     * set.
     */
    private int likesRemain;
    private Country country;
    private AgeGroup ageGroup;

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/services/sympathy_quicks");
        // Every Get command in this package disables the cache on its request, while the Post
        // commands leave it unset.
        request.setCacheEnabled(false);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        SafeJsonObjectExtended jsonExtended = new SafeJsonObjectExtended(json);
        // The active purchase is nested under "communicate", and its age group comes from "age".
        // The fallback reads the top-level "show_age_recommended" instead.
        if (!json.isNull("communicate"))
        {
            SafeJsonObject communicate = json.getJsonObject("communicate");
            SafeJsonObjectExtended communicateExtended = new SafeJsonObjectExtended(communicate);
            likesRemain = communicate.getInteger("likes_remain");
            // country_id is converted to a Country by SafeJsonObjectExtended.country.
            country = communicateExtended.country("country_id");
            ageGroup = communicateExtended.getAgeGroup("age");
        }
        else
            ageGroup = jsonExtended.getAgeGroup("show_age_recommended");
    }
    //endregion

    public int getLikesRemain()
    {
        return likesRemain;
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
