/*
 * Reads the by-cities VelsaVik state from /services/extended_days with caching off, filling a
 * VelsaVikData plus two city lists. The purchase details under day_anket are optional. The
 * recommended age group and recommended cities are read from the top level on every parse.
 * getCities prefers the purchased cities and falls back to the recommended ones.
 */
package ru.dalmenix.search2.client.commands.services;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.VelsaVikData;

public class GetVelsaVikByCitiesCommand implements GetVelsaVikCommand
{
    /**
     * Created up front, so getVelsaVikData returns an object even before parseResponse runs.
     */
    private VelsaVikData velsaVikData = new VelsaVikData();
    /**
     * Both arrays start empty rather than null, which the length check in getCities relies on.
     */
    private IdNameData[] cities = new IdNameData[0];
    private IdNameData[] citiesRecommended = new IdNameData[0];

    //region Implementation of TaborCommand
    @Override
    public TaborHttpRequest makeRequest()
    {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/services/extended_days");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response)
    {
        SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        SafeJsonObjectExtended jsonExtended = new SafeJsonObjectExtended(jsonObject);

        // Without "day_anket", status, counts, greeting and age group keep the VelsaVikData
        // defaults, and cities stays an empty array.
        if (!jsonObject.isNull("day_anket"))
        {
            SafeJsonObject jsonDayAnket = jsonObject.getJsonObject("day_anket");
            SafeJsonObjectExtended jsonDayAnketExtended = new SafeJsonObjectExtended(jsonDayAnket);

            velsaVikData.status = jsonDayAnketExtended.getVelsaVikStatus("status");
            velsaVikData.currentCount = jsonDayAnket.getInteger("current_display");
            velsaVikData.currentCountRemains = jsonDayAnket.getInteger("current_shows_remain");
            velsaVikData.greeting = jsonDayAnket.getString("greeting");
            velsaVikData.ageGroup = jsonDayAnketExtended.getAgeGroup("show_age");
            cities = readCities(jsonDayAnket, "show_cities");
        }
        // This is read outside the day_anket branch, so it is set whether or not a purchase
        // exists.
        velsaVikData.ageGroupRecommended = jsonExtended.getAgeGroup("show_age_recommended");
        citiesRecommended = readCities(jsonObject, "show_city_recommended");
    }
    //endregion

    private IdNameData[] readCities(SafeJsonObject json, String cityKey)
    {
        // Each array element is read as an object with city_id and city. The result keeps server
        // order.
        List<IdNameData> cities = new ArrayList<>();
        SafeJsonArray jsonCities = json.getJsonArray(cityKey);
        for (int i=0; i<jsonCities.length(); ++i)
        {
            SafeJsonObject jsonCity = jsonCities.getJsonObject(i);
            int id = jsonCity.getInteger("city_id");
            String name = jsonCity.getString("city");
            cities.add(new IdNameData(id, name));
        }
        // The presized toArray returns exactly cities.size() elements, and an empty JSON array
        // gives length 0.
        return cities.toArray(new IdNameData[cities.size()]);
    }

    @Override
    public VelsaVikData getVelsaVikData()
    {
        return velsaVikData;
    }
    public IdNameData[] getCities()
    {
        // The choice rests on length alone. A missing day_anket and an empty show_cities both
        // return citiesRecommended. For example, purchased [] and recommended ids 3 and 7 give
        // those two cities.
        return cities.length == 0 ? citiesRecommended : cities;
    }
}
