/*
 * Searches the cities of one country whose names match a typed string, with a request to /cities
 * that needs no authorization. The result is read into an array of IdNameData id and name pairs,
 * returned by getCities.
 */
package ru.dalmenix.search2.client.commands;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.data.CountryMap;
import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.data.enums.Country;

public class CitiesCommand implements TaborCommand {

    /**
     * Starts as an empty array, and is only ever replaced by a new array, so getCities never
     * returns null.
     */
    private IdNameData[] cities = new IdNameData[0];
    private final int countryId;
    private final String cityName;

    @Deprecated
    public CitiesCommand(int countryId, String name) {
        this.countryId = countryId;
        // Trimmed, so surrounding whitespace doesn't change the search term sent to the server.
        cityName = name.trim();
    }

    public CitiesCommand(Country country, String name) {
        this.countryId = CountryMap.instance().idByCountry(country);
        cityName = name.trim();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        // Unlike the commands here that disable caching, this lookup sets a max age of 300.
        request.setMaxAge(300);
        request.setPath("/cities");
        request.setQueryParameter("country_id", String.valueOf(countryId));
        request.setQueryParameter("search", cityName);
        request.setNeedAuthorization(false);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        try {
            // The body is a top-level JSON array whose elements each hold city_id and city. For
            // example, [{"city_id":5,"city":"X"}] gives one IdNameData with id 5 and name "X".
            JSONArray array = new JSONArray(new String(response.getBody(), "UTF-8"));
            // If the body fails to parse as an array, the exception is caught and cities keeps its
            // previous value.
            cities = new IdNameData[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                IdNameData data = new IdNameData(jsonObject.getInt("city_id"), jsonObject.getString("city"));
                cities[i] = data;
            }
        }
        catch (Exception ignored){}
    }

    public IdNameData[] getCities(){
        return cities;
    }
}
